/*
 * Serves campaign log data from a SQLite database to the rest of the app as an Android
 * ContentProvider, turning each content URI registered in the static matcher into a table, a join
 * or an aggregate query. The write methods bulkInsert, insert, update and delete each take
 * DatabaseLock.LOCK, write through the helper that onCreate stores, then call notifyChange on
 * every URI whose data is built from the changed table, and finally call
 * BackupManager.dataChanged. Several bulk paths delete a campaign's rows, insert the new set and
 * write the row count back into Campaign, all in one transaction. Reads go through
 * SQLiteQueryBuilder, except the credit and influence totals, which are raw aggregate SQL. A write
 * that affects no rows throws SQLException instead of returning 0.
 */
package com.sytadex.ia.campaign.log.provider;

import android.app.backup.BackupManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.sytadex.ia.campaign.log.cardtitles.DatabaseLock;
import com.sytadex.ia.campaign.log.cardtitles.CampaignLogDatabase;
import com.sytadex.ia.campaign.log.cardtitles.MissionType;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.AvailableCredit;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.AvailableInfluence;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.Campaign;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.CampaignSummary;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.PlayedMission;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.Player;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.PlayerAgendaCard;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.PlayerAgendaCardList;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.PlayerEquipment;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.PlayerEquipmentList;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.PlayerRewardList;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.PlayerSummary;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract.PlayerXpCard;


/**
 * Every method starts from uriMatcher.match, so a path string added below also needs a case in
 * getType and in each method that should accept it. Otherwise it falls to that method's default
 * branch.
 */
public class CampaignLogContentProvider extends ContentProvider {

    /**
     * Built with NO_MATCH, so any URI whose authority or path is not registered matches as -1.
     * That value lands in each switch's default branch, where an exception is thrown or, in
     * bulkInsert, the call goes on to super.
     */
    private static final UriMatcher uriMatcher =
            new UriMatcher(UriMatcher.NO_MATCH);

    //URI match codes
    private static final int CAMPAIGN_TABLE = 101;
    /**
     * Pairs with the "campaign/#" pattern, where # matches one numeric path segment, so
     * "campaign/12" matches here and "campaign" matches CAMPAIGN_TABLE.
     */
    private static final int CAMPAIGN_TABLE_ID = 102;

    /**
     * The codes only need to be distinct within this matcher. Their numeric order carries no
     * meaning.
     */
    private static final int CAMPAIGN_SUMMARY_TABLE = 103;
    /**
     * Pairs with "campaign_summary/#". getType reports an item MIME type for it.
     */
    private static final int CAMPAIGN_SUMMARY_TABLE_ID = 104;

    /*this is not a table*/
    private static final int ALL_CHARACTERS_SETTINGS = 105;

    /*constants of Player Table*/
    private static final int PLAYER_TABLE = 107;
    /**
     * Pairs with "player/#", the single-row form of the Player URI.
     */
    private static final int PLAYER_TABLE_ID = 108;

    /*constants of Player Summary Table*/
    private static final int PLAYER_SUMMARY = 109;

    /*Player's equipment table*/
    private static final int PLAYER_EQUIPMENT = 111;

    /*Played Mission Table*/
    private static final int PLAYED_MISSION = 113;

    /*Player rewards*/
    private static final int PLAYER_REWARD = 115;

    /*Mission Table*/
    private static final int MISSION_TABLE = 117;

    /*Mission Summary*/
    private static final int MISSION_SUMMARY = 119;

    /*Equipment Table*/
    private static final int EQUIPMENT_TABLE = 121;

    /*XP Card Table*/
    private static final int XPCARD_TABLE = 123;

    /*Player XP Card Table*/
    private static final int PLAYER_XPCARD = 125;

    /*Available Credit Table*/
    private static final int AVAILABLE_CREDIT = 127;

    /*Mission side objective table*/
    private static final int MISSION_SIDE_OBJECTIVES_TABLE = 129;

    /*Agenda Card Table*/
    private static final int AGENDA_CARD_TABLE = 131;

    /*Player's Agenda Card Table*/
    private static final int PLAYER_AGENDA_CARD_TABLE = 133;

    /*Available Influence*/
    private static final int AVAILABLE_INFLUENCE = 135;

    /*Reward List*/
    private static final int REWARD_TABLE = 137;

    /*Agenda Deck Setup*/
    private static final int AGENDA_DECK_SETUP = 139;

    /*Campaign_Agenda_Deck TABLE*/
    private static final int CAMPAIGN_AGENDA_DECK_TABLE = 141;


    /*Campaign_Side_Mission_Deck*/
    private static final int CAMPAIGN_SIDE_MISSION_DECK_SETUP = 143;
    /**
     * Side mission and threat mission decks get separate codes but are both stored in
     * Campaign_SideMissionDeck. bulkInsert tells them apart by the Mission category of each row.
     */
    private static final int CAMPAIGN_SIDE_MISSION_DECK_TABLE = 145;
    /**
     * Numbered 154, out of sequence with its neighbours. That is harmless because the matcher
     * compares codes only for equality.
     */
    private static final int CAMPAIGN_THREAT_MISSION_DECK_TABLE = 154;

    /*Buy Agenda Card*/
    private static final int AGENDA_CARD_BUY = 147;


    /*reward list*/
    private static final int PLAYER_REWARD_LIST = 149;

    /*player agenda card list*/
    private static final int PLAYER_AGENDA_CARD_LIST = 151;

    /*player equipment list*/
    private static final int PLAYER_EQUIPMENT_LIST = 153;

    /*campaign play mission deck list*/
    private static final int CAMPAIGN_MISSION_IN_PLAY_DECK_LIST = 155;

