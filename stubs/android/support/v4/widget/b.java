/*
 * Stand-in for the support library's CursorAdapter under its obfuscated name: only the members the
 * app calls, each handing on to android.widget.CursorAdapter.
 */
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class b extends CursorAdapter {

    public b(Context context, byte flags) {
        super(context, null, flags);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return a(context, cursor, parent);
    }

    public abstract View a(Context context, Cursor cursor, ViewGroup parent);

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        a(view, cursor);
    }

    public abstract void a(View view, Cursor cursor);

    public final Cursor a() {
        return getCursor();
    }

    public final void b(Cursor cursor) {
        swapCursor(cursor);
    }
}
