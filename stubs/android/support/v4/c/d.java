/*
 * Stand-in for the support library's CursorLoader under its obfuscated name: hands on to
 * android.content.CursorLoader, which reloads when the provider notifies its URI.
 */
package android.support.v4.c;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

public class d extends f<Cursor> {

    public d(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        super(new CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder));
    }
}
