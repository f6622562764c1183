/*
 * Dialog fragment that also serves as the date-set listener, with both roles implemented in
 * managed code. onCreateDialog returns whatever Dialog n_onCreateDialog builds. When the user
 * confirms a date, onDateSet forwards the picker and its values to n_onDateSet. The registration
 * in the static block must cover both entries for these calls to reach managed code.
 */
package pridetix.vetete.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class DatePickerDialogFragment extends DialogFragment implements IGCUserPeer, DatePickerDialog.OnDateSetListener {
    static final String __md_methods;
    ArrayList refList;

    // Registers the managed overrides backing the native methods with the Mono runtime
    static {
        // The onDateSet entry has a fourth field naming the invoker type for the DatePickerDialog
        // listener interface, because that method comes from an interface rather than the base
        // class.
        __md_methods = "n_onCreateDialog:(Landroid/os/Bundle;)Landroid/app/Dialog;:GetOnCreateDialog_Landroid_os_Bundle_Handler\nn_onDateSet:(Landroid/widget/DatePicker;III)V:GetOnDateSet_Landroid_widget_DatePicker_IIIHandler:Android.App.DatePickerDialog/IOnDateSetListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n";
        mono.android.Runtime.register("Pridetix.Vetete.Fragments.DatePickerDialogFragment, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                DatePickerDialogFragment.class, __md_methods);
    }

    public DatePickerDialogFragment() throws Throwable {
        if (getClass() == DatePickerDialogFragment.class) {
            TypeManager.Activate("Pridetix.Vetete.Fragments.DatePickerDialogFragment, Pridetix.Vetete, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return n_onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so March arrives here as 2, while year and dayOfMonth
        // are as shown.
        n_onDateSet(view, year, month, dayOfMonth);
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

    private native Dialog n_onCreateDialog(Bundle savedInstanceState);

    private native void n_onDateSet(DatePicker view, int year, int month, int dayOfMonth);
}
