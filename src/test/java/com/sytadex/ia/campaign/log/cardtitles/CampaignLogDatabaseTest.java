/*
 * Tests the campaign log database on its first and second start, then the provider and the asset's
 * triggers at version 14. Between tests, each singleton's static instance is reset by reflection,
 * and an open database is closed, so every load starts like a new process. load installs a
 * listener, calls ensureLoaded and pumps the main looper until the listener reports. The remaining
 * tests write rows through the content resolver the way the app's dialogs do, then read back
 * counts, columns and the available-credit query.
 */
package com.sytadex.ia.campaign.log.cardtitles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.sytadex.ia.campaign.log.provider.CampaignLogContract.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** First and second start of the database, then the provider and the asset's triggers at v14. */
@RunWith(RobolectricTestRunner.class)
public class CampaignLogDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    /**
     * One entry per progress callback, holding the total reported with it.
     */
    private final List<Integer> progressTotals = new ArrayList<>();
    private int lastProgress;
    /**
     * Null until the listener reports; the wait in load runs until it is set.
     */
    private Boolean success;
    private Exception failure;

    /** Both singletons outlive a test's app and data dir; a new process starts with neither. */
    @Before
    @After
    public void resetSingletons() throws Exception {
        // Each class's static "instance" field is cleared. An open database is closed first, so
        // the next test opens the file again.
        for (Class<?> k : new Class<?>[]{CampaignLogManager.class, CampaignLogDatabase.class}) {
            Field f = k.getDeclaredField("instance");
            f.setAccessible(true);
            if (f.get(null) instanceof CampaignLogDatabase) ((CampaignLogDatabase) f.get(null)).close();
            f.set(null, null);
        }
    }

    /** ensureLoaded() on a new manager; pumps the main looper until the listener reports. */
    private int load() throws InterruptedException {
        // Cleared first, so the wait below cannot end on an earlier test's result.
        success = null;
        progressTotals.clear();
        CampaignLogManager manager = CampaignLogManager.getInstance(app);
        // The listener is attached before ensureLoaded, so no callback can come before it is in
        // place.
        manager.listener = new CampaignLogManager.LoadListener() {
            @Override public void onLoadFinished(boolean ok, Exception e) { success = ok; failure = e; }
            @Override public void onProgress(int current, int total) { progressTotals.add(total); lastProgress = current; }
        };
        // The state reported at the time of the call, before the load has finished.
        int state = manager.ensureLoaded();
        // The callbacks arrive through the main looper, so the loop pumps it every 5 ms for up to
        // 30 seconds.
        for (long end = System.currentTimeMillis() + 30_000; success == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNull(failure);
        assertEquals(true, success);
        assertFalse(progressTotals.isEmpty());
        return state;
    }

    /** One int column of every row the provider returns. */
    private int[] ints(Uri uri, String column, String selection) {
        try (Cursor c = cr.query(uri, new String[]{column}, selection, null, null)) {
            int[] values = new int[c.getCount()];
            while (c.moveToNext()) values[c.getPosition()] = c.getInt(0);
            return values;
        }
    }

    /** Key, value pairs; ints stay Integer as the dialogs put them. */
    private static ContentValues cv(Object... kv) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            // Only Integer and String values are accepted; any other type fails the String cast.
            if (kv[i + 1] instanceof Integer) v.put((String) kv[i], (Integer) kv[i + 1]);
            else v.put((String) kv[i], (String) kv[i + 1]);
        }
        return v;
    }

    /** As NewCampaignDialogFragment does. */
    private int newCampaign(int type) {
        // The returned URI ends with the new row's id.
        return Integer.parseInt(cr.insert(Campaign.CONTENT_URI, cv("name", "Test", "campaign_type", type)).getLastPathSegment());
    }

    /** Saves the Rebel side as ChoosePlayerDialog does. */
    private void addRebels(int campaign, int type, int... characters) {
        CampaignType t = CampaignType.fromId(type);
        ContentValues[] rows = new ContentValues[characters.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = cv("campaign_id", campaign, "character_id", characters[i], "character_name", "Hero", "player_type",
                    "Rebel", "start_xp", t.startXp, "start_credit", t.startCredit, "name", "Player" + (i + 2));
        }
        assertEquals(rows.length, cr.bulkInsert(Player.CONTENT_URI, rows));
    }

    private int availableCredit(int campaign) {
        String id = String.valueOf(campaign); // one per "?" of the raw query
        // The six copies feed the six sums named below.
        try (Cursor c = cr.query(AvailableCredit.CONTENT_URI, null, null, new String[]{id, id, id, id, id, id}, null)) {
            assertTrue(c.moveToFirst());
            // start + earned - spent + sell - agenda discard - reward spent (NULL sums read as 0)
            return c.getInt(0) + c.getInt(1) - c.getInt(2) + c.getInt(3) - c.getInt(4) - c.getInt(5);
        }
    }

    @Test
    public void freshInstallCopiesAssetAndProviderAnswersAtVersion14() throws Exception {
        assertEquals(CampaignLogManager.LoadState.LOADING, load());
        // One step a 4096-byte buffer of the asset, ending at the total.
        int buffers = (app.getAssets().open("imperial_assault_campaign_log.db").readAllBytes().length + 4095) / 4096;
        // Every callback reports the same total.
        assertTrue(progressTotals.stream().allMatch(t -> t == buffers));
        assertEquals(buffers, lastProgress);
        assertEquals(122, ints(Mission.CONTENT_URI, "_id", null).length);
        assertEquals(86, ints(Equipment.CONTENT_URI, "_id", null).length);
        // The Imperial Ally rewards above 70 are exactly 74, 75 and 77.
        assertArrayEquals(new int[]{74, 75, 77}, ints(Reward.CONTENT_URI, "_id", "_id > 70 AND type = 'Imperial Ally'"));
        assertEquals(14, CampaignLogDatabase.getInstance(app).getReadableDatabase().getVersion());
    }

    @Test
    public void loadWithNoListenerStillEndsLoaded() throws Exception {
        // No listener is set on this manager.
        CampaignLogManager manager = CampaignLogManager.getInstance(app);
        assertEquals(CampaignLogManager.LoadState.LOADING, manager.ensureLoaded());
        // Polls until ensureLoaded no longer answers LOADING, for up to 30 seconds.
        for (long end = System.currentTimeMillis() + 30_000;
                manager.ensureLoaded() == CampaignLogManager.LoadState.LOADING && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(CampaignLogManager.LoadState.LOADED, manager.ensureLoaded());
    }

    @Test
    public void secondStartVersionChecksAndKeepsTheData() throws Exception {
        load();
        int campaign = newCampaign(1);
        // Nulling the singletons keeps the database file, as a second start would find it.
        resetSingletons(); // a second start, with the db file already there
        assertEquals(CampaignLogManager.LoadState.READY, load());
        // On the second start, each callback reports a total of 4 steps instead of the asset's
        // buffer count.
        assertTrue(progressTotals.stream().allMatch(t -> t == 4));
        assertArrayEquals(new int[]{1}, ints(Campaign.CONTENT_URI, "campaign_type", "_id=" + campaign));
    }

    @Test
    public void eachCampaignTypeGetsItsOpeningMission() throws Exception {
        load();
        // Indexed by campaign type; index 0 is unused. Types 1 to 5 open with missions 22, 49, 58,
        // 90 and 108.
        int[] opening = {0, 22, 49, 58, 90, 108};
        for (int type = 1; type <= 5; type++) {
            assertArrayEquals(new int[]{opening[type]},
                    ints(PlayedMission.CONTENT_URI, "mission_id", "campaign_id=" + newCampaign(type)));
        }
    }

    @Test
    public void deletingCampaignRemovesItsPlayersAndMissionsOnly() throws Exception {
        load();
        int doomed = newCampaign(1), kept = newCampaign(1);
        // Both campaigns get two Rebels; the kept one must stay intact.
        for (int c : new int[]{doomed, kept}) addRebels(c, 1, 1, 2);
        String d = "campaign_id=" + doomed, k = "campaign_id=" + kept;
        assertEquals(2, ints(Player.CONTENT_URI, "_id", d).length);
        assertEquals(1, cr.delete(Campaign.CONTENT_URI, "_id IN (" + doomed + ")", null));
        assertEquals(0, ints(Player.CONTENT_URI, "_id", d).length);
        assertEquals(0, ints(PlayedMission.CONTENT_URI, "_id", d).length);
        assertEquals(2, ints(Player.CONTENT_URI, "_id", k).length);
        // The kept campaign still has its one opening mission.
        assertEquals(1, ints(PlayedMission.CONTENT_URI, "_id", k).length);
    }

    @Test
    public void buyingAndDeletingXpCardsMovesXpSpent() throws Exception {
        load();
        int campaign = newCampaign(1);
        addRebels(campaign, 1, 1, 2);
        int player = ints(Player.CONTENT_URI, "_id", "campaign_id=" + campaign + " AND character_id=1")[0];
        // Diala's cards 3 and 5 cost 2 and 3 XP.
        assertArrayEquals(new int[]{2, 3}, ints(XpCard.CONTENT_URI, "cost", "ch_id=1 AND _id IN (3,5)"));
        ContentValues[] rows = { // Diala's cards 3 and 5, bought as BuySkillsDialogFragment does
                cv("player_id", player, "xpcard_id", 3, "cost", 2, "xpcard_name", "Battle Meditation"),
                cv("player_id", player, "xpcard_id", 5, "cost", 3, "xpcard_name", "Snap Kick")};
        assertEquals(2, cr.bulkInsert(PlayerXpCard.CONTENT_URI, rows));
        // xp_spent becomes 2 + 3 = 5 without the test writing it.
        assertArrayEquals(new int[]{5}, ints(Player.CONTENT_URI, "xp_spent", "_id=" + player));
        int bought = ints(PlayerXpCard.CONTENT_URI, "_id", "player_id=" + player + " AND xpcard_id=3")[0];
        assertEquals(1, cr.delete(PlayerXpCard.CONTENT_URI, "_id IN (" + bought + ")", null));
        // Deleting card 3 takes its 2 XP off again, leaving 3.
        assertArrayEquals(new int[]{3}, ints(Player.CONTENT_URI, "xp_spent", "_id=" + player));
    }

    @Test
    public void boughtEquipmentLowersAvailableCredit() throws Exception {
        load();
        int campaign = newCampaign(2); // Twin Shadows: 400 start credit per rebel
        addRebels(campaign, 2, 1, 2);
        // 2 Rebels × 400 = 800.
        assertEquals(800, availableCredit(campaign));
        int cost = ints(Equipment.CONTENT_URI, "cost", "_id=10")[0];
        assertTrue(cost > 0);
        // The bought row names only the campaign and the equipment, with no player.
        ContentValues[] bought = {cv("campaign_id", campaign, "equipment_id", 10)}; // as BuyEquipment does
        assertEquals(1, cr.bulkInsert(PlayerEquipment.CONTENT_URI, bought));
        // The available credit drops by exactly the equipment's cost.
        assertEquals(800 - cost, availableCredit(campaign));
    }
}
