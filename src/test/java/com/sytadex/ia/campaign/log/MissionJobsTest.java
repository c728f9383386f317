/*
 * Robolectric tests for the mission list, mission detail, player and skill screens of a campaign,
 * and for the rules behind them. The helpers first write rows through the content resolver the way
 * the app's dialogs do: players, side and threat mission decks, and played missions. The tests
 * then open the campaign from the campaign list and work the menus and dialogs. Results are
 * checked twice: as the concatenated texts of list rows, and as comma-joined column values read
 * back from the provider. These cover the threat rules, how many side missions may be active at
 * once, the credit and XP limits, and a detail screen recreated while its queries are paused.
 */
package com.sytadex.ia.campaign.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytadex.ia.campaign.log.cardtitles.CampaignType;
import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.StringJoiner;

/** Jobs 6-9 from the app's start: missions, mission detail, players, skills, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest extends AppTest {

    /** A campaign with Imperial player 7 and these Rebel characters, inserted as ChoosePlayerDialog does. */
    private long campaign(int type, int... rebels) {
        // The name joins the type and the hero count, for example "C32" for a Hoth campaign with
        // two heroes. CampaignType supplies the start XP and start credit for that type.
        long id = newCampaign("C" + type + rebels.length, type);
        CampaignType campaignType = CampaignType.fromId(type);
        // The Imperial rows are inserted before the Rebel rows, so the Imperial player comes first
        // in id order.
        for (String side : new String[]{"Imperial", "Rebel"}) {
            // The Imperial side is always character 7.
            int[] characters = side.equals("Rebel") ? rebels : new int[]{7};
            ContentValues[] rows = new ContentValues[characters.length];
            for (int i = 0; i < rows.length; i++) {
                // Player names number the Imperial player 1 and the Rebels from 2 up, for example
                // Player2 and Player3.
                rows[i] = values("campaign_id", id, "character_id", characters[i], "player_type", side,
                        "character_name", str(CardTitleLookup.getCharacterTitle(characters[i])),
                        "start_xp", campaignType.startXp, "name", "Player" + (i + (side.equals("Rebel") ? 2 : 1)));
                // Only Rebels get start credit; the Imperial row has no start_credit value.
                if (side.equals("Rebel")) rows[i].put("start_credit", campaignType.startCredit);
            }
            activity.getContentResolver().bulkInsert(Player.CONTENT_URI, rows);
        }
        return id;
    }

    /** A side- or threat-mission deck (ChooseSideMissionDialog / ChooseThreatMissionDialog rows). */
    private void deck(Uri uri, long campaign, int... missions) {
        ContentValues[] rows = new ContentValues[missions.length];
        // Each row pairs the campaign with one mission id of the deck.
        for (int i = 0; i < rows.length; i++) rows[i] = values("campaign_id", campaign, "mission_id", missions[i]);
        activity.getContentResolver().bulkInsert(uri, rows);
    }

    /** A played mission as AddMissionDialogFragment inserts it. */
    private void played(long campaign, int mission, int threat) {
        // The mission name is stored as the resolved title text, and settle lets the screen catch
        // up with the insert.
        insert(PlayedMission.CONTENT_URI, "campaign_id", campaign, "mission_id", mission,
                "mission_name", title(mission), "threat", threat);
        settle();
    }

    /**
     * Arguments alternate key, value, so the count must be even. Every value is stored as its
     * String form; for example, the id 5 becomes "5".
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }

    /** Taps the campaign's row on the campaign list, confirming the incomplete-setup question. */
    private void open(long campaign) {
        // Waits until the campaign list shows a row whose id is this campaign before clicking it.
        waitFor(() -> screen() instanceof CampaignListFragment && position(campaign) >= 0);
        clickRow(position(campaign));
        AlertDialog question = dialog();
        // ProgressDialog is a subclass of AlertDialog, so it is excluded here; a loading dialog
        // must not be answered as if it were the setup question.
        if (question != null && !(question instanceof ProgressDialog)) press(AlertDialog.BUTTON_POSITIVE);
        // A campaign always has its opening mission, so a non-empty list means the missions have
        // loaded.
        waitFor(() -> screen() instanceof MissionListFragment && list().getCount() > 0);
    }

    private int position(long id) {
        // Row ids are the provider's _id values, so a linear scan finds the campaign's row. The
        // result is -1 when no row matches or when there is no list.
        for (int i = 0; list() != null && i < list().getCount(); i++) if (list().getItemIdAtPosition(i) == id) return i;
        return -1;
    }

    /** Every shown text of the list row at this position, each followed by '|'. */
    private String row(int position) {
        // The adapter builds a new view with no convertView, so rows off screen can be read too,
        // unlike with getChildAt.
        return texts(list().getAdapter().getView(position, null, list()));
    }

    /**
     * Depth-first walk. A view that is GONE or INVISIBLE hides itself and all its children. For
     * example, a row with visible texts "A" and "B" and a hidden "C" gives "A|B|".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        String text = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += texts(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private String str(int id) {
        return activity.getString(id);
    }

    private String title(int mission) {
        return str(CardTitleLookup.getMissionTitle(mission));
    }

    /** Ticks the dialog's list items: by position, or the one whose label starts with the title. */
    private void pick(Object... items) {
        // A String item is found by scanning from the top for the first label that starts with it.
        // Each click toggles that item, so picking the same item twice unticks it.
        ListView list = dialog().getListView();
        for (Object item : items) {
            int position = 0;
            if (item instanceof Integer) position = (Integer) item;
            else while (!list.getItemAtPosition(position).toString().startsWith((String) item)) position++;
            list.performItemClick(null, position, position);
        }
    }

    /** Adds the mission through the mission list's Add dialog. */
    private void add(int mission) {
        menu(R.id.action_add);
        pick(title(mission));
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** The column's values, comma-separated, in the order of the rows' ids. */
    private String query(Uri uri, String column, String selection, String... args) {
        // A column whose name starts with "Mission" is sorted by itself, for example Mission._id;
        // every other column is sorted by _id. A result looks like "58,1,9".
        StringJoiner values = new StringJoiner(",");
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{column}, selection, args,
                column.startsWith("Mission") ? column : "_id")) {
            while (cursor.moveToNext()) values.add(cursor.getString(0));
        }
        return values.toString();
    }

    /**
     * The column may be any SQL expression over PlayedMission, for example a concatenation of
     * several columns.
     */
    private String played(long campaign, String column) {
        return query(PlayedMission.CONTENT_URI, column, "campaign_id=" + campaign);
    }

    private String active(long campaign) {
        // The campaign id travels only as a selection argument. The result is sorted by
        // Mission._id, so it comes out in ascending mission order.
        return query(SideMissionSetup.CONTENT_URI, "Mission._id", "is_active=1", String.valueOf(campaign));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the mission at this list position and waits for its detail to load. */
    private void detail(int position) {
        clickRow(position);
        // Threat text appears only once the detail's queries have answered, so it marks the end of
        // loading.
        waitFor(() -> screen() instanceof MissionDetailFragment && text(R.id.md_threat).length() > 0);
    }

    private void openPlayers(long campaign) {
        open(campaign);
        menu(R.id.action_players);
        waitFor(() -> screen() instanceof PlayerListFragment && list().getCount() > 0);
    }

    /** Opens the skills of the player in this row of the players list (3 XP each). */
    private void openSkills(int row) {
        clickRow(row);
        // XP "3" is the shown start XP of the campaigns these tests build, and it confirms the
        // skills screen has loaded.
        waitFor(() -> screen() instanceof PlayerSkillsFragment && text(R.id.xp).equals("3"));
    }

    @Test
    public void missionsAreListedAddedActivatedAndDeleted() throws Exception {
        // Hoth campaign (type 3) with heroes 1 and 2.
        long hoth = campaign(3, 1, 2);
        deck(CampaignSideMissionDeck.CONTENT_URI, hoth, 1, 4, 6, 9, 11);
        deck(CampaignThreatMissionDeck.CONTENT_URI, hoth, 70, 71, 72, 73);
        open(hoth);
        // Only the opening mission, 58, is listed before anything is added.
        assertEquals(1, list().getCount());
        assertTrue(row(0), row(0).startsWith(title(58)));

        add(1);
        add(9);
        waitFor(() -> list().getCount() == 3);
        // The list shows the newest mission first, while the ids read back in insert order: 58, 1,
        // 9.
        assertTrue(row(0), row(0).startsWith(title(9)));
        assertTrue(row(1), row(1).startsWith(title(1)));
        assertEquals("58,1,9", played(hoth, "mission_id"));

        menu(R.id.action_active_mission);
        pick(title(4), title(11));
        press(AlertDialog.BUTTON_POSITIVE);
        // Exactly two side missions are ticked, so both become active.
        assertEquals("4,11", active(hoth));

        menu(R.id.action_active_threat_mission);
        pick(title(70), title(72));
        press(AlertDialog.BUTTON_POSITIVE);
        // The active threat missions join the same setup rows, so the list grows to 4,11,70,72.
        assertEquals("4,11,70,72", active(hoth));
        assertEquals("44,47", query(PlayerReward.CONTENT_URI, "reward_id", "campaign_id=" + hoth));

        // Rows 0 and 1 are the two added missions, so only the opening mission remains.
        deleteChecked(0, 1);
        waitFor(() -> list().getCount() == 1);
        assertEquals("58", played(hoth, "mission_id"));
    }

    @Test
    public void missionDetailSavesTheWinnerCreditsAndSideObjectives() {
        // Base campaign (type 1) whose opening mission is 22. Mission 23 is played after it at
        // threat 3.
        long base = campaign(1, 1, 2);
        played(base, 23, 3);
        open(base);
        // Row 1 is the older mission, 22, because the list shows the newest first.
        detail(1);
        assertEquals(title(22), text(R.id.md_missionName));
        menu(R.id.action_save);
        // Saving with no winner chosen is refused with a toast, and the screen stays open.
        assertEquals(str(R.string.message_select_mission_win_side), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof MissionDetailFragment);

        tap(R.id.md_radio_rebel_win);
        ((Spinner) activity.findViewById(R.id.md_extraCredit)).setSelection(2); // 50
        settle();
        // 450 = 400 for the Rebel win plus the 50 chosen in the spinner.
        assertEquals(str(R.string.camp_credits) + ": 450", text(R.id.md_mission_report_rebel_credit));
        menu(R.id.action_save);
        waitFor(() -> screen() instanceof MissionListFragment && row(1).contains(": 450|"));

        detail(0);
        // The side objective result stays hidden until a winner is chosen; it shows after the
        // Imperial win.
        assertEquals(View.GONE, activity.findViewById(R.id.md_so1_result).getVisibility());
        tap(R.id.md_radio_imperial_win);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.md_so1_result).getVisibility());
        tap(R.id.md_radio_so1_rebel_win);
        menu(R.id.action_save);
        waitFor(() -> screen() instanceof MissionListFragment);
        // imperial win, rebel win, mission credits, extra credits, side objective credits
        assertEquals("0 1 400 50 0,1 0 200 0 200", played(base,
                "imp_win||' '||rebel_win||' '||mission_credit||' '||extra_credit||' '||so1_credit"));
    }

    @Test
    public void missionDetailTurnedWhileLoadingStillShowsTheMission() {
        open(campaign(1, 1, 2));
        // Queued AsyncTasks wait in this executor until runAll, so the detail's queries cannot
        // finish before the screen is recreated.
        PausedExecutorService queries = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(queries);
        list().performItemClick(list().getChildAt(0), 0, list().getItemIdAtPosition(0));
        // Runs the click's main-thread work while the queries are still held back.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate(); // the screen turns before the queries return
        // recreate builds a new activity, so the field must be pointed at it before views are
        // looked up.
        activity = controller.get();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Clearing the override first means anything queued from now on runs normally. runAll then
        // releases the held queries against the recreated screen.
        queries.runAll();
        waitFor(() -> text(R.id.md_threat).length() > 0);
        assertEquals(title(22), text(R.id.md_missionName));
        // The latest dialog must be closed once loading has finished on the new screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playersShowXpAndStartEquipmentAndOpenTheirSkills() {
        // Twin Shadows campaign with heroes 1 and 3, plus the Imperial player. Reward 10 is given
        // to the campaign.
        long campaign = campaign(2, 1, 3);
        activity.getContentResolver().bulkInsert(PlayerReward.CONTENT_URI,
                new ContentValues[]{values("campaign_id", campaign, "reward_id", 10)}); // Diala's own reward
        openPlayers(campaign);
        // Imperial first, then the two heroes, in id order.
        assertEquals(3, list().getCount());
        String xp = str(R.string.xp_earned) + ": 3|" + str(R.string.xp_available) + ": 3|";
        String equipment = str(R.string.start_equipment) + ": ";
        // Each of the three rows shows 3 XP earned and 3 available.
        for (int i = 0; i < 3; i++) assertTrue(row(i), row(i).contains(xp));
        // The Imperial row has no start-equipment line.
        assertFalse(row(0), row(0).contains(equipment));
        assertTrue(row(1), row(1).contains(equipment + str(CardTitleLookup.getEquipmentTitle(1))));
        assertTrue(row(2), row(2).contains(equipment + str(CardTitleLookup.getEquipmentTitle(3))));
        // The Imperial row's view, with no equipment or reward line, reused for Diala shows both.
        String reused = texts(list().getAdapter().getView(1, list().getAdapter().getView(0, null, list()), list()));
        assertTrue(reused, reused.contains(equipment + str(CardTitleLookup.getEquipmentTitle(1)))
                && reused.contains(str(R.string.reward) + ": " + str(CardTitleLookup.getRewardTitle(10))));

        long gaarkhan = list().getItemIdAtPosition(2);
        // Row 2 is character 3; its skills screen must receive that player's id and character id
        // as arguments.
        openSkills(2);
        assertEquals(gaarkhan, screen().getArguments().getLong("player_id"));
        assertEquals(3, screen().getArguments().getLong("character_id"));
    }

    @Test
    public void skillsAreBoughtWithinTheXpAndDeleted() throws Exception {
        openPlayers(campaign(2, 1, 3));
        openSkills(1);
        // The player has no skills yet.
        assertEquals(1, list().getCount()); // the XP header only

        menu(R.id.action_add);
        pick(0, 2); // Force Adept (1 XP), Battle Meditation (2 XP)
        press(AlertDialog.BUTTON_POSITIVE);
        // 3 XP minus 1 minus 2 leaves 0. The two new rows follow the header.
        waitFor(() -> list().getCount() == 3 && text(R.id.xp).equals("0"));
        // Dialog positions 0 and 2 are ability ids 2 and 3; each row shows its XP cost in
        // parentheses.
        assertTrue(row(1), row(1).startsWith(str(CardTitleLookup.getAbilityTitle(2)) + " (1 "));
        assertTrue(row(2), row(2).startsWith(str(CardTitleLookup.getAbilityTitle(3)) + " (2 "));

        // Row 2 is the 2 XP card; deleting it gives back 2 XP and leaves only card 2.
        deleteChecked(2);
        waitFor(() -> list().getCount() == 2 && text(R.id.xp).equals("2"));
        assertEquals("2", query(PlayerXpCard.CONTENT_URI, "xpcard_id", null));
    }

    @Test
    public void exactlyTwoSideMissionsAreActive() {
        long base = campaign(1, 1, 2);
        deck(CampaignSideMissionDeck.CONTENT_URI, base, 1, 4, 6, 9);
        open(base);
        menu(R.id.action_active_mission);
        AlertDialog dialog = dialog();
        pick(title(1));
        press(AlertDialog.BUTTON_POSITIVE);
        // One ticked mission is refused with a toast.
        assertEquals(str(R.string.message_select_active_missions), ShadowToast.getTextOfLatestToast());
        pick(title(4), title(6));
        // The toast is cleared so that the next check cannot be passed by the earlier toast.
        ShadowToast.reset();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(str(R.string.message_select_active_missions), ShadowToast.getTextOfLatestToast());
        // With three ticked, the dialog stays open and nothing is saved.
        assertTrue(dialog.isShowing());
        assertEquals("", active(base));

        // Picking 6 again unticks it, leaving exactly 1 and 4, so the save goes through and the
        // dialog closes.
        pick(title(6));
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals("1,4", active(base));

        // Swapping one keeps two: the dropped mission is no longer active.
        menu(R.id.action_active_mission);
        // Assuming 1 and 4 reopen ticked, picking 1 unticks it and picking 9 ticks it, which keeps
        // two active.
        pick(title(1), title(9));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("4,9", active(base));
    }

    @Test
    public void returnToHothRaisesTheThreatAfterSideAndStoryMissions() {
        long hoth = campaign(3, 1, 2);
        long base = campaign(1, 1, 2);
        for (long campaign : new long[]{hoth, base}) {
            deck(CampaignSideMissionDeck.CONTENT_URI, campaign, 1, 4, 6, 9);
            // Both campaigns get mission 11 at threat 3 after their opening mission.
            played(campaign, 11, 3); // a side mission at threat 3
        }
        open(hoth);
        add(1);
        waitFor(() -> list().getCount() == 3);
        // On Hoth, a mission added after the side mission gets its threat raised by one: 2, 3,
        // then 4.
        assertEquals("2,3,4", played(hoth, "threat"));

        played(hoth, 59, 4); // a story mission at threat 4
        add(4);
        waitFor(() -> list().getCount() == 5);
        // Story mission 59 at threat 4 is followed by an added mission at threat 5.
        assertEquals("2,3,4,4,5", played(hoth, "threat"));
        assertTrue(row(0), row(0).contains(str(R.string.threat) + ": 5|"));

        back();
        open(base); // other campaigns keep the last threat
        add(1);
        waitFor(() -> list().getCount() == 3);
        // The Base campaign repeats the last threat, 3, without raising it.
        assertEquals("2,3,3", played(base, "threat"));
    }

    @Test
    public void returnToHothAddsAMissionAfterALoneForcedOne() {
        long hoth = campaign(3, 1, 2);
        deck(CampaignSideMissionDeck.CONTENT_URI, hoth, 1, 4);
        // Removes even the opening mission, so the forced mission stands alone.
        activity.getContentResolver().delete(PlayedMission.CONTENT_URI, "campaign_id=" + hoth, null);
        played(hoth, 16, 3); // a forced side mission, with no mission before it
        open(hoth);
        add(1);
        waitFor(() -> list().getCount() == 2);
        assertEquals("16,1", played(hoth, "mission_id"));
        // With no mission before the forced one, the added mission keeps threat 3 instead of
        // raising it.
        assertEquals("3,3", played(hoth, "threat"));
    }

    @Test
    public void savedCreditsScaleWithTheHeroesOnTheCampaignList() {
        // Two Base campaigns, one with two heroes and one with three.
        long two = campaign(1, 1, 2);
        long three = campaign(1, 1, 2, 3);
        for (long campaign : new long[]{two, three}) {
            open(campaign);
            detail(0);
            // The opening mission of each is saved as a Rebel win.
            tap(R.id.md_radio_rebel_win);
            menu(R.id.action_save);
            waitFor(() -> screen() instanceof MissionListFragment);
            back();
        }
        waitFor(() -> screen() instanceof CampaignListFragment);
        // 400 = 2 × 200 and 600 = 3 × 200.
        for (long[] credits : new long[][]{{two, 400}, {three, 600}}) { // 200 a hero for the win
            TextView text = list().getAdapter().getView(position(credits[0]), null, list()).findViewById(R.id.cl_rebelCredit);
            assertEquals(str(R.string.camp_credits) + ": " + credits[1], text.getText().toString());
        }
    }

    @Test
    public void skillsBeyondTheAvailableXpAreRefused() {
        // Twin Shadows campaign with one hero, Diala, in row 1 of the players list.
        openPlayers(campaign(2, 1));
        openSkills(1);
        menu(R.id.action_add);
        ListView items = dialog().getListView();
        pick(0, 1, 2); // 1 + 1 XP fit in 3; another 2 XP do not
        assertEquals(str(R.string.error_not_enough_xp), ShadowToast.getTextOfLatestToast());
        // The 2 XP card would bring the total to 4 of 3, so it is refused and stays unticked.
        assertFalse(items.isItemChecked(2));
        // Picking 1 again unticks it, so 1 + 2 XP fills the 3 exactly.
        pick(1, 2); // without the second 1 XP card, the 2 XP card fits
        assertTrue(items.isItemChecked(2));
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(R.id.xp).equals("0"));
        // Positions 0 and 2 are the cards with ids 2 and 3.
        assertEquals("2,3", query(PlayerXpCard.CONTENT_URI, "xpcard_id", null));
    }
}
