/*
 * Stand-in for the support library's ListFragment under its obfuscated name: the fragment members
 * of g, plus the list members the app calls, each handing on to the layout's android.widget.ListView
 * (@android:id/list, with @android:id/empty as its empty view).
 */
package android.support.v4.b;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class u extends g {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ListView list = a();
        list.setEmptyView(view.findViewById(android.R.id.empty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                c(position);
            }
        });
    }

    public final ListView a() {
        return (ListView) getView().findViewById(android.R.id.list);
    }

    public final void a(ListAdapter adapter) {
        a().setAdapter(adapter);
    }

    public void c(int position) {
    }
}