    static {
        // All patterns share one authority string, so a URI must carry exactly this authority and
        // one of these paths to match.
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "campaign", CAMPAIGN_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "campaign/#", CAMPAIGN_TABLE_ID);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "campaign_summary", CAMPAIGN_SUMMARY_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "campaign_summary/#", CAMPAIGN_SUMMARY_TABLE_ID);
        // character_setup names a query, not a table. query() turns it into a Character-to-Player
        // left join filtered by campaign.
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "character_setup", ALL_CHARACTERS_SETTINGS);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "player", PLAYER_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "player/#", PLAYER_TABLE_ID);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "player_summary", PLAYER_SUMMARY);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "player_equipment", PLAYER_EQUIPMENT);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "played_mission", PLAYED_MISSION);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "player_reward", PLAYER_REWARD);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "mission", MISSION_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "equipment", EQUIPMENT_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "played_mission_summary", MISSION_SUMMARY);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "xp_card", XPCARD_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "player_xp_card", PLAYER_XPCARD);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "available_credit", AVAILABLE_CREDIT);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "mission_side_objectives", MISSION_SIDE_OBJECTIVES_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "agenda_card", AGENDA_CARD_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "player_agenda_card", PLAYER_AGENDA_CARD_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "available_influence", AVAILABLE_INFLUENCE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "reward", REWARD_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "agenda_deck_setup", AGENDA_DECK_SETUP);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "campaign_agenda_deck", CAMPAIGN_AGENDA_DECK_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "side_mission_setup", CAMPAIGN_SIDE_MISSION_DECK_SETUP);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "campaign_side_mission_deck", CAMPAIGN_SIDE_MISSION_DECK_TABLE);
        // Reads and writes the same table as campaign_side_mission_deck. Only bulkInsert treats
        // the two URIs differently.
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "campaign_threat_mission_deck", CAMPAIGN_THREAT_MISSION_DECK_TABLE);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "agenda_card_buy", AGENDA_CARD_BUY);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "player_reward_list", PLAYER_REWARD_LIST);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "player_agendacard_list", PLAYER_AGENDA_CARD_LIST);
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "player_equipment_list", PLAYER_EQUIPMENT_LIST);
        // The in-play deck URI also maps onto Campaign_SideMissionDeck. Its writes append or
        // update rows and never clear a category first.
        uriMatcher.addURI("com.sytadex.ia.campaign.log.provider", "campaign_mission_in_play", CAMPAIGN_MISSION_IN_PLAY_DECK_LIST);


    }

    /**
     * Assigned in onCreate. The framework calls onCreate before routing any query or write here,
     * so every method can dereference it directly.
     */
    private CampaignLogDatabase dbHelper;

    /**
     * Runs each of the nine handled URI codes as one transaction, so a failed row undoes every
     * earlier insert and delete in the same call. The return value is the number of rows inserted.
     * Codes with no case here go to ContentProvider.bulkInsert, which calls insert() once per row.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {

        // Counts successful inserts. The replace-style cases also store this count in a Campaign
        // column, so it must reach exactly the array length before the update runs.
        int numInserted = 0;
        int uriType = uriMatcher.match(uri);
        String tableName;


        // Every write path synchronizes on the same static lock, so writes from this provider run
        // one at a time within the process. Java monitors are reentrant, so the default branch's
        // nested calls to insert(), which lock again, do not deadlock.
        synchronized (DatabaseLock.LOCK) {
            SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();

            switch (uriType) {

                // Replaces one side's players in a campaign. The campaign id and side come only
                // from the first row, so callers must send rows that all share them. An empty
                // array throws ArrayIndexOutOfBoundsException, and a missing campaign_id throws
                // NullPointerException when it is unboxed.
                case PLAYER_TABLE: {

                    sqlDB.beginTransaction();

                    try {
                        int campaignId = valuesArray[0].getAsInteger("campaign_id");
                        // Used as a LIKE pattern in the delete, so the match ignores ASCII case
                        // and any % or _ in the value acts as a wildcard.
                        String playerType = valuesArray[0].getAsString("player_type");

                        // Replaces all players of this side in the campaign
                        sqlDB.delete("Player", "campaign_id= ? AND player_type LIKE ?",
                                new String[]{String.valueOf(campaignId), playerType});

                        // Inserts run only after the delete. Because of that order, rows in this
                        // array that match the deleted side are not removed again.
                        for (ContentValues values : valuesArray) {
                            // SQLiteDatabase.insert returns -1 on failure. The rowId > 0 test
                            // treats that, and any non-positive id, as a failed row.
                            long rowId = sqlDB.insert("Player", null, values);

                            if (rowId > 0) {
                                numInserted++;
                            } else {
                                // Throwing here skips setTransactionSuccessful, so the finally
                                // block's endTransaction rolls back the earlier delete and
                                // inserts, and the exception reaches the caller.
                                throw new SQLException("Failed to add record into: " + uri);
                            }
                        }

                        // The old rows were deleted first, so the count overwrites the column
                        // rather than adding to it. For example, three rebel rows set
                        // num_rebel_players to 3 whatever it held before.
                        ContentValues values = new ContentValues();
                        // The comparison is case-sensitive String.equals, so only the exact value
                        // "Imperial" updates num_imperial_players. Every other value updates
                        // num_rebel_players.
                        if (playerType.equals("Imperial")) {
                            values.put("num_imperial_players", numInserted);
                        } else {
                            values.put("num_rebel_players", numInserted);
                        }
                        // Runs inside the same transaction, so the Campaign count and the Player
                        // rows commit or roll back together.
                        sqlDB.update("Campaign", values, "_id = ?",
                                new String[]{String.valueOf(campaignId)});


                        // Marks the transaction for commit. The commit itself happens in
                        // endTransaction in the finally block, and only if no exception was thrown
                        // before this line.
                        sqlDB.setTransactionSuccessful();

                        // Campaign and CampaignSummary are notified along with the passed URI
                        // because the player counts live in the Campaign row.
                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(Campaign.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(CampaignSummary.CONTENT_URI, null);
                        // Tells the platform backup service that this package's data changed, so a
                        // backup gets scheduled. It is called only on the success path.
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");


                    } finally {
                        // Commits if setTransactionSuccessful ran, otherwise rolls back. It runs
                        // on every path, including the SQLException thrown inside the loop.
                        sqlDB.endTransaction();
                    }


                    break;
                }

                // Replaces a campaign's whole agenda deck. Every Campaign_AgendaDeck row for the
                // campaign id read from the first element is removed before the new rows go in, so
                // the same empty-array and missing-id rules as the player case apply.
                case CAMPAIGN_AGENDA_DECK_TABLE: {

                    sqlDB.beginTransaction();

                    try {
                        int campaignId = valuesArray[0].getAsInteger("campaign_id");

                        sqlDB.delete("Campaign_AgendaDeck", "campaign_id= ?",
                                new String[]{String.valueOf(campaignId)});

                        for (ContentValues values : valuesArray) {
                            long rowId = sqlDB.insert("Campaign_AgendaDeck", null, values);

                            if (rowId > 0) {
                                numInserted++;
                            } else {
                                throw new SQLException("Failed to add record into: " + uri);
                            }
                        }

                        ContentValues values = new ContentValues();
                        // The count equals the number of rows sent. Four agenda set rows set
                        // num_agenda_sets to 4 and drop any sets chosen earlier.
                        values.put("num_agenda_sets", numInserted);
                        sqlDB.update("Campaign", values, "_id = ?",
                                new String[]{String.valueOf(campaignId)});


                        sqlDB.setTransactionSuccessful();

                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(Campaign.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(CampaignSummary.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");


                    } finally {
                        sqlDB.endTransaction();
                    }


                    break;
                }


                // Appends equipment rows with no prior delete and no Campaign count. Notifications
                // target the equipment list and available credit, not the URI passed in, because
                // the credit totals sum Player_Equipment costs.
                case PLAYER_EQUIPMENT: {
                    sqlDB.beginTransaction();

                    try {

                        // Any empty array commits an empty transaction and returns 0 here. Only
                        // the replace-style cases read element 0.
                        for (ContentValues values : valuesArray) {
                            long rowId = sqlDB.insert("Player_Equipment", null, values);

                            if (rowId > 0) {
                                numInserted++;
                            } else {
                                throw new SQLException("Failed to add record into: " + uri);
                            }
                        }

                        sqlDB.setTransactionSuccessful();

                        getContext().getContentResolver().notifyChange(PlayerEquipmentList.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(AvailableCredit.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } finally {
                        sqlDB.endTransaction();
                    }


                    break;
                }

                // Appends reward rows. PlayerRewardList is notified because its join starts from
                // Player_Reward.
                case PLAYER_REWARD: {
                    sqlDB.beginTransaction();

                    try {

                        for (ContentValues values : valuesArray) {
                            long rowId = sqlDB.insert("Player_Reward", null, values);

                            if (rowId > 0) {
                                numInserted++;
                            } else {
                                throw new SQLException("Failed to add record into: " + uri);
                            }
                        }

                        sqlDB.setTransactionSuccessful();

                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(PlayerRewardList.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");


                    } finally {
                        sqlDB.endTransaction();
                    }


                    break;
                }

                // Appends agenda card rows. AvailableInfluence is notified because inf_spent sums
                // costs from Player_AgendaCard.
                case PLAYER_AGENDA_CARD_TABLE: {
                    sqlDB.beginTransaction();

                    try {

                        for (ContentValues values : valuesArray) {
                            long rowId = sqlDB.insert("Player_AgendaCard", null, values);
                            if (rowId > 0) {
                                numInserted++;
                            } else {
                                throw new SQLException("Failed to add record into: " + uri);
                            }
                        }

                        sqlDB.setTransactionSuccessful();

                        getContext().getContentResolver().notifyChange(PlayerAgendaCardList.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(AvailableInfluence.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } finally {
                        sqlDB.endTransaction();
                    }


                    break;
                }

                // Appends XP card rows, then notifies the Player and PlayerSummary URIs along with
                // the one passed in.
                case PLAYER_XPCARD: {
                    sqlDB.beginTransaction();

                    try {

                        for (ContentValues values : valuesArray) {
                            long rowId = sqlDB.insert("Player_XPCard", null, values);
                            if (rowId > 0) {
                                numInserted++;
                            } else {
                                throw new SQLException("Failed to add record into: " + uri);
                            }
                        }

                        sqlDB.setTransactionSuccessful();

                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(Player.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(PlayerSummary.CONTENT_URI, null);

                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } finally {
                        sqlDB.endTransaction();
                    }


                    break;
                }


                // Replaces only the hero side missions in a campaign's deck. The correlated EXISTS
                // subquery keeps deck rows whose Mission category does not match that label, so
                // threat missions in the same table survive. The table name in the subquery
                // differs in case, which SQLite accepts because identifiers are case-insensitive.
                case CAMPAIGN_SIDE_MISSION_DECK_TABLE: {

                    sqlDB.beginTransaction();
                    try {

                        int campaignId = valuesArray[0].getAsInteger("campaign_id");

                        // tableName is used only within this case. The threat and in-play cases
                        // set the same value themselves.
                        tableName = "Campaign_SideMissionDeck";

                        //Following query deletes all existing rows from Campaign_SideMissionDeck that belongs to Hero's SideMissions category.
                        String query = "campaign_id = ? AND EXISTS( Select 1 from Mission where " +
                                "campaign_SideMissionDeck.mission_id = Mission._id AND Mission.category Like ?)";

                        // The category label is bound as a LIKE pattern, so the category match
                        // ignores ASCII case.
                        sqlDB.delete(tableName, query,
                                new String[]{String.valueOf(campaignId), MissionType.HERO_SIDE_MISSIONS.label
                                });


                        for (ContentValues values : valuesArray) {
                            long rowId = sqlDB.insert(tableName, null, values);
                            if (rowId > 0) {
                                numInserted++;
                            } else {
                                throw new SQLException("Failed to add record into: " + uri);
                            }
                        }


                        ContentValues values = new ContentValues();
                        // Counts every row in the array whatever category its mission has, so
                        // callers are expected to send only hero side mission rows here.
                        values.put("num_side_missions", numInserted);
                        sqlDB.update("Campaign", values, "_id = ?",
                                new String[]{String.valueOf(campaignId)});


                        sqlDB.setTransactionSuccessful();

                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(Campaign.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(CampaignSummary.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } finally {
                        sqlDB.endTransaction();
                    }


                    break;
                }

                // Same table and same delete query as the side mission case, with the threat label
                // bound instead. This lets each category of a campaign's deck be replaced without
                // touching the other.
                case CAMPAIGN_THREAT_MISSION_DECK_TABLE: {
                    sqlDB.beginTransaction();
                    try {

                        int campaignId = valuesArray[0].getAsInteger("campaign_id");

                        tableName = "Campaign_SideMissionDeck";

                        // Deletes the existing rows of the threat mission category only
                        String query = "campaign_id = ? AND EXISTS( Select 1 from Mission where " +
                                "campaign_SideMissionDeck.mission_id = Mission._id AND Mission.category Like ?)";

                        sqlDB.delete(tableName, query,
                                new String[]{String.valueOf(campaignId),
                                        MissionType.THREAT_MISSION.label});

                        for (ContentValues values : valuesArray) {
                            long rowId = sqlDB.insert(tableName, null, values);
                            if (rowId > 0) {
                                numInserted++;
                            } else {
                                throw new SQLException("Failed to add record into: " + uri);
                            }
                        }


                        ContentValues values = new ContentValues();
                        // Three threat mission rows set num_threat_missions to 3, leaving
                        // num_side_missions as it was.
                        values.put("num_threat_missions", numInserted);
                        sqlDB.update("Campaign", values, "_id = ?",
                                new String[]{String.valueOf(campaignId)});

                        sqlDB.setTransactionSuccessful();

                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(Campaign.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(CampaignSummary.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } finally {
                        sqlDB.endTransaction();
                    }
                    break;
                }

                // Appends deck rows with no delete and no Campaign count update, and notifies only
                // the URI passed in.
                case CAMPAIGN_MISSION_IN_PLAY_DECK_LIST: {
                    sqlDB.beginTransaction();
                    try {

                        tableName = "Campaign_SideMissionDeck";

                        for (ContentValues values : valuesArray) {
                            long rowId = sqlDB.insert(tableName, null, values);
                            if (rowId > 0) {
                                numInserted++;
                            } else {
                                throw new SQLException("Failed to add record into: " + uri);
                            }
                        }


                        sqlDB.setTransactionSuccessful();

                        getContext().getContentResolver().notifyChange(uri, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } finally {
                        sqlDB.endTransaction();
                    }
                    break;
                }


                // Unhandled codes go to the base implementation, which calls insert() for each
                // element. insert() throws IllegalArgumentException for any code it does not
                // handle, including unmatched URIs.
                default:
                    return super.bulkInsert(uri, valuesArray);
            }
        }

        // Reached only after a committed transaction, so the value equals valuesArray.length.
        return numInserted;
    }

    /**
     * Deletes with the caller's selection and arguments passed straight through, in a single
     * statement with no transaction. A match of zero rows throws SQLException, so callers must
     * expect an exception when the target rows are already gone. Codes without a case throw
     * IllegalArgumentException.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        String tableName = null;
        int rowsAffected = 0;

        int uriType = uriMatcher.match(uri);

        synchronized (DatabaseLock.LOCK){
            switch (uriType) {
                // Removes Campaign rows matching the caller's selection. CampaignSummary is
                // notified too because it is read from its own table or view but reflects campaign
                // rows.
                case CAMPAIGN_TABLE: {
                    tableName = "Campaign";

                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsAffected = sqLiteDatabase.delete(tableName, selection, selectionArgs);

                    // Zero rows throws even when the row was already deleted, so a repeated delete
                    // of the same campaign fails on the second call.
                    if (rowsAffected > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(CampaignSummary.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to delete record from " + uri);
                    }


                    break;
                }


                // The URI says played_mission but the table is Play_Mission. Credit and influence
                // are notified because both aggregate queries sum Play_Mission columns.
                case PLAYED_MISSION: {
                    tableName = "Play_Mission";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsAffected = sqLiteDatabase.delete(tableName, selection, selectionArgs);

                    if (rowsAffected > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(PlayerSummary.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(AvailableCredit.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(AvailableInfluence.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(CampaignSummary.CONTENT_URI, null);

                        getContext().getContentResolver().notifyChange(PlayerRewardList.CONTENT_URI, null);

                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to delete record from " + uri);
                    }
                    break;
                }

                // Deleting a reward changes credit_reward_spent, which sums
                // Player_Reward.credit_spent, hence the AvailableCredit notification.
                case PLAYER_REWARD: {
                    tableName = "Player_Reward";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsAffected = sqLiteDatabase.delete(tableName, selection, selectionArgs);

                    if (rowsAffected > 0) {
                        getContext().getContentResolver().notifyChange(PlayerRewardList.CONTENT_URI, null);

                        getContext().getContentResolver().notifyChange(PlayerSummary.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(AvailableCredit.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to delete record from " + uri);
                    }
                    break;
                }

                // Equipment buy and sell costs feed credit_spent and credit_sell, so
                // AvailableCredit observers must re-query after the delete.
                case PLAYER_EQUIPMENT: {
                    tableName = "Player_Equipment";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsAffected = sqLiteDatabase.delete(tableName, selection, selectionArgs);

                    if (rowsAffected > 0) {
                        getContext().getContentResolver().notifyChange(PlayerEquipmentList.CONTENT_URI, null);

                        getContext().getContentResolver().notifyChange(AvailableCredit.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to delete record from " + uri);
                    }
                    break;
                }

                // Agenda card rows feed both inf_spent, through cost, extra_cost and
                // gained_influence, and credit_agenda_discard, through credit_cost. Both totals
                // are notified.
                case PLAYER_AGENDA_CARD_TABLE: {
                    tableName = "Player_AgendaCard";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsAffected = sqLiteDatabase.delete(tableName, selection, selectionArgs);

                    if (rowsAffected > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(PlayerAgendaCardList.CONTENT_URI, null);

                        getContext().getContentResolver().notifyChange(AvailableInfluence.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(AvailableCredit.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to delete record from " + uri);
                    }
                    break;
                }


                // XP card removal notifies Player and PlayerSummary as well as the passed URI,
                // matching what bulkInsert does for the same table.
                case PLAYER_XPCARD: {
                    tableName = "Player_XPCard";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsAffected = sqLiteDatabase.delete(tableName, selection, selectionArgs);

                    if (rowsAffected > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(Player.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(PlayerSummary.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to delete record from " + uri);
                    }
                    break;
                }

                // The item URIs and the read-only join URIs have no delete case and land here.
                default:
                    throw new IllegalArgumentException("Unknown URL: " + uri);
            }
        }

        // Only reached when at least one row was deleted, so the returned count is always
        // positive.
        return rowsAffected;
    }


    /**
     * Returns a MIME type per URI code, with cursor.dir for collections and cursor.item for the
     * three numeric-id patterns. The variable named tableName holds that MIME string. Unknown URIs
     * throw instead of returning null. No database access happens, so no lock is taken.
     */
    @Override
    public String getType(Uri uri) {
        int uriType = uriMatcher.match(uri);
        String tableName = null;

        switch (uriType) {
            case CAMPAIGN_TABLE:
                tableName = "vnd.android.ia.cursor.dir/campaign";
                break;
            case CAMPAIGN_TABLE_ID:
                tableName = "vnd.android.ia.cursor.item/campaign";
                break;
            case CAMPAIGN_SUMMARY_TABLE:
                tableName = "vnd.android.ia.cursor.dir/campaign_summary";
                break;
            case CAMPAIGN_SUMMARY_TABLE_ID:
                tableName = "vnd.android.ia.cursor.item/campaign_summary";
                break;
            case ALL_CHARACTERS_SETTINGS:
                tableName = "vnd.android.ia.cursor.dir/character_setup";
                break;
            case PLAYER_TABLE:
                tableName = "vnd.android.ia.cursor.dir/player";
                break;
            case PLAYER_TABLE_ID:
                tableName = "vnd.android.ia.cursor.item/player";
                break;
            case PLAYER_SUMMARY:
                tableName = "vnd.android.ia.cursor.dir/player_summary";
                break;
            case PLAYER_EQUIPMENT:
                tableName = "vnd.android.ia.cursor.dir/player_equipment";
                break;
            case PLAYED_MISSION:
                tableName = "vnd.android.ia.cursor.dir/played_mission";
                break;
            case PLAYER_REWARD:
                tableName = "vnd.android.ia.cursor.dir/player_reward";
                break;
            case MISSION_TABLE:
                tableName = "vnd.android.ia.cursor.dir/mission";
                break;
            case EQUIPMENT_TABLE:
                tableName = "vnd.android.ia.cursor.dir/equipment";
                break;
            case MISSION_SUMMARY:
                tableName = "vnd.android.ia.cursor.dir/played_mission_summary";
                break;
            case XPCARD_TABLE:
                tableName = "vnd.android.ia.cursor.dir/xp_card";
                break;
            case PLAYER_XPCARD:
                tableName = "vnd.android.ia.cursor.dir/player_xp_card";
                break;

            case AVAILABLE_CREDIT:
                tableName = "vnd.android.ia.cursor.dir/available_credit";
                break;

            case MISSION_SIDE_OBJECTIVES_TABLE:
                tableName = "vnd.android.ia.cursor.dir/mission_side_objectives";
                break;
            case AGENDA_CARD_TABLE:
                tableName = "vnd.android.ia.cursor.dir/agenda_card";
                break;
            case PLAYER_AGENDA_CARD_TABLE:
                tableName = "vnd.android.ia.cursor.dir/player_agenda_card";
                break;

            case AVAILABLE_INFLUENCE:
                tableName = "vnd.android.ia.cursor.dir/available_influence";
                break;
            case REWARD_TABLE:
                tableName = "vnd.android.ia.cursor.dir/reward";
                break;

            case AGENDA_DECK_SETUP:
                tableName = "vnd.android.ia.cursor.dir/agenda_deck_setup";
                break;

            case CAMPAIGN_AGENDA_DECK_TABLE:
                tableName = "vnd.android.ia.cursor.dir/campaign_agenda_deck";
                break;
            case CAMPAIGN_SIDE_MISSION_DECK_SETUP:
                tableName = "vnd.android.ia.cursor.dir/side_mission_setup";
                break;

            case CAMPAIGN_SIDE_MISSION_DECK_TABLE:
                tableName = "vnd.android.ia.cursor.dir/campaign_side_mission_deck";
                break;

            case CAMPAIGN_THREAT_MISSION_DECK_TABLE:
                tableName = "vnd.android.ia.cursor.dir/campaign_threat_mission_deck";
                break;

            case AGENDA_CARD_BUY:
                tableName = "vnd.android.ia.cursor.dir/agenda_card_buy";
                break;

            case PLAYER_REWARD_LIST:
                tableName = "vnd.android.ia.cursor.dir/player_reward_list";
                break;

            case PLAYER_AGENDA_CARD_LIST:
                tableName = "vnd.android.ia.cursor.dir/player_agendacard_list";
                break;

            case PLAYER_EQUIPMENT_LIST:
                tableName = "vnd.android.ia.cursor.dir/player_equipment_list";
                break;

            case CAMPAIGN_MISSION_IN_PLAY_DECK_LIST:
                tableName = "vnd.android.ia.cursor.dir/campaign_mission_in_play";
                break;

            default:
                throw new IllegalArgumentException("Unknown URL: " + uri);
        }

        return tableName;
    }

    /**
     * Inserts one row for six URI codes with no transaction and returns a content URI with the new
     * row id appended. An insert that fails throws SQLException, and any other code throws
     * IllegalArgumentException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        String tableName = null;

        synchronized (DatabaseLock.LOCK) {

            // id starts at 0 but is always overwritten by the insert call before it is tested.
            long id = 0;
            Uri resultUri = null;

            switch (uriType) {
                case CAMPAIGN_TABLE:
                    tableName = "Campaign";
                    id = dbHelper.getWritableDatabase().insert(tableName, null, values);

                    if (id > 0) {
                        // The new id is appended to the collection URI. A row id of 7 yields
                        // Campaign.CONTENT_URI followed by "/7".
                        resultUri = ContentUris.withAppendedId(Campaign.CONTENT_URI, id);
                        getContext().getContentResolver().notifyChange(resultUri, null);
                        getContext().getContentResolver().notifyChange(CampaignSummary.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to add record into" + uri);
                    }
                    break;

                // Single-row player inserts do not update num_imperial_players or
                // num_rebel_players. Only the bulkInsert path keeps those counts.
                case PLAYER_TABLE:

                    tableName = "Player";
                    id = dbHelper.getWritableDatabase().insert(tableName, null, values);

                    if (id > 0) {
                        resultUri = ContentUris.withAppendedId(Player.CONTENT_URI, id);
                        getContext().getContentResolver().notifyChange(resultUri, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to add record into" + uri);
                    }
                    break;

                case PLAYED_MISSION:
                    tableName = "Play_Mission";
                    id = dbHelper.getWritableDatabase().insert(tableName, null, values);

                    if (id > 0) {
                        resultUri = ContentUris.withAppendedId(PlayedMission.CONTENT_URI, id);
                        getContext().getContentResolver().notifyChange(resultUri, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to add record into" + uri);
                    }
                    break;
                // The returned URI still points at the new row, but observers are told through the
                // equipment list and credit URIs rather than the row URI.
                case PLAYER_EQUIPMENT:
                    tableName = "Player_Equipment";
                    id = dbHelper.getWritableDatabase().insert(tableName, null, values);

                    if (id > 0) {
                        resultUri = ContentUris.withAppendedId(PlayerEquipment.CONTENT_URI, id);
                        getContext().getContentResolver().notifyChange(PlayerEquipmentList.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(AvailableCredit.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to add record into" + uri);
                    }
                    break;

                // Notifies the new row and the Player URI, but not PlayerSummary, which bulkInsert
                // and delete also notify for this table.
                case PLAYER_XPCARD:
                    tableName = "Player_XPCard";
                    id = dbHelper.getWritableDatabase().insert(tableName, null, values);

                    if (id > 0) {
                        resultUri = ContentUris.withAppendedId(PlayerXpCard.CONTENT_URI, id);
                        getContext().getContentResolver().notifyChange(resultUri, null);
                        getContext().getContentResolver().notifyChange(Player.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to add record into" + uri);
                    }
                    break;

                // Notifies the row, the agenda card list and available influence. AvailableCredit
                // is not notified here, although credit_agenda_discard sums this table.
                case PLAYER_AGENDA_CARD_TABLE:
                    tableName = "Player_AgendaCard";
                    id = dbHelper.getWritableDatabase().insert(tableName, null, values);

                    if (id > 0) {
                        resultUri = ContentUris.withAppendedId(PlayerAgendaCard.CONTENT_URI, id);
                        getContext().getContentResolver().notifyChange(resultUri, null);
                        getContext().getContentResolver().notifyChange(PlayerAgendaCardList.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(AvailableInfluence.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to add record into" + uri);
                    }
                    break;
                // Besides unmatched URIs, this catches every code handled only by bulkInsert, such
                // as the deck tables and player rewards. A row-by-row fallback from bulkInsert for
                // those codes therefore throws.
                default:
                    throw new IllegalArgumentException("Unknown URL: " + uri);
            }

            // Never null on return, since every branch that leaves the switch normally has set
            // resultUri.
            return resultUri;
        }
    }

    /**
     * The helper is a shared singleton from CampaignLogDatabase. Returning false, when getInstance
     * yields null, tells the framework the provider failed to start.
     */
    @Override
    public boolean onCreate() {

        dbHelper = CampaignLogDatabase.getInstance(getContext());
        return dbHelper != null;
    }

    /**
     * Reads do not synchronize on DatabaseLock.LOCK. Most codes build a SQLiteQueryBuilder over a
     * table or join and fall through to one shared query call. The two aggregate codes run raw SQL
     * and return early. Each returned cursor watches the request URI for changes.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        int uriType = uriMatcher.match(uri);
        String tableName = null;

        Cursor cursor;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (uriType) {
            case CAMPAIGN_TABLE:
                tableName = "Campaign";
                queryBuilder.setTables(tableName);

                break;
            case CAMPAIGN_SUMMARY_TABLE:
                tableName = "Campaign_Summary";
                queryBuilder.setTables(tableName);

                break;
            // The ? inside the ON clause appears in the generated SQL before any WHERE
            // placeholders, so selectionArgs[0] must be the campaign id and any later arguments
            // bind to the caller's selection. With args {"3"} and a null selection, every
            // Character row comes back, and Player columns are filled only for characters picked
            // in campaign 3.
            case ALL_CHARACTERS_SETTINGS:
                tableName = "Character left join Player" +
                        " on Character._id = Player.character_id AND " +
                        "campaign_id = ?";
                queryBuilder.setTables(tableName);
                break;

            case PLAYER_TABLE:
                tableName = "Player";
                queryBuilder.setTables(tableName);

                break;

            case PLAYER_SUMMARY:
                tableName = "Player_Summary";
                queryBuilder.setTables(tableName);
                break;

            case PLAYER_EQUIPMENT:
                tableName = "Player_Equipment";
                queryBuilder.setTables(tableName);
                break;

            case PLAYED_MISSION:
                tableName = "Play_Mission";
                queryBuilder.setTables(tableName);
                break;

            case PLAYER_REWARD:
                tableName = "Player_Reward";
                queryBuilder.setTables(tableName);
                break;

            case MISSION_TABLE:
                tableName = "Mission";
                queryBuilder.setTables(tableName);
                break;

            case MISSION_SUMMARY:
                tableName = "Played_Mission_Summary";
                queryBuilder.setTables(tableName);

                break;

            case EQUIPMENT_TABLE:
                tableName = "Equipment";
                queryBuilder.setTables(tableName);
                break;

            case XPCARD_TABLE:
                tableName = "XPCard";
                queryBuilder.setTables(tableName);
                break;

            case PLAYER_XPCARD:
                tableName = "Player_XPCard";
                queryBuilder.setTables(tableName);
                break;

            // Six scalar subqueries each hold one ?, so selectionArgs must supply six values,
            // normally the campaign id six times. Projection, selection and sortOrder are ignored,
            // and the cursor has exactly one row. SQL SUM over no rows yields NULL. Inside the
            // earned sum, a NULL in any of the four added columns makes that mission's term NULL,
            // so SUM skips it.
            case AVAILABLE_CREDIT:

                String rawQuery = "Select " +

                       "(Select SUM(start_credit) from Player" +
                       " where campaign_id=?) as credit_start, " +

                       "(Select SUM(mission_credit + extra_credit + so1_credit + so2_credit) " +
                                " from Play_Mission where campaign_id" +
                                "=?) as credit_earned, " +

                        "(Select  SUM(equipment_buy_cost) from " +
                                "Player_Equipment where campaign_id=?) as credit_spent, " +

                        "(Select SUM(equipment_sell_cost) from Player_Equipment" +
                                " where campaign_id=?) as credit_sell," +

                        "(Select SUM(credit_cost) from Player_AgendaCard" +
                            " where campaign_id=?) as credit_agenda_discard, " +

                        "(Select SUM(credit_spent) from Player_Reward" +
                        " where campaign_id=?) as credit_reward_spent";
                // rawQuery binds selectionArgs to the placeholders in order. Supplying fewer than
                // six leaves the remaining ones unbound, which SQLite treats as NULL.
                cursor = dbHelper.getReadableDatabase().rawQuery(rawQuery, selectionArgs);

                // Observers are registered on the request URI. The write paths that notify
                // AvailableCredit.CONTENT_URI are how this total gets refreshed.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;


            case MISSION_SIDE_OBJECTIVES_TABLE:
                tableName = "Mission_Side_Objectives";
                queryBuilder.setTables(tableName);

                break;

            case AGENDA_CARD_TABLE:
                tableName = "AgendaCard";
                queryBuilder.setTables(tableName);

                break;

            case PLAYER_AGENDA_CARD_TABLE:
                tableName = "Player_AgendaCard";
                queryBuilder.setTables(tableName);
                break;

            // Two placeholders, so two selectionArgs, both normally the campaign id. inf_spent
            // nets each card's gained influence against its cost. A card with cost 2, extra_cost 1
            // and gained_influence 1 adds 2.
            case AVAILABLE_INFLUENCE:
                String influenceRawQuery = "Select " +
                        "(Select SUM(influence_earned + extra_inf+ so1_inf + so2_inf) " +
                        " from Play_Mission where campaign_id" +
                        "=?) as inf_earned, " +

                        "(Select SUM(cost + extra_cost - gained_influence" +
                        ") from Player_AgendaCard where campaign_id" +
                        "=?) as inf_spent";

                // Like the credit query, this ignores projection, selection and sortOrder and
                // returns one row.
                cursor =
                        dbHelper.getReadableDatabase().rawQuery(influenceRawQuery, selectionArgs);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;

            case REWARD_TABLE:
                tableName = "Reward";
                queryBuilder.setTables(tableName);
                break;

            // Lists every agenda set, with Campaign_AgendaDeck columns non-null only for sets
            // already in the campaign's deck. selectionArgs[0] binds the campaign id in the ON
            // clause.
            case AGENDA_DECK_SETUP:
                tableName = "AgendaSet" +
                        " LEFT JOIN Campaign_AgendaDeck" +
                        " on AgendaSet._id = Campaign_AgendaDeck.agenda_set_id AND " +
                        "Campaign_AgendaDeck.campaign_id = ?";
                queryBuilder.setTables(tableName);
                break;

            // Lists every Mission, joined to its deck row when the campaign already holds it. As
            // with the other joins, the campaign id must be the first selection argument.
            case CAMPAIGN_SIDE_MISSION_DECK_SETUP:
                tableName = "Mission" +
                        " LEFT JOIN Campaign_SideMissionDeck" +
                        " on Mission._id = Campaign_SideMissionDeck.mission_id AND " +
                        "Campaign_SideMissionDeck.campaign_id = ?";
                queryBuilder.setTables(tableName);
                break;

            // The inner join keeps only cards whose agenda set is in the campaign's deck. The
            // first selection argument binds the campaign id in the join condition.
            case AGENDA_CARD_BUY:
                tableName = "AgendaCard" +
                        " inner join Campaign_AgendaDeck" +
                        " on AgendaCard.agendaset_id=Campaign_AgendaDeck.agenda_set_id" +
                        " AND campaign_id = ?";

                queryBuilder.setTables(tableName);

                break;

            // The campaign filter sits in the first ON clause, so selectionArgs[0] is the campaign
            // id. The left join to CHARACTER adds character columns only for rewards that are some
            // character's unique reward, and leaves them NULL for the rest.
            case PLAYER_REWARD_LIST:

                tableName = "Player_Reward" +
                        " INNER JOIN Reward" +
                        " ON Reward._id = Player_Reward.reward_id AND " +
                        "Player_Reward.campaign_id = ?" +
                        " LEFT JOIN Player" +
                        " ON Player._id = Player_Reward.player_id" +
                        " LEFT JOIN CHARACTER" +
                        " ON CHARACTER.unique_reward_id = Player_Reward.reward_id";

                queryBuilder.setTables(tableName);
                break;

            case PLAYER_AGENDA_CARD_LIST:
                // The join carries one ? for the campaign id, again bound from the first selection
                // argument.
                tableName = "Player_AgendaCard" +
                        " INNER JOIN AgendaCard" +
                        " ON AgendaCard._id = Player_AgendaCard.agendacard_id AND " +
                        "campaign_id = ?";
                queryBuilder.setTables(tableName);

                break;

            case PLAYER_EQUIPMENT_LIST:
                // No placeholder in this join, so selectionArgs bind wholly to the caller's
                // selection. Equipment rows with no matching Player still appear, with NULL player
                // columns.
                tableName = "Player_Equipment" +
                        " LEFT JOIN Player" +
                        " ON Player._id = Player_Equipment.player_id";

                queryBuilder.setTables(tableName);
                break;

            case CAMPAIGN_MISSION_IN_PLAY_DECK_LIST:
                // Reads the same table that the side and threat mission deck URIs write.
                tableName = "Campaign_SideMissionDeck";
                queryBuilder.setTables(tableName);
                break;

            default:
                throw new IllegalArgumentException("Unknown URL: " + uri);
        }

        // No GROUP BY or HAVING is applied. A null projection selects all columns of the table or
        // join, and a null sortOrder leaves row order to SQLite.
        cursor = queryBuilder.query(dbHelper.getReadableDatabase(), projection,
                selection, selectionArgs, null,
                null, sortOrder);
        // The cursor is refreshed only when a write notifies this same URI, or an ancestor with
        // descendants, so any new write path must notify the list URIs that read its table.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Updates with the caller's selection for six codes. A match of zero rows throws SQLException.
     * Each case notifies only the derived URIs its table feeds.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        int uriType = uriMatcher.match(uri);
        String tableName = "";
        synchronized (DatabaseLock.LOCK) {

            int rowsEffected = 0;

            switch (uriType) {

                // Any change to equipment rows may change buy or sell costs, so AvailableCredit is
                // always notified.
                case PLAYER_EQUIPMENT: {
                    tableName = "Player_Equipment";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsEffected = sqLiteDatabase.update(tableName, values, selection, selectionArgs);

                    if (rowsEffected > 0) {
                        getContext().getContentResolver().notifyChange(PlayerEquipmentList.CONTENT_URI, null);

                        getContext().getContentResolver().notifyChange(AvailableCredit.CONTENT_URI, null);
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to update record of " + uri);
                    }
                    break;
                }


                // Mission results feed credit, influence, the player and campaign summaries and
                // the reward list, so all are notified after any update.
                case PLAYED_MISSION: {
                    tableName = "Play_Mission";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsEffected = sqLiteDatabase.update(tableName, values, selection, selectionArgs);

                    if (rowsEffected > 0) {
                        getContext().getContentResolver().notifyChange(uri, null);
                        getContext().getContentResolver().notifyChange(PlayerSummary.CONTENT_URI, null);

                        getContext().getContentResolver().notifyChange(AvailableCredit.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(AvailableInfluence.CONTENT_URI, null);
                        getContext().getContentResolver().notifyChange(CampaignSummary.CONTENT_URI, null);

                        getContext().getContentResolver().notifyChange(PlayerRewardList.CONTENT_URI, null);

                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to update record of " + uri);
                    }
                    break;
                }

                // credit_spent on Player_Reward feeds credit_reward_spent, hence the
                // AvailableCredit notification.
                case PLAYER_REWARD: {
                    tableName = "Player_Reward";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsEffected = sqLiteDatabase.update(tableName, values, selection, selectionArgs);

                    if (rowsEffected > 0) {
                        getContext().getContentResolver().notifyChange(PlayerRewardList.CONTENT_URI, null);

                        getContext().getContentResolver().notifyChange(AvailableCredit.CONTENT_URI, null);

                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to update record of " + uri);
                    }
                    break;
                }

                // Influence and credit observers are told only when their input columns are among
                // the updated keys. Values holding only "cost" notify the list and
                // AvailableInfluence but not AvailableCredit, and values holding only
                // "credit_cost" do the reverse.
                case PLAYER_AGENDA_CARD_TABLE: {
                    tableName = "Player_AgendaCard";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsEffected = sqLiteDatabase.update(tableName, values, selection, selectionArgs);

                    if (rowsEffected > 0) {

                        getContext().getContentResolver().notifyChange(PlayerAgendaCardList.CONTENT_URI, null);

                        if(values.containsKey("cost") || values.containsKey("extra_cost") || values.containsKey("gained_influence"))
                        getContext().getContentResolver().notifyChange(AvailableInfluence.CONTENT_URI, null);

                        if(values.containsKey("credit_cost"))
                        getContext().getContentResolver().notifyChange(AvailableCredit.CONTENT_URI, null);

                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to update record throwof " + uri);
                    }
                    break;
                }

                // Records the change for backup but calls no notifyChange, so cursors open on the
                // deck URIs are not refreshed by this update.
                case CAMPAIGN_SIDE_MISSION_DECK_TABLE: {
                    tableName = "Campaign_SideMissionDeck";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsEffected = sqLiteDatabase.update(tableName, values, selection, selectionArgs);

                    if (rowsEffected > 0) {
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to update record throwof " + uri);
                    }
                    break;
                }

                // Same table and same behaviour as the side mission deck case: backup only, with
                // no observer notification.
                case CAMPAIGN_MISSION_IN_PLAY_DECK_LIST: {
                    tableName = "Campaign_SideMissionDeck";
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    rowsEffected = sqLiteDatabase.update(tableName, values, selection, selectionArgs);

                    if (rowsEffected > 0) {
                        BackupManager.dataChanged("com.sytadex.ia.campaign.log");
                    } else {
                        throw new SQLException("Failed to update record throwof " + uri);
                    }
                    break;
                }

                // Unmatched URIs and codes with no update case, such as Campaign or Player, throw
                // here.
                default:
                    throw new IllegalArgumentException("Unknown URL: " + uri);
            }
            // Always positive when returned, since zero-row updates throw in every handled case.
            return rowsEffected;
        }
    }
}
