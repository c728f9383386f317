/*
 * Stand-in for the support library's Loader under its obfuscated name: wraps an
 * android.content.Loader, which does the work.
 */
package android.support.v4.c;

import android.content.Loader;

public class f<D> {
    /** The loader id. */
    public int n;
    private final Loader<D> loader;

    public f(Loader<D> loader) {
        this.loader = loader;
        n = loader.getId();
    }

    @SuppressWarnings("unchecked")
    public final <T> Loader<T> loader() {
        return (Loader<T>) loader;
    }
}
