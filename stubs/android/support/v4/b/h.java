/*
 * Stand-in for the support library's FragmentActivity under its obfuscated name: only the members
 * the app calls, each handing on to android.app.Activity and its FragmentManager.
 */
package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

public class h extends Activity {

    public final Manager b() {
        return new Manager(getFragmentManager());
    }

    /** The fragment manager. */
    public static final class Manager {
        final FragmentManager fragments;

        Manager(FragmentManager fragments) {
            this.fragments = fragments;
        }

        public Fragment a(String tag) {
            return fragments.findFragmentByTag(tag);
        }
    }
}
