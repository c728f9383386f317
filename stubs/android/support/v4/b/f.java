/*
 * Stand-in for the support library's DialogFragment under its obfuscated name: only the members the
 * app calls, each handing on to android.app.DialogFragment.
 */
package android.support.v4.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

public class f extends android.app.DialogFragment {
    /** The arguments. */
    public Bundle p_2;
    /** The dialog. */
    public Dialog f_2;
    /** Retain this fragment across a configuration change. */
    public boolean J;

    @Override
    public void onAttach(Activity activity) {
        p_2 = getArguments();
        a(activity);
    }

    public void a(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
        setRetainInstance(J);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final h i() {
        return (h) getActivity();
    }

    public final Resources j() {
        return getResources();
    }

    public final v m() {
        return new v(getLoaderManager());
    }

    public void e(Bundle arguments) {
        setArguments(arguments);
        p_2 = arguments;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        f_2 = c();
        return f_2;
    }

    public Dialog c() {
        return super.onCreateDialog(null);
    }

    @Override
    public void onStart() {
        d();
    }

    public void d() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        f();
    }

    public void f() {
        super.onDestroyView();
    }

    public final void a() {
        dismiss();
    }

    public final void a(h.Manager manager, String tag) {
        show(manager.fragments, tag);
    }
}
