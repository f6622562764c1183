/*
 * Activity that hands its creation to managed code: loading the class registers the single
 * n_onCreate entry with the Mono runtime, and construction activates the managed peer with no
 * arguments. onCreate then forwards to the native method without calling super. refList is created
 * lazily by the first monodroidAddReference call.
 */
package pridetix.vetete.activities;

import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

import pridetix.framework.ActivityBase;

public class AfficheFullScreenActivity extends ActivityBase implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides backing the native methods with the Mono runtime
    static {
        // Each line of the table gives the Java method name, its JNI signature, then the managed
        // handler getter; the trailing newline ends the only entry.
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
        mono.android.Runtime.register("Pridetix.Vetete.Activities.AfficheFullScreenActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                AfficheFullScreenActivity.class, __md_methods);
    }

    public AfficheFullScreenActivity() throws Throwable {
        if (getClass() == AfficheFullScreenActivity.class) {
            TypeManager.Activate("Pridetix.Vetete.Activities.AfficheFullScreenActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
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

    private native void n_onCreate(Bundle savedInstanceState);
}
