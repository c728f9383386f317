/*
 * Robolectric tests that drive the app from start-up through the campaign list, the new campaign
 * dialog, the setup dialogs and the language setting, each on the fresh app that AppTest builds.
 * Rows come either from the content provider or from the UI. Results are checked on screen and by
 * counting provider rows with count and deck. pick checks dialog rows up to a count. save expects
 * the dialog to close. refused expects a toast with the dialog still open, then cancels it.
 */
package com.sytadex.ia.campaign.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Jobs 1-3, 5 and 13 from the app's start: the load, new campaigns, the list, setup, settings. */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobsTest extends AppTest {

    @Test
    public void firstStartCopiesTheDatabaseWithProgressThenListsCampaignsAndLaterStartsListAtOnce() {
        // The first start shows a progress dialog that reaches its maximum, which onCreate shows
        // only when the data was not loaded yet.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog
                && ((ProgressDialog) d).getProgress() > 0 && ((ProgressDialog) d).getProgress() == ((ProgressDialog) d).getMax()));
        // The list reads the campaign summary as the version 14 upgrade defines it.
        assertTrue(((CursorAdapter) list().getAdapter()).getCursor().getColumnIndex("num_threat_missions") >= 0);
        // A second activity in the same process finds the manager loaded, so the list appears
        // without a progress dialog.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(screen() instanceof CampaignListFragment);
    }

    @Test
    public void newCampaignOpensItsSetupAndEmptyNameIsRefused() {
        menu(R.id.action_newCampaign);
        AlertDialog dialog = dialog();
        // Pressing OK with no name must show a toast and keep the dialog open.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.message_type_campaign_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.campaignName)).setText("Hoth run");
        // The Return to Hoth choice is stored as campaign type 3, which the setup screen receives
        // in its arguments.
        dialog.findViewById(R.id.campaign_return_to_hoth).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> screen() instanceof CampaignSetupFragment);
        assertEquals(3, screen().getArguments().getInt("campaign_type"));
    }

    @Test
    public void campaignListShowsFiguresAndSetupStateAndOpensCampaignOrSetup() {
        // Both have players and agenda sets, no side missions: the base campaign needs them, Twin Shadows not.
        long alpha = campaign("Alpha", 1);
        campaign("Bravo", 2);
        waitFor(() -> list().getChildCount() == 2);
        assertRow(0, "Bravo", R.string.twin_shadows, 800, 3, R.drawable.ic_action_settings);
        assertRow(1, "Alpha", R.string.base_campaign, 0, 0, R.drawable.ic_action_settings_warning);

        // Opening an incomplete campaign asks first; OK then opens it anyway.
        clickRow(1);
        assertEquals(activity.getString(R.string.message_setup_incomplete),
                ((TextView) dialog().findViewById(R.id.cad_title)).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertOpened("Alpha");
        clickRow(0);
        assertOpened("Bravo");

        // The setup icon of a row opens setup instead of the campaign.
        row(1).findViewById(R.id.cl_setup_image).performClick();
        waitFor(() -> screen() instanceof CampaignSetupFragment);
        assertEquals(alpha, screen().getArguments().getLong("campaign_id"));
    }

    @Test
    public void setupOfAHothCampaignSavesEachDeckAndMarksItComplete() {
        // A bare campaign has no players or decks, so its icon starts as the warning.
        long id = newCampaign("Hoth", 3);
        waitFor(() -> list().getChildCount() == 1);
        assertEquals(R.drawable.ic_action_settings_warning, setupIcon(0));
        row(0).findViewById(R.id.cl_setup_image).performClick();
        waitFor(() -> screen() instanceof CampaignSetupFragment);

        // Each save must write exactly the picked number of rows and make the matching accept icon
        // visible.
        save(pick(R.id.cam_set_image_edit_imperial_player, 1));
        assertSaved(R.id.cam_set_image_accept_imperial_player, 1,
                count(CampaignLogContract.Player.CONTENT_URI, "campaign_id=? AND player_type='Imperial'", id));
        save(pick(R.id.cam_set_image_edit_rebel_players, 2));
        assertSaved(R.id.cam_set_image_accept_rebel_players, 2,
                count(CampaignLogContract.Player.CONTENT_URI, "campaign_id=? AND player_type='Rebel'", id));
        save(pick(R.id.cam_set_image_edit_agenda_deck, 6));
        assertSaved(R.id.cam_set_image_accept_agenda_deck, 6,
                count(CampaignLogContract.AgendaDeckSetup.CONTENT_URI, "campaign_id IS NOT NULL", id));
        // Return to Hoth with two Rebels takes 2+2 to 4+2 side missions; their own two come checked.
        save(pick(R.id.cam_set_image_edit_side_mission, 4));
        assertSaved(R.id.cam_set_image_accept_side_mission, 4, deck(id, "SideH"));
        save(pick(R.id.cam_set_image_edit_threat_mission, 4));
        assertSaved(R.id.cam_set_image_accept_threat_mission, 4, deck(id, "Threat"));

        // Going back to the list shows the complete icon for the same campaign.
        back();
        waitFor(() -> screen() instanceof CampaignListFragment && list().getChildCount() == 1);
        assertEquals(R.drawable.ic_action_settings, setupIcon(0));
    }

    @Test
    public void setupDialogsRefuseWrongCounts() {
        long hoth = newCampaign("Hoth", 3);
        // Calls the activity callback directly to reach setup without going through the list.
        activity.onCampaignChanged(hoth, 3);
        waitFor(() -> screen() instanceof CampaignSetupFragment);

        // A wrong pick shows a toast with the allowed range and writes nothing.
        refused(pick(R.id.cam_set_image_edit_rebel_players, 1),
                String.format(activity.getString(R.string.message_choose_rebel_players), 2, 4));
        assertEquals(0, count(CampaignLogContract.Player.CONTENT_URI, "campaign_id=?", hoth));
        // The agenda deck needs exactly six sets, so both five and seven are refused.
        refused(pick(R.id.cam_set_image_edit_agenda_deck, 5), agendaMessage());
        refused(pick(R.id.cam_set_image_edit_agenda_deck, 7), agendaMessage());
        assertEquals(0, count(CampaignLogContract.AgendaDeckSetup.CONTENT_URI, "campaign_id IS NOT NULL", hoth));
        refused(pick(R.id.cam_set_image_edit_threat_mission, 3),
                activity.getString(R.string.message_select_threat_missions));
        // Hoth with no Rebels yet takes 2 to 4 side missions; the base campaign 4+N to 8+N, and no threat deck.
        refused(pick(R.id.cam_set_image_edit_side_mission, 1), sideMessage(2, 4));
        refused(pick(R.id.cam_set_image_edit_side_mission, 5), sideMessage(2, 4));
        // Two side missions is the lower edge of 2 to 4 and is accepted.
        save(pick(R.id.cam_set_image_edit_side_mission, 2));
        assertEquals(2, deck(hoth, "SideH"));

        long base = newCampaign("Base", 1);
        activity.onCampaignChanged(base, 1);
        waitFor(() -> screen() instanceof CampaignSetupFragment
                && screen().getArguments().getLong("campaign_id") == base);
        // The base campaign hides the threat mission chooser.
        assertEquals(View.GONE, activity.findViewById(R.id.cam_set_choose_threat_mission_deck).getVisibility());
        // Saving two Rebels sets N to 2, so the side mission range becomes 6 to 10 and both 3 and
        // 11 fall outside it.
        save(pick(R.id.cam_set_image_edit_rebel_players, 2));
        refused(pick(R.id.cam_set_image_edit_side_mission, 3), sideMessage(6, 10));
        refused(pick(R.id.cam_set_image_edit_side_mission, 11), sideMessage(6, 10));
    }

    @Test
    public void chosenLanguageAppliesAtOnceAndOnTheNextStart() {
        // A separate controller, so the activity can be read from it again after the language
        // change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        menu(R.id.action_settings);
        PreferenceFragment settings = (PreferenceFragment) screen();
        ((ListPreference) settings.findPreference("pref_language")).setValue("de");
        settle();
        // Reads the activity from the controller again after the change.
        activity = controller.get();
        assertEquals("de", language());
        // The recreated activity restores the settings screen from its back stack.
        assertTrue(screen() instanceof SettingsFragment);

        // Resets locale and qualifiers to English, so only the stored preference can give German
        // on the next start.
        Locale.setDefault(Locale.ENGLISH);
        RuntimeEnvironment.setQualifiers("en");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("de", language());
    }

    private long campaign(String name, int type) {
        return insert(CampaignLogContract.Campaign.CONTENT_URI, "name", name, "campaign_type", type,
                "num_imperial_players", 1, "num_rebel_players", 2, "num_agenda_sets", 6);
    }

    private String language() {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private View row(int position) {
        return list().getChildAt(position);
    }

    private int setupIcon(int position) {
        ImageView icon = (ImageView) row(position).findViewById(R.id.cl_setup_image);
        // getCreatedFromResId tells which drawable resource the icon was set from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private void assertRow(int position, String name, int type, int credit, int xp, int icon) {
        assertEquals(name, text(row(position), R.id.cl_campaignName));
        assertEquals(activity.getString(type), text(row(position), R.id.cl_campaignType));
        assertEquals(activity.getString(R.string.camp_credits) + ": " + credit, text(row(position), R.id.cl_rebelCredit));
        assertEquals(activity.getString(R.string.xp) + ": " + xp, text(row(position), R.id.cl_impXP));
        assertEquals(icon, setupIcon(position));
    }

    private void assertOpened(String title) {
        waitFor(() -> screen() instanceof MissionListFragment);
        assertEquals(title, activity.getActionBar().getTitle().toString());
        back();
        waitFor(() -> screen() instanceof CampaignListFragment && list().getChildCount() == 2);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens a setup dialog and checks rows until n are checked. */
    private AlertDialog pick(int editButton, int n) {
        activity.findViewById(editButton).performClick();
        settle();
        AlertDialog dialog = dialog();
        ListView rows = dialog.getListView();
        for (int i = 0; i < rows.getCount(); i++) {
            rows.getAdapter().getView(i, null, rows); // shows each row, as scrolling does: its check mark too
        }
        // Clicks unchecked rows from the top until the checked count reaches n. Rows the app
        // already checked count too, as with Hoth's own side missions.
        for (int i = 0; rows.getCheckedItemCount() < n; i++) {
            if (!rows.isItemChecked(i)) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        return dialog;
    }

    private static void save(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // A closed dialog is the sign that the save was accepted.
        assertFalse(dialog.isShowing());
    }

    private static void refused(AlertDialog dialog, String message) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Cancelling closes the dialog, so the next pick opens a fresh one.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
    }

    private String agendaMessage() {
        return String.format(activity.getString(R.string.message_select_agendaset), 6);
    }

    private String sideMessage(int min, int max) {
        return String.format(activity.getString(R.string.message_select_side_missions), min, max);
    }

    private void assertSaved(int acceptIcon, int expected, int rows) {
        assertEquals(expected, rows);
        // The row count is asserted first; the accept icon may only appear after a reload, so the
        // test waits for it.
        waitFor(() -> activity.findViewById(acceptIcon).getVisibility() == View.VISIBLE);
    }

    /**
     * Counts setup rows whose category matches through LIKE, for example "SideH" or "Threat".
     */
    private int deck(long campaign, String category) {
        return count(CampaignLogContract.SideMissionSetup.CONTENT_URI,
                "campaign_id IS NOT NULL AND category LIKE ?", campaign, category);
    }

    private int count(Uri uri, String selection, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Arguments are bound as strings, the same form in which insert stores values.
            values[i] = String.valueOf(args[i]);
        }
        // try-with-resources closes the cursor after counting. The selection's ? placeholders take
        // the args in order, and a null projection returns every column.
        try (Cursor c = activity.getContentResolver().query(uri, null, selection, values, null)) {
            return c.getCount();
        }
    }
}
