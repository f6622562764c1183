/*
 * Activity whose lifecycle, result and options-menu callbacks all forward to native methods
 * implemented in managed code. The static block registers six entries in the method table, one per
 * forwarding override. The constructor activates the managed peer before Android can call
 * onCreate, onResume, onPause and the rest. Menu callbacks return whatever boolean the native side
 * gives back, and refList pins Java objects added by the runtime until cleared.
 */
package pridetix.vetete.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

import pridetix.framework.ActivityBase;

public class MapDetailsActivity extends ActivityBase implements IGCUserPeer
{
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed overrides backing the native methods with the Mono runtime
	static
	{
		// Entries are newline-separated name:signature:handler triples. Adding a forwarding
		// override needs a matching entry here and a native declaration below, or the new native
		// method stays unbound.
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onPause:()V:GetOnPauseHandler\nn_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\nn_onCreateOptionsMenu:(Landroid/view/Menu;)Z:GetOnCreateOptionsMenu_Landroid_view_Menu_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\n";
		mono.android.Runtime.register("Pridetix.Vetete.Activities.MapDetailsActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				MapDetailsActivity.class, __md_methods);
	}

	public MapDetailsActivity() throws Throwable
	{
		if (getClass() == MapDetailsActivity.class)
		{
			TypeManager.Activate("Pridetix.Vetete.Activities.MapDetailsActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		n_onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		n_onResume();
	}

	@Override
	public void onPause()
	{
		n_onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		n_onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Android shows the menu only if this returns true, so the managed handler decides whether
		// the menu appears.
		return n_onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		return n_onOptionsItemSelected(menuItem);
	}

	@Override
	public void monodroidAddReference(Object obj)
	{
		if (refList == null)
		{
			refList = new ArrayList<>();
		}
		refList.add(obj);
	}

	@Override
	public void monodroidClearReferences()
	{
		if (refList != null)
		{
			refList.clear();
		}
	}

	private native void n_onActivityResult(int requestCode, int resultCode, Intent data);

	private native void n_onCreate(Bundle savedInstanceState);

	private native boolean n_onCreateOptionsMenu(Menu menu);

	private native boolean n_onOptionsItemSelected(MenuItem menuItem);

	private native void n_onPause();

	private native void n_onResume();
}
