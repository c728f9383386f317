/*
 * Stand-in for the support library's LoaderManager under its obfuscated name: only the members the
 * app calls, each handing on to android.app.LoaderManager.
 */
package android.support.v4.b;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.v4.c.f;

public final class v {
    private final LoaderManager loaders;

    v(LoaderManager loaders) {
        this.loaders = loaders;
    }

    /** Starts the loader with this id, or reconnects to it, reporting to the callbacks. */
    public void a(int id, final a callbacks) {
        loaders.initLoader(id, null, new LoaderManager.LoaderCallbacks<Object>() {
            @Override
            public Loader<Object> onCreateLoader(int id, Bundle args) {
                return callbacks.a(id).loader();
            }

            @Override
            public void onLoadFinished(Loader<Object> loader, Object data) {
                callbacks.a(new f<Object>(loader), data);
            }

            @Override
            public void onLoaderReset(Loader<Object> loader) {
                callbacks.b_();
            }
        });
    }

    /** The loader callbacks. */
    public interface a {
        f a(int id);

        void a(f loader, Object data);

        void b_();
    }
}
