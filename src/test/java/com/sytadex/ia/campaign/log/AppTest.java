/*
 * Base class for Robolectric tests. Before each test it clears the static instance fields of
 * CampaignLogManager and CampaignLogDatabase, builds MainActivity through its lifecycle, and waits
 * until the campaign list holds a cursor. The helpers act as a user would: they pick menu items,
 * click rows and dialog buttons, and use the action mode's delete. Each helper then calls settle
 * so loaders and background work finish before the test checks anything. insert and newCampaign
 * write rows straight through the app's content provider.
 */
package com.sytadex.ia.campaign.log;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.view.ActionMode;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.sytadex.ia.campaign.log.cardtitles.CampaignLogDatabase;
import com.sytadex.ia.campaign.log.cardtitles.CampaignLogManager;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and drives its screens as a user would. */
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Each test is a fresh install: the app's singletons go with the old one's files.
        for (Class<?> type : new Class<?>[]{CampaignLogManager.class, CampaignLogDatabase.class}) {
            // Reflection reaches the private static field named instance in both classes, so
            // renaming it there breaks every test in this class.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // setup runs create, start and resume, so the load begins as it would on a device.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Waits until the list's adapter holds a cursor, meaning the first query has returned, not
        // merely until the screen exists.
        waitFor(() -> screen() instanceof CampaignListFragment && list().getAdapter() != null
                && ((CursorAdapter) list().getAdapter()).getCursor() != null);
    }

    /** Back as Android runs it (Robolectric's own only finishes the activity). */
    protected void back() {
        // The reflector calls Activity.onBackPressed itself, which pops the fragment back stack.
        reflector(Back.class, activity).onBackPressed();
        settle();
    }

    @ForType(Activity.class)
    interface Back {
        @Direct
        void onBackPressed();
    }

    /** Runs the main looper, letting background tasks and loaders finish, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 400 rounds, each sleeping 10 ms when the condition is still false, which is about
        // four seconds plus idle time.
        for (int i = 0; i < 400; i++) {
            // Idling runs queued main-thread messages; the sleep gives background threads time to
            // post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the last round, so a condition met during the final sleep still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets queued work, background tasks and reloading loaders run. */
    protected static void settle() {
        int[] rounds = {0};
        // The one-element array is a counter the lambda can change. The condition stays false for
        // 30 rounds, so settle always runs 31 idle rounds with 30 sleeps, about 300 ms.
        waitFor(() -> ++rounds[0] > 30);
    }

    protected Fragment screen() {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    protected ListView list() {
        // android.R.id.list is the ListView id a ListFragment uses, so this finds the list of
        // whichever screen is shown.
        return (ListView) activity.findViewById(android.R.id.list);
    }

    protected void menu(int itemId) {
        // clickMenuItem returns whether the activity handled the item, so an unhandled id fails
        // the test.
        assertTrue(shadowOf(activity).clickMenuItem(itemId));
        settle();
    }

    protected void clickRow(int position) {
        ListView list = list();
        // performItemClick is given the row view, which exists only for rows that are currently
        // laid out.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Checks the rows (starting the action mode) and picks Delete in the action mode's menu. */
    protected void deleteChecked(int... positions) throws Exception {
        for (int position : positions) {
            // In modal mode, checking the first row starts the action mode.
            list().setItemChecked(position, true);
        }
        // The mode is a private field of AbsListView, so reflection reads it to reach its menu.
        Field mode = AbsListView.class.getDeclaredField("mChoiceActionMode");
        mode.setAccessible(true);
        assertTrue(((ActionMode) mode.get(list())).getMenu().performIdentifierAction(R.id.action_delete, 0));
        settle();
    }

    protected static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when the latest dialog is not an AlertDialog or has been dismissed, so callers only
        // ever get a showing alert.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    protected static void press(int button) {
        dialog().getButton(button).performClick();
        settle();
    }

    protected long insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Pairs alternate name, value, name, value, and each value is stored in its string
            // form; an odd count throws on the last index.
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        // The URI the provider returns ends in the new row's id.
        return Long.parseLong(activity.getContentResolver().insert(uri, values).getLastPathSegment());
    }

    protected long newCampaign(String name, int type) {
        return insert(CampaignLogContract.Campaign.CONTENT_URI, "name", name, "campaign_type", type);
    }
}
