/*
 * Checks each wrapper activity and fragment against what reached mono.android.Runtime and
 * TypeManager. It checks the ordered n_ methods each class registered under its assembly-qualified
 * managed type, that each instance was activated exactly once as that type, and the order and
 * arguments of the lifecycle callbacks forwarded through n_ methods. Each test drives a scenario,
 * often with StartScreens' helpers, then reads the recorded calls through calls() and methods().
 * The last two tests cover the GC reference list every wrapper keeps and that instances of
 * subclasses get no activation entry.
 */
package pridetix.vetete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pridetix.vetete.activities.AboutActivity;
import pridetix.vetete.activities.AfficheFullScreenActivity;
import pridetix.vetete.activities.MapDetailsActivity;
import pridetix.vetete.activities.SearchActivity;
import pridetix.vetete.activities.SearchLocationActivity;
import pridetix.vetete.activities.SortieDetailsActivity;
import pridetix.vetete.fragments.DatePickerDialogFragment;
import pridetix.vetete.fragments.MapFragment;
import pridetix.vetete.fragments.MiniMapListFragment;
import pridetix.vetete.fragments.SortieDetailsFragment;

/** The jobs of ../shared/JOBS.md, read from what reached the Mono runtime stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WrappersTest {
    /**
     * Each class here must have a public no-argument constructor and a declared refList field,
     * because the GC test creates and inspects them by reflection.
     */
    static final Class<?>[] ALL = {AboutActivity.class, AfficheFullScreenActivity.class, MapDetailsActivity.class,
            SearchActivity.class, SearchLocationActivity.class, SortieDetailsActivity.class,
            DatePickerDialogFragment.class, MapFragment.class, MiniMapListFragment.class, SortieDetailsFragment.class};

    static String managedType(Class<?> cls) {
        return "Pridetix.Vetete." + (Activity.class.isAssignableFrom(cls) ? "Activities." : "Fragments.")
                + cls.getSimpleName() + ", Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null";
    }

    /**
     * Matches by reference, not equals, so only calls on this exact instance count. Each matched
     * call must also carry the managed type of the instance's class, or the test fails here.
     */
    static List<Runtime.Call> calls(Object self) {
        List<Runtime.Call> calls = new ArrayList<>();
        for (Runtime.Call call : Runtime.calls) {
            if (call.self == self) {
                assertEquals(managedType(self.getClass()), call.type);
                calls.add(call);
            }
        }
        return calls;
    }

    static List<String> methods(Object self) {
        List<String> methods = new ArrayList<>();
        for (Runtime.Call call : calls(self)) {
            methods.add(call.method);
        }
        return methods;
    }

    /** The instance registered with these methods and was activated once, as its managed type. */
    static void assertRegisteredAndActivated(Object self, String... registered) {
        // The registered names are compared as an ordered list, so the expected names must follow
        // the wrapper's method list, not the call order. Each entry is cut at its first ':',
        // keeping only the n_ name. The activation list must hold exactly one entry, which rules
        // out a second activation.
        Class<?> cls = self.getClass();
        assertEquals(managedType(cls), Runtime.types.get(cls));
        List<String> names = new ArrayList<>();
        for (String entry : Runtime.methods.get(cls).split("\n")) {
            names.add(entry.split(":")[0]);
        }
        assertEquals(Arrays.asList(registered), names);
        assertEquals(List.of(managedType(cls)), TypeManager.activated.get(self));
    }

    /** Starts a screen from a saved state, as Android recreates one, and checks its onCreate. */
    static <T extends Activity> ActivityController<T> start(Class<T> cls, String... registered) {
        Bundle state = new Bundle();
        // setup(state) passes the Bundle to onCreate as savedInstanceState, and assertSame below
        // checks that this same object reached n_onCreate. get(0) fails if nothing was recorded.
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup(state);
        assertRegisteredAndActivated(controller.get(), registered);
        Runtime.Call create = calls(controller.get()).get(0);
        assertEquals("n_onCreate", create.method);
        assertSame(state, create.args[0]);
        return controller;
    }

    static void assertArgs(Runtime.Call call, String method, Object... args) {
        assertEquals(method, call.method);
        // Compares element by element with equals, so boxed ints such as 7 match the recorded
        // Integer arguments and a null argument matches a null.
        assertEquals(Arrays.asList(args), Arrays.asList(call.args));
    }

    @Test
    public void aboutScreen() {
        // Only onCreate is registered, so setup's start and resume leave no record.
        assertEquals(List.of("n_onCreate"), methods(start(AboutActivity.class, "n_onCreate").get()));
    }

    @Test
    public void posterScreen() {
        assertEquals(List.of("n_onCreate"), methods(start(AfficheFullScreenActivity.class, "n_onCreate").get()));
    }

    @Test
    public void mapDetailsScreen() {
        // The registration order given here differs from the call order asserted below.
        ActivityController<MapDetailsActivity> controller = start(MapDetailsActivity.class, "n_onCreate", "n_onResume",
                "n_onPause", "n_onActivityResult", "n_onCreateOptionsMenu", "n_onOptionsItemSelected");
        MapDetailsActivity activity = controller.get();
        controller.pause().resume();
        Intent data = new Intent("picked");
        StartScreens.result(activity, 7, Activity.RESULT_OK, data);
        StartScreens.result(activity, 8, Activity.RESULT_CANCELED, null);
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Calling onCreatePanelMenu again records the second n_onCreateOptionsMenu; setup already
        // recorded the first, right after onResume (index 2).
        assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        // The click is recorded as n_onOptionsItemSelected, and it returns false because the
        // forwarded base method handles nothing.
        assertFalse(shadowOf(activity).clickMenuItem(5));

        List<Runtime.Call> calls = calls(activity);
        // The sequence traces the steps above: the setup calls, the pause and resume pair, two
        // results, a second menu creation and one item click.
        assertEquals(List.of("n_onCreate", "n_onResume", "n_onCreateOptionsMenu", "n_onPause", "n_onResume",
                "n_onActivityResult", "n_onActivityResult", "n_onCreateOptionsMenu", "n_onOptionsItemSelected"),
                methods(activity));
        assertArgs(calls.get(2), "n_onCreateOptionsMenu", menu);
        assertArgs(calls.get(5), "n_onActivityResult", 7, Activity.RESULT_OK, data);
        // The cancelled request with null data checks that a null Intent passes through unchanged.
        assertArgs(calls.get(6), "n_onActivityResult", 8, Activity.RESULT_CANCELED, null);
        // The selected MenuItem carries id 5, the item clicked above.
        assertEquals(5, ((MenuItem) calls.get(8).args[0]).getItemId());
    }

    @Test
    public void searchScreen() {
        SearchActivity activity = start(SearchActivity.class, "n_onCreate", "n_onActivityResult").get();
        Intent data = new Intent("found");
        StartScreens.result(activity, 2, Activity.RESULT_OK, data);
        assertEquals(List.of("n_onCreate", "n_onActivityResult"), methods(activity));
        assertArgs(calls(activity).get(1), "n_onActivityResult", 2, Activity.RESULT_OK, data);
    }

    @Test
    public void locationSearchScreen() {
        assertEquals(List.of("n_onCreate"), methods(start(SearchLocationActivity.class, "n_onCreate").get()));
    }

    @Test
    public void outingDetailsScreen() {
        SortieDetailsActivity activity = start(SortieDetailsActivity.class, "n_onCreate", "n_onCreateOptionsMenu",
                "n_onOptionsItemSelected").get();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        // Item 9 goes through n_onOptionsItemSelected and the base method returns false. The
        // resulting order is one menu creation from setup and one from onCreatePanelMenu, then the
        // click.
        assertFalse(shadowOf(activity).clickMenuItem(9));
        assertEquals(List.of("n_onCreate", "n_onCreateOptionsMenu", "n_onCreateOptionsMenu", "n_onOptionsItemSelected"),
                methods(activity));
        assertArgs(calls(activity).get(1), "n_onCreateOptionsMenu", menu);
    }

    @Test
    public void datePickerDialog() throws Throwable {
        DatePickerDialogFragment picker = new DatePickerDialogFragment();
        DatePickerDialog dialog = StartScreens.pickDate(picker, StartScreens.start("SearchActivity").get(), 2024, 2, 15);
        // getDialog is non-null only because executePendingTransactions in pickDate ran
        // onCreateDialog.
        assertTrue(picker.getDialog().isShowing());

        assertRegisteredAndActivated(picker, "n_onCreateDialog", "n_onDateSet");
        List<Runtime.Call> calls = calls(picker);
        assertEquals(List.of("n_onCreateDialog", "n_onDateSet"), methods(picker));
        // The DatePicker argument belongs to the separate dialog pickDate built, not to the
        // fragment's own dialog.
        assertArgs(calls.get(1), "n_onDateSet", dialog.getDatePicker(), 2024, 2, 15);
    }

    @Test
    public void mapFragment() throws Throwable {
        MapFragment fragment = new MapFragment();
        ActivityController<Activity> host = StartScreens.attach("MapDetailsActivity", fragment);
        // The forwarded base onCreateView returns null, so the fragment has no view.
        assertNull(fragment.getView());
        fragment.startActivityForResult(new Intent(host.get(), SearchActivity.class), 3);
        shadowOf(host.get()).receiveResult(shadowOf(host.get()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        host.pause().stop().destroy();

        // MapFragment registers no onStart, so none is recorded even though its host was started.
        assertRegisteredAndActivated(fragment, "n_onAttach", "n_onCreateView", "n_onDestroy", "n_onActivityCreated",
                "n_onActivityResult");
        List<Runtime.Call> calls = calls(fragment);
        assertEquals(List.of("n_onAttach", "n_onCreateView", "n_onActivityCreated", "n_onActivityResult", "n_onDestroy"),
                methods(fragment));
        assertSame(host.get(), calls.get(0).args[0]);
        // onCreateView's second argument is the container, the content frame attach() added the
        // fragment to.
        assertSame(host.get().findViewById(android.R.id.content), calls.get(1).args[1]);
        // The request code the fragment used (3) reaches it unchanged, even though the host
        // activity received the result.
        assertArgs(calls.get(3), "n_onActivityResult", 3, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void miniMapListFragment() throws Throwable {
        MiniMapListFragment fragment = new MiniMapListFragment();
        ActivityController<Activity> host = StartScreens.attach("SearchActivity", fragment);
        host.pause().stop().destroy();

        assertRegisteredAndActivated(fragment, "n_onAttach", "n_onCreateView", "n_onStart", "n_onDestroy");
        assertEquals(List.of("n_onAttach", "n_onCreateView", "n_onStart", "n_onDestroy"), methods(fragment));
        assertSame(host.get(), calls(fragment).get(0).args[0]);
    }

    @Test
    public void outingDetailsFragment() throws Throwable {
        SortieDetailsFragment fragment = new SortieDetailsFragment();
        ActivityController<Activity> host = StartScreens.attach("SortieDetailsActivity", fragment);
        host.pause().stop().destroy();

        assertRegisteredAndActivated(fragment, "n_onAttach", "n_onCreateView", "n_onDestroy", "n_onActivityCreated");
        assertEquals(List.of("n_onAttach", "n_onCreateView", "n_onActivityCreated", "n_onDestroy"), methods(fragment));
        assertSame(host.get(), calls(fragment).get(0).args[0]);
    }

    @Test
    public void gcBridgeKeepsEveryReferenceUntilCleared() throws Exception {
        Object first = new Object();
        Object second = new Object();
        for (Class<?> cls : ALL) {
            // Each instance is created by reflection, outside any host activity, so only the
            // reference list is exercised.
            IGCUserPeer peer = (IGCUserPeer) cls.getConstructor().newInstance();
            Field refList = cls.getDeclaredField("refList");
            refList.setAccessible(true);
            peer.monodroidClearReferences();
            // Clearing before any add leaves refList null, so the list is only created on the
            // first add.
            assertNull(cls.getName(), refList.get(peer));
            peer.monodroidAddReference(first);
            peer.monodroidAddReference(first);
            peer.monodroidAddReference(second);
            // Repeated adds are all kept, in order.
            assertEquals(cls.getName(), List.of(first, first, second), refList.get(peer));
            peer.monodroidClearReferences();
            // Clearing after adds empties the list rather than dropping it, so the expected value
            // is an empty list, not null. The class name in each message identifies which wrapper
            // failed.
            assertEquals(cls.getName(), List.of(), refList.get(peer));
        }
    }

    /**
     * These subclasses declare throws Throwable because the wrapper constructors they call
     * implicitly do.
     */
    static class About extends AboutActivity { About() throws Throwable { } }
    static class Affiche extends AfficheFullScreenActivity { Affiche() throws Throwable { } }
    static class MapDetails extends MapDetailsActivity { MapDetails() throws Throwable { } }
    static class Search extends SearchActivity { Search() throws Throwable { } }
    static class SearchLocation extends SearchLocationActivity { SearchLocation() throws Throwable { } }
    static class SortieDetails extends SortieDetailsActivity { SortieDetails() throws Throwable { } }
    static class DatePicker extends DatePickerDialogFragment { DatePicker() throws Throwable { } }
    static class Map extends MapFragment { Map() throws Throwable { } }
    static class MiniMapList extends MiniMapListFragment { MiniMapList() throws Throwable { } }
    static class Sortie extends SortieDetailsFragment { Sortie() throws Throwable { } }

    @Test
    public void subclassesAreNotActivatedAsTheWrappedType() throws Throwable {
        for (Object sub : new Object[] {new About(), new Affiche(), new MapDetails(), new Search(), new SearchLocation(),
                new SortieDetails(), new DatePicker(), new Map(), new MiniMapList(), new Sortie()}) {
            // The test expects TypeManager to have no entry for any instance whose class is a
            // subclass of a wrapper.
            assertNull(sub.getClass().getName(), TypeManager.activated.get(sub));
        }
    }
}
