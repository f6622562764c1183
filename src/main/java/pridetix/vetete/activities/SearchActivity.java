/*
 * Activity that hands both creation and results from started activities to managed code.
 * n_onCreate and n_onActivityResult are registered with the Mono runtime when the class loads, and
 * each override passes its arguments unchanged to them. The constructor activates the managed peer
 * only for exact instances, and refList keeps runtime-added references alive.
 */
package pridetix.vetete.activities;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

import pridetix.framework.ActivityBase;

public class SearchActivity extends ActivityBase implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides backing the native methods with the Mono runtime
    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\n";
        mono.android.Runtime.register("Pridetix.Vetete.Activities.SearchActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                SearchActivity.class, __md_methods);
    }

    public SearchActivity() throws Throwable {
        if (getClass() == SearchActivity.class) {
            TypeManager.Activate("Pridetix.Vetete.Activities.SearchActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and the possibly null Intent pass through unchanged; matching
        // the code to the original request is left to the native handler.
        n_onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void monodroidAddReference(Object obj) {
        // The list is allocated on first use, so an activity that never receives a reference holds
        // no list at all.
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

    private native void n_onActivityResult(int requestCode, int resultCode, Intent data);

    private native void n_onCreate(Bundle savedInstanceState);
}
