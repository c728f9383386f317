/*
 * Stand-in for the support library's DialogFragment under its obfuscated name: only the members the
 * app calls, each handing on to android.app.DialogFragment.
 */
package android.support.v4.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    public View a(LayoutInflater inflater, ViewGroup container) {
        return super.onCreateView(inflater, container, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    public void a(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public boolean a(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public final h i() {
        return (h) getActivity();
    }

    public final Resources j() {
        return getResources();
    }

    public final void l() {
        setHasOptionsMenu(true);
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
