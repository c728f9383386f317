/*
 * Robolectric tests that drive the app's screens to delete campaigns and to buy, delete and hand
 * over equipment, rewards and agenda cards. openItems builds a two-hero campaign and opens one of
 * its item lists. Each test then opens the Add dialog, ticks rows with choose, confirms, and
 * checks the list rows, the available-credit or influence line and the provider's tables. Counts
 * and sums are read straight from the content resolver, so each result is checked both on screen
 * and in the stored data.
 */
package com.sytadex.ia.campaign.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Jobs 4 and 10-12 from the app's start: deleting campaigns, equipment, rewards, agenda cards. */
@RunWith(RobolectricTestRunner.class)
public class ItemJobsTest extends AppTest {

    /**
     * Counts the rows the provider returns for this selection; a null selection counts every row.
     * The cursor is closed by try-with-resources.
     */
    private int count(android.net.Uri uri, String selection) {
        try (Cursor cursor = activity.getContentResolver().query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Sums equipment_buy_cost over the campaign's PlayerEquipment rows in SQL. An aggregate
     * returns exactly one row, so moveToFirst positions on it before the value is read.
     */
    private int spent(long campaignId) {
        try (Cursor cursor = activity.getContentResolver().query(CampaignLogContract.PlayerEquipment.CONTENT_URI,
                new String[]{"SUM(equipment_buy_cost)"}, "campaign_id = " + campaignId, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * getChildAt counts only rows that are laid out, so the position must be a row visible on
     * screen.
     */
    private String row(int position, int id) {
        return ((TextView) list().getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * The line reads as the label, a space and the number, for example "<label> 800", which is why
     * the tests match it with endsWith.
     */
    private String available() {
        return ((TextView) activity.findViewById(R.id.available)).getText().toString();
    }

    /** A Twin Shadows campaign (400 credits a hero) with Diala and Fenn, open on its item list. */
    private long openItems(int menuItem) {
        // A Twin Shadows campaign gives each Rebel 400 start credits, so two heroes give the 800
        // that the equipment test expects.
        long campaignId = newCampaign("Items", 2);
        ContentValues[] players = new ContentValues[2];
        for (int i = 0; i < 2; i++) {
            players[i] = new ContentValues();
            players[i].put("campaign_id", campaignId);
            // Characters 1 and 2 are the heroes whose names the tests later read as Diala Passil
            // and Fenn Signis.
            players[i].put("character_id", i + 1);
            players[i].put("player_type", "Rebel");
            players[i].put("start_credit", 400);
        }
        activity.getContentResolver().bulkInsert(CampaignLogContract.Player.CONTENT_URI, players);
        settle();
        clickRow(0);
        // Opening a campaign may ask a question first; it is accepted only when one is showing.
        if (dialog() != null) {
            press(AlertDialog.BUTTON_POSITIVE);
        }
        menu(R.id.action_players);
        menu(menuItem);
        // The list and its cursor must both be ready before row and list counts are read;
        // otherwise they would see an empty adapter.
        waitFor(() -> screen() instanceof DeletableListFragment
                && ((CursorAdapter) list().getAdapter()).getCursor() != null);
        return campaignId;
    }

    /**
     * Each position is clicked in turn, and the order matters: the credit and influence checks
     * accept ticks only while the running total still fits.
     */
    private void choose(int... items) {
        AlertDialog dialog = dialog();
        for (int item : items) {
            dialog.getListView().performItemClick(null, item, item);
        }
    }

    @Test
    public void deletingCampaignsAsksFirstAndCancelKeepsThem() throws Exception {
        newCampaign("First", 1);
        newCampaign("Second", 1);
        waitFor(() -> list().getCount() == 2);

        // Both rows are marked, so the confirmation message is formatted with the count 2.
        deleteChecked(0, 1);
        assertEquals(activity.getString(R.string.message_confirm_delete_campaigns, 2),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, count(CampaignLogContract.Campaign.CONTENT_URI, null));

        // Only row 0 is deleted, and 'First' survives, so the newer campaign, 'Second', sat in row
        // 0.
        deleteChecked(0);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> list().getCount() == 1);
        assertEquals(1, count(CampaignLogContract.Campaign.CONTENT_URI, "name = 'First'"));
    }

    @Test
    public void equipmentIsBoughtWithinTheCreditDeletedAndGivenToAnotherHero() throws Exception {
        long campaignId = openItems(R.id.action_equipment);
        assertEquals("Plasteel Staff", row(0, android.R.id.text1));
        assertEquals("Diala Passil", row(0, android.R.id.text2));
        // 800 is 2 heroes × 400 credits, with the equipment already in the list costing nothing.
        assertEquals(activity.getString(R.string.available_credit) + " 800", available());

        menu(R.id.action_add);
        choose(0, 1, 2, 3, 4, 5, 6, 7); // more than 800 credits' worth: the checks stop at what fits
        assertEquals(activity.getString(R.string.error_not_enough_credit_equipment), ShadowToast.getTextOfLatestToast());
        press(AlertDialog.BUTTON_POSITIVE);
        // The list starts with 2 rows, so every row beyond those was just bought.
        waitFor(() -> list().getCount() > 2);
        int bought = list().getCount() - 2;
        int spent = spent(campaignId);
        assertTrue(spent > 0 && spent <= 800);
        waitFor(() -> available().endsWith(" " + (800 - spent)));

        // Row 2 is the first bought row. Deleting it leaves 1 + bought rows and raises the
        // available credit by that item's cost.
        deleteChecked(2);
        waitFor(() -> list().getCount() == 1 + bought && available().endsWith(" " + (800 - spent(campaignId))));
        assertTrue(spent(campaignId) < spent);

        // Row 0's hero is changed: accept the question, pick the second hero and confirm.
        clickRow(0);
        press(AlertDialog.BUTTON_POSITIVE);
        choose(1);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> row(0, android.R.id.text2).equals("Fenn Signis"));
        // After the hand-over, the equipment rows with ids 1 and 2 in this campaign both belong to
        // the player whose character is 2.
        assertEquals(2, count(CampaignLogContract.PlayerEquipment.CONTENT_URI,
                "campaign_id = " + campaignId + " AND equipment_id IN (1, 2) AND player_id = "
                        + "(SELECT _id FROM Player WHERE character_id = 2)"));
    }

    @Test
    public void rewardsAreAddedAndGivenToAHero() {
        openItems(R.id.action_rewards);
        // Rows that exist before the purchase; the new rewards are expected to be appended from
        // this position on.
        int before = list().getCount();
        menu(R.id.action_add);
        choose(0, 1);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> list().getCount() == before + 2);
        // A newly added reward belongs to no hero, so its second line is empty.
        assertEquals("", row(before, android.R.id.text2));

        clickRow(before);
        press(AlertDialog.BUTTON_POSITIVE);
        choose(0);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> row(before, android.R.id.text2).equals("Diala Passil"));
    }

    @Test
    public void agendaCardsAreBoughtWithinTheInfluence() {
        long campaignId = openItems(R.id.action_agenda_cards);
        // One agenda set is given to the campaign so that the Add dialog has cards to offer.
        ContentValues set = new ContentValues();
        set.put("campaign_id", campaignId);
        set.put("agenda_set_id", 1);
        activity.getContentResolver().bulkInsert(CampaignLogContract.CampaignAgendaDeck.CONTENT_URI,
                new ContentValues[]{set});
        ContentValues influence = new ContentValues();
        // Sets influence_earned on every played mission of the campaign; here that is only the
        // opening mission, so the available influence is 2.
        influence.put("influence_earned", 2);
        activity.getContentResolver().update(CampaignLogContract.PlayedMission.CONTENT_URI, influence,
                "campaign_id = " + campaignId, null);
        waitFor(() -> available().endsWith(" 2"));

        menu(R.id.action_add);
        choose(0, 1); // 2 of 2 influence, then 1 more
        assertEquals(activity.getString(R.string.error_not_enough_inf_agenda), ShadowToast.getTextOfLatestToast());
        press(AlertDialog.BUTTON_POSITIVE);
        // The first card uses both influence points, so at least one row appears and the influence
        // drops to 0.
        waitFor(() -> list().getCount() > 0 && available().endsWith(" 0"));
    }
}
