/*
 * Fragment that runs its attach, view creation, start and destroy callbacks in managed code.
 * Loading the class registers four native entries with the Mono runtime, and the constructor
 * activates the managed peer for exact instances. Each override forwards to its native method as
 * Android calls them: onAttach, onCreateView, onStart, then onDestroy. refList keeps runtime-added
 * references reachable.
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

public class MiniMapListFragment extends Fragment implements IGCUserPeer
{
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides backing the native methods with the Mono runtime
    static {
        // Each newline-ended entry pairs a native method with its handler getter; an override
        // without an entry here leaves its native method unbound.
        __md_methods = "n_onAttach:(Landroid/app/Activity;)V:GetOnAttach_Landroid_app_Activity_Handler\nn_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onStart:()V:GetOnStartHandler\nn_onDestroy:()V:GetOnDestroyHandler\n";
        mono.android.Runtime.register("Pridetix.Vetete.Fragments.MiniMapListFragment, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                MiniMapListFragment.class, __md_methods);
    }

    public MiniMapListFragment() throws Throwable {
        if (getClass() == MiniMapListFragment.class) {
            TypeManager.Activate("Pridetix.Vetete.Fragments.MiniMapListFragment, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        n_onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return n_onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onStart()
    {
        // onStart can run many times over the fragment's life, each time the fragment becomes
        // visible again, so the native handler sees repeated calls.
        n_onStart();
    }

    @Override
    public void onDestroy()
    {
        n_onDestroy();
    }

    @Override
    public void monodroidAddReference(Object obj) {
        if (refList == null) {
            // The list is created lazily, on the first added reference.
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

    private native void n_onAttach(Activity activity);

    private native View n_onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState);

    private native void n_onDestroy();

    private native void n_onStart();
}
