/*
 * Fragment whose attach, view creation, activity-created and destroy callbacks are handled in
 * managed code. onAttach, onCreateView, onActivityCreated and onDestroy each pass their arguments
 * to a native method registered in the static block. The constructor activates the managed peer
 * only when the exact class is instantiated. monodroidAddReference and monodroidClearReferences
 * maintain refList, which keeps Java objects added by the runtime reachable.
 */
package pridetix.vetete.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class SortieDetailsFragment extends Fragment implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides backing the native methods with the Mono runtime
    static {
        __md_methods = "n_onAttach:(Landroid/app/Activity;)V:GetOnAttach_Landroid_app_Activity_Handler\nn_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onDestroy:()V:GetOnDestroyHandler\nn_onActivityCreated:(Landroid/os/Bundle;)V:GetOnActivityCreated_Landroid_os_Bundle_Handler\n";
        mono.android.Runtime.register("Pridetix.Vetete.Fragments.SortieDetailsFragment, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                SortieDetailsFragment.class, __md_methods);
    }

    public SortieDetailsFragment() throws Throwable {
        // A subclass instance skips activation here, so it is not bound to this class's managed
        // type.
        if (getClass() == SortieDetailsFragment.class) {
            TypeManager.Activate("Pridetix.Vetete.Fragments.SortieDetailsFragment, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        n_onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The View returned by the native side becomes the fragment's root; the saved-state Bundle
        // is null unless the fragment is being re-created.
        return n_onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        n_onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after the host activity's onCreate completes, so the native handler can rely
        // on the activity being set up.
        n_onActivityCreated(savedInstanceState);
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onActivityCreated(Bundle savedInstanceState);

    private native void n_onAttach(Activity activity);

    private native View n_onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState);

    private native void n_onDestroy();
}
