/*
 * Activity with one managed override: the class registers n_onCreate with the Mono runtime, the
 * constructor activates the managed peer, and onCreate forwards the saved-state Bundle to it.
 */
package pridetix.vetete.activities;

import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

import pridetix.framework.ActivityBase;

public class SearchLocationActivity extends ActivityBase implements IGCUserPeer
{
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed overrides backing the native methods with the Mono runtime
	static
	{
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register("Pridetix.Vetete.Activities.SearchLocationActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				SearchLocationActivity.class, __md_methods);
	}

	public SearchLocationActivity() throws Throwable
	{
		if (getClass() == SearchLocationActivity.class)
		{
			TypeManager.Activate("Pridetix.Vetete.Activities.SearchLocationActivity, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The Bundle is null on a first launch and holds saved state on re-creation; either way it
		// is passed on as is.
		n_onCreate(savedInstanceState);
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
		// Clearing leaves the list allocated for reuse; a call made before any reference was added
		// does nothing because the list is still null.
		if (refList != null)
		{
			refList.clear();
		}
	}

	private native void n_onCreate(Bundle savedInstanceState);
}
