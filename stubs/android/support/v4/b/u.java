/*
 * Stand-in for the support library's ListFragment under its obfuscated name: only the members the app
 * calls, each handing on to android.app.ListFragment.
 */
package android.support.v4.b;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class u extends android.app.ListFragment {
    /** The arguments. */
    public Bundle p_2;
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

    public final ListView a() {
        return getListView();
    }

    public final void a(ListAdapter adapter) {
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        c(position);
    }

    public void c(int position) {
    }
}
