/*
 * Activity whose creation and options menu are handled by managed code. The static block registers
 * three native entries, and the constructor binds a managed peer. onCreate, onCreateOptionsMenu
 * and onOptionsItemSelected each forward to their native counterpart. refList collects references
 * the runtime adds so they stay reachable from Java.
 */
package pridetix.vetete.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

import pridetix.framework.ActivityBase;

public class SortieDetailsActivity extends ActivityBase implements IGCUserPeer {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides backing the native methods with the Mono runtime
    static {
        __md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n";
        mono.android.Runtime.register("Pridetix.Vetete.Activities.SortieDetailsActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                SortieDetailsActivity.class, __md_methods);
    }

    public SortieDetailsActivity() throws Throwable {
        // The exact-class check keeps a subclass from activating this class's managed type during
        // its super constructor call.
        if (getClass() == SortieDetailsActivity.class) {
            TypeManager.Activate("Pridetix.Vetete.Activities.SortieDetailsActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        n_onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return n_onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The returned boolean tells Android whether the item was handled; returning false lets
        // the framework continue its normal processing of the selection.
        return n_onOptionsItemSelected(menuItem);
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
        // The null check covers a clear request that arrives before any reference was added.
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onCreate(Bundle savedInstanceState);

    private native boolean n_onCreateOptionsMenu(Menu menu);

    private native boolean n_onOptionsItemSelected(MenuItem menuItem);
}
