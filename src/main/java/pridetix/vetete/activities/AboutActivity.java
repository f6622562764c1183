/*
 * Android activity whose behaviour lives on the managed Mono side: the static block registers its
 * native method table, the constructor activates a managed peer, and onCreate passes its Bundle
 * straight to the native n_onCreate. The list refList keeps Java objects reachable once the
 * runtime adds them, until monodroidClearReferences empties it.
 */
package pridetix.vetete.activities;

import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

import pridetix.framework.ActivityBase;

public class AboutActivity extends ActivityBase implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides backing the native methods with the Mono runtime
    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
        mono.android.Runtime.register("Pridetix.Vetete.Activities.AboutActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                AboutActivity.class, __md_methods);
    }

    public AboutActivity() throws Throwable {
        // Activation runs only when this exact class is constructed, so a subclass instance is not
        // bound to this class's managed type.
        if (getClass() == AboutActivity.class) {
            TypeManager.Activate("Pridetix.Vetete.Activities.AboutActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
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
