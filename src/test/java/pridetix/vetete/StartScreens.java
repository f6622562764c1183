/*
 * Drives the app's activities and fragments through their Android lifecycles under Robolectric,
 * then prints, for each class that registered with mono.android.Runtime, its managed type, the
 * types TypeManager activated its instances as, and each recorded n_ call with its arguments. The
 * helpers start, attach, result and pickDate build these scenarios; WrappersTest reuses them. The
 * print loop reads static maps and a list that only fill while the screens run, so it must come
 * after every scenario.
 */
package pridetix.vetete;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Window;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import pridetix.vetete.activities.MapDetailsActivity;
import pridetix.vetete.activities.SearchActivity;
import pridetix.vetete.activities.SortieDetailsActivity;
import pridetix.vetete.fragments.DatePickerDialogFragment;
import pridetix.vetete.fragments.MapFragment;
import pridetix.vetete.fragments.MiniMapListFragment;
import pridetix.vetete.fragments.SortieDetailsFragment;

/**
 * The start: runs the six screens and the four fragments in Robolectric as Android would, and
 * prints, per class, what reached the Mono runtime stand-in. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreens {
    /**
     * Simple class names that start() appends to "pridetix.vetete.activities."; if the package
     * manager cannot resolve a name, resolveActivity returns null and start fails on
     * info.activityInfo.
     */
    static final String[] SCREENS = {"AboutActivity", "AfficheFullScreenActivity", "MapDetailsActivity",
            "SearchActivity", "SearchLocationActivity", "SortieDetailsActivity"};

    /** Starts a screen from an explicit Intent, resolved through the manifest, and resumes it. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> start(String screen) throws ClassNotFoundException {
        Intent intent = new Intent().setClassName("pridetix.vetete", "pridetix.vetete.activities." + screen);
        // Flags 0 look the explicit component up in the manifest Robolectric loaded, so the class
        // that gets built is the one the manifest entry names.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // setup() runs create, start, postCreate, resume and visible; the cast is unchecked
        // because Class.forName yields Class<?>.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(info.activityInfo.name), intent).setup();
    }

    /** Adds a fragment to a started screen's content view. */
    static ActivityController<Activity> attach(String screen, Fragment fragment) throws ClassNotFoundException {
        ActivityController<Activity> controller = start(screen);
        // commitNow adds the fragment synchronously, so onAttach and onCreateView have run before
        // attach returns, with the root content frame as the container.
        controller.get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    /** Starts an activity for a result and delivers the result as Android would. */
    static void result(Activity activity, int requestCode, int resultCode, Intent data) {
        // SearchActivity is never launched; Robolectric only records the Intent, and
        // getNextStartedActivity takes it back so receiveResult can match it to requestCode and
        // call onActivityResult. For example, (7, RESULT_OK, "picked") arrives as
        // onActivityResult(7, -1, that Intent).
        activity.startActivityForResult(new Intent(activity, SearchActivity.class), requestCode);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, data);
    }

    /** Shows the date picker fragment on a screen, then sets a date in a dialog that reports to it. */
    static DatePickerDialog pickDate(DatePickerDialogFragment picker, Activity activity, int year, int month, int day) {
        picker.show(activity.getFragmentManager(), "date");
        // show() only schedules the transaction; running it now makes onCreateDialog run before
        // the second dialog is built.
        activity.getFragmentManager().executePendingTransactions();
        // The picker is this dialog's OnDateSetListener, so the positive click calls
        // picker.onDateSet with this dialog's DatePicker and the given date; month is zero-based,
        // so 2 is March.
        DatePickerDialog dialog = new DatePickerDialog(activity, picker, year, month, day);
        dialog.show();
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the dialog is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void start() throws Throwable {
        for (String screen : SCREENS) {
            ActivityController<Activity> controller = start(screen);
            Activity activity = controller.get();
            if (activity instanceof MapDetailsActivity) {
                // The extra pause and resume are what make MapDetailsActivity record a second
                // onResume.
                controller.pause().resume();
                result(activity, 7, Activity.RESULT_OK, new Intent("picked"));
            }
            if (activity instanceof MapDetailsActivity || activity instanceof SortieDetailsActivity) {
                // Selecting item 1 on the options panel routes to onOptionsItemSelected on the two
                // screens that register it.
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(1));
            }
            controller.pause().stop().destroy();
        }
        MapFragment map = new MapFragment();
        ActivityController<Activity> host = attach("MapDetailsActivity", map);
        map.startActivityForResult(new Intent(host.get(), SearchActivity.class), 3);
        // The host receives the result, but the fragment started the request, so it is routed back
        // to the fragment's onActivityResult with code 3.
        shadowOf(host.get()).receiveResult(shadowOf(host.get()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        host.pause().stop().destroy();
        attach("SearchActivity", new MiniMapListFragment()).pause().stop().destroy();
        attach("SortieDetailsActivity", new SortieDetailsFragment()).pause().stop().destroy();

        pickDate(new DatePickerDialogFragment(), start("SearchActivity").get(), 2024, 2, 15);

        // Classes come out in registration order because types is a LinkedHashMap. The inner loops
        // match the exact class, so instances of subclasses are not listed under their parent.
        for (Class<?> cls : Runtime.types.keySet()) {
            System.out.println(cls.getName() + " registered as " + Runtime.types.get(cls));
            for (Object instance : TypeManager.activated.keySet()) {
                if (instance.getClass() == cls) {
                    System.out.println("  activated as " + TypeManager.activated.get(instance));
                }
            }
            for (Runtime.Call call : Runtime.calls) {
                if (call.self.getClass() == cls) {
                    System.out.println("  " + call.method + java.util.Arrays.toString(call.args));
                }
            }
        }
    }
}
