/*
 * Keeps one shared SQLiteOpenHelper for the campaign log database and moves an existing database
 * file forward to schema version 14. getInstance builds the helper lazily on the application
 * context; the framework then calls onConfigure on each new connection and, when the file's stored
 * version is nonzero but lower than 14, onUpgrade. onUpgrade is a ladder of version blocks, each
 * of which runs only when oldVersion equals its number and then increments it, so one call walks
 * from any older version through every later block in order. The blocks add columns, seed
 * reference rows under fixed _id values (equipment, rewards, missions, side objectives, agenda
 * sets and cards, characters, XP cards), and drop and recreate the triggers and views that keep
 * side mission decks, rewards, XP totals and campaign status in line with played missions.
 */
package com.sytadex.ia.campaign.log.cardtitles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Singleton helper: the private constructor forces every caller through getInstance, so all code
 * in the process shares this one helper and the single SQLiteDatabase it caches. Schema creation
 * is not done here; every statement in onUpgrade assumes the tables, triggers and views it names
 * already exist in the file being upgraded.
 */
public final class CampaignLogDatabase extends SQLiteOpenHelper {
	/**
	 * File name handed to SQLiteOpenHelper, which resolves it inside the app's private databases
	 * directory; a different name would make the helper open a separate, new file instead of the
	 * existing log.
	 */
	private static final String NAME = "imperial_assault_campaign_log.db";
	/**
	 * Target schema version. SQLiteOpenHelper compares it with the version stored in the file and
	 * calls onUpgrade(db, stored, 14) when the file is older; the last block of onUpgrade starts
	 * from 13, so raising this number requires a matching block at the end of the ladder.
	 */
	private static final int VERSION = 14;
	/**
	 * Filled by getInstance on first use and never cleared, so after the first call every caller
	 * gets the same helper for the life of the process.
	 */
	private static CampaignLogDatabase instance = null;	
	
	/**
	 * Private so that instances come only from getInstance.
	 */
	private CampaignLogDatabase(final Context context) {
		// Passes a null CursorFactory, so the framework uses its default cursors. The superclass
		// only records name and version here; the file is not opened, configured or upgraded until
		// getReadableDatabase or getWritableDatabase is first called.
		super(context, NAME, null, VERSION);
	}
     
	/**
	 * Returns the shared helper, creating it on the first call; any Context from this app
	 * therefore yields the same instance.
	 */
	public static CampaignLogDatabase getInstance(final Context context) {
		if (instance == null) {
			// The application context lives as long as the process, so storing the helper in a
			// static field does not keep the caller's Activity or Service reachable after it is
			// finished; the helper holds on to whichever Context it is built with.
			instance = new CampaignLogDatabase(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Called for each new connection before onCreate or onUpgrade, so the setting made here is
	 * already in force while the upgrade ladder runs.
	 */
	@Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // SQLite leaves foreign key enforcement off by default and it is a per-connection setting,
        // which is why it is set in this hook. Any FOREIGN KEY clauses in the schema are then
        // checked for the upgrade's inserts and deletes as well as for normal app writes, and an
        // insert whose referenced parent row is missing fails with an exception.
        db.setForeignKeyConstraintsEnabled(true);
    }
	 
	/**
	 * Left empty, so a file with no stored version gets no tables from this class; the SQL in
	 * onUpgrade only alters a schema that is already present.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		//Not used.
	}

	/**
	 * Upgrade ladder. Each block tests oldVersion against its own number, applies that version's
	 * changes, then increments oldVersion so the next block also matches. Example: a file at
	 * version 9 runs the blocks for 9, 10, 11, 12 and 13 in that order and ends at 14; a file at
	 * 13 runs only the last block. SQLiteOpenHelper runs this call inside one transaction and
	 * stores version 14 only if it returns normally, so an exception from any execSQL rolls back
	 * every block and the next open starts again from the old version.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
		// Version 1 to 2: only the type text of rewards 15 to 23 changes, into the 'Rebel Ally'
		// and 'Imperial Ally' labels that later Reward inserts reuse.
		if(oldVersion == 1) {
			// Ids and names stay as they are, so every row that refers to these rewards by _id
			// keeps pointing at the same reward.
			db.execSQL("UPDATE Reward SET type = 'Rebel Ally' WHERE _id IN (15,16,17,18,19)");
			db.execSQL("UPDATE Reward SET type = 'Imperial Ally' WHERE _id IN (20,21,22,23)");
			// Incrementing the local copy of oldVersion is what lets the next if-block run in this
			// same call; without it every later block would be skipped for files at this version.
			oldVersion++;
		}
		// Version 2 to 3: adds a credit column and a deck activity flag, and replaces the triggers
		// that fill the side mission deck so the rows they insert are flagged active.
		if(oldVersion == 2) {
			// Changes the agenda text of card 29 in place; its _id is unchanged.
			db.execSQL("UPDATE AgendaCard SET agenda = 'Inspiring Command' WHERE _id = 29");

			// ADD COLUMN with a DEFAULT makes existing rows read 0 for the new column; the UPDATE
			// on the next line also writes 0 into each existing row explicitly.
			db.execSQL("ALTER TABLE Player_Reward ADD COLUMN credit_spent INTEGER DEFAULT 0");
			db.execSQL("UPDATE Player_Reward SET credit_spent = 0");	

			// is_active separates deck rows the triggers below insert with 1 from rows inserted
			// without the column, which take the default 0.
			db.execSQL("ALTER TABLE Campaign_SideMissionDeck ADD COLUMN is_active INTEGER DEFAULT 0");
			// Every deck row that exists before this block becomes inactive; only rows added
			// afterwards by the triggers below are flagged active.
			db.execSQL("UPDATE Campaign_SideMissionDeck SET is_active = 0");
				
			//Side Mission Deck Trigger update
			db.execSQL("DROP TRIGGER player_agendacard_insert");			
			// The previous trigger is dropped first because CREATE TRIGGER fails when the name
			// already exists. The new one fires for each inserted Player_AgendaCard whose
			// agenda_mission_id is above 0 and adds that mission to the campaign's deck as active;
			// with agenda_mission_id 0 or NULL the WHEN test is not true and nothing is added.
			db.execSQL("CREATE TRIGGER player_agendacard_insert AFTER INSERT ON Player_AgendaCard " +
					"WHEN new.agenda_mission_id >0 " +
					"BEGIN INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id,is_active) VALUES(new.agenda_mission_id,new.campaign_id,1); END");
					
			// DROP TRIGGER without IF EXISTS throws when the trigger is absent, so this block
			// requires Next_Story_Mission to be present already; the exception would abort and
			// roll back the whole upgrade.
			db.execSQL("DROP TRIGGER Next_Story_Mission");
			// Fires when an update changes next_mission_id to a different positive value: the deck
			// row for the previous value is deleted and one for the new value is inserted as
			// active. Example: 50 to 51 removes mission 50 from that campaign's deck and adds 51;
			// 0 to 50 deletes only rows with mission_id 0 and adds 50. PLAY_MISSION resolves to
			// Play_Mission because SQLite identifiers ignore case.
			db.execSQL("CREATE TRIGGER Next_Story_Mission AFTER UPDATE ON PLAY_MISSION " + 
					"WHEN new.next_mission_id > 0 AND (new.next_mission_id != old.next_mission_id) " + 
					"BEGIN DELETE FROM Campaign_SideMissionDeck WHERE mission_id = old.next_mission_id and campaign_id = old.campaign_id; INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id,is_active) VALUES(new.next_mission_id,new.campaign_id,1); END");

			// New trigger: when a card that names a mission is updated and ends with status 2,
			// that mission leaves the campaign's deck. The WHEN clause tests only the new status,
			// so a later update of a row already at status 2 runs the delete again, which then
			// matches no rows.
			db.execSQL("CREATE TRIGGER player_agendacard_update AFTER UPDATE ON Player_AgendaCard " +
					"WHEN old.agenda_mission_id >0 AND new.status=2 " +
					"BEGIN DELETE FROM Campaign_SideMissionDeck WHERE mission_id = old.agenda_mission_id and campaign_id= old.campaign_id; END");
			
			// MISSION and _ID resolve to Mission and _id since SQLite identifiers ignore case;
			// only the type of mission 20 changes.
			db.execSQL("UPDATE MISSION SET type = 'Reward' WHERE _ID = 20");
			
			oldVersion++;
		}	
		// Version 3 to 4, the largest early block. It adds campaign_type, which the First_Mission
		// triggers below test to pick a starting mission, seeds a second set of reference rows,
		// and rebuilds most Play_Mission triggers and both summary views. Columns and rows are
		// added before the triggers and views that read them are created.
		if(oldVersion == 3) {	
			// Wall-clock start time, used only for the duration written to the log at the end of
			// this block.
			long startTime = System.currentTimeMillis();
			
			//Add campaign_type column to campaign table
			db.execSQL("ALTER TABLE Campaign ADD COLUMN campaign_type INTEGER DEFAULT 1");
			// Each campaign that existed before this block gets type 1, the value the rebuilt
			// First_Mission trigger below matches.
			db.execSQL("UPDATE Campaign SET campaign_type = 1");	
			
			//Add start credit and start xp to player table
			db.execSQL("ALTER TABLE Player ADD COLUMN start_credit INTEGER DEFAULT 0");
			// start_credit and start_xp begin at 0 for existing players; Player_Summary below
			// selects start_xp next to xp_earned.
			db.execSQL("UPDATE Player SET start_credit = 0");
			db.execSQL("ALTER TABLE Player ADD COLUMN start_xp INTEGER DEFAULT 0");
			db.execSQL("UPDATE Player SET start_xp = 0");
			
			//Add Twin Shadows equipment card
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(43, 0, 'Modified Blaster', 0)");
			// Equipment rows use fixed _id values because Character.start_equipment_id refers to
			// them by number: character 11 starts with 43 and character 12 with 44. Tier 0 rows
			// carry cost 0; tiers 1 to 3 carry a credit cost.
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(44, 0, 'Repeating Blaster', 0)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(45, 1, 'Gaffi Stick', 200)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(46, 1, 'Tatooine Hunting Rifle', 250)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(47, 2, 'EE-3 Carbine', 550)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(48, 2, 'Plasma Cell', 450)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(49, 3, 'DLT-19', 950)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(50, 3, 'Hidden Blade', 300)");
			
			//Add Rewards
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(26, 'Counterparts', 'Rebel')");
			// Reward _id values are referenced elsewhere in this block: missions name them in
			// rebel_win_reward_id or imp_win_reward_id and characters in unique_reward_id, so
			// these numbers must stay in step with those columns. type holds one of four side
			// labels used throughout: 'Rebel', 'Imperial', 'Rebel Ally' or 'Imperial Ally'.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(27, 'Hunt Them Down', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(28, 'Tech Goggles', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(29, 'Surveillance Operatives', 'Imperial')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(30, 'Bounty', 'Imperial')");
			// Ally rewards use the 'Rebel Ally' and 'Imperial Ally' labels introduced by the
			// version 1 to 2 block.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(31, 'R2D2 and C3PO', 'Rebel Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(32, 'Kayn Somos', 'Imperial Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(33, 'Boba Fett', 'Imperial Ally')");
						
			//Add twin shadow side missions			
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(40, 'Hunted Down', 2, 'SideH', 'Ally', 1, 1, 100, 16, 1, 3, 1, 100, 1, 0, 0)");	
			// Rebel side missions ('SideH') list rebel_win_reward_id and leave imp_win_reward_id
			// out of the column list, so that column takes its declared default, or NULL if it has
			// none. Both next-mission columns are 0, which keeps these rows out of the story
			// chain. Mission 41 hands out reward 27, the unique reward that character 12 names.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(41, 'Past Life Enemies', 2, 'SideH', 'Hero', 1, 1, 100, 27, 1, 3, 1, 100, 1, 0, 0)");	
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(42, 'Shady Dealings', 2, 'SideH', 'Hero', 1, 1, 100, 28, 1, 3, 1, 100, 1, 0, 0)");	
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(43, 'Canyon Run', 2, 'SideH', 'Reward', 1, 1, 100, 26, 1, 3, 1, 100, 1, 0, 0)");	
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(44, 'Open to Interpretation', 2, 'SideH', 'Ally', 1, 1, 100, 31, 1, 3, 1, 100, 1, 0, 0)");					
			// Imperial side missions ('SideV') invert the column list: imp_win_reward_id is given
			// (30 here) and rebel_win_reward_id is omitted. VALUES follow the column order, so the
			// reward sits after imp_win_rebel_xp rather than where it sits in the Rebel rows; a
			// value shifted by one place would land in the wrong column with no error.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(45, 'Fire in the Sky', 2, 'SideV', 'Imperial', 1, 1, 200, 1, 1, 1, 30, 100, 1, 0, 0)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(46, 'Infiltrated', 2, 'SideV', 'Imperial', 1, 1, 200,  1, 1, 1, 29, 100, 1, 0, 0)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(47, 'Strength of Command', 2, 'SideV', 'Villain', 1, 1, 200, 1, 1, 1, 32, 100, 1, 0, 0)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(48, 'Predator and Prey', 2, 'SideV', 'Villain', 1, 1, 200, 1, 1, 1, 33, 100, 1, 0, 0)");
					
			// Add story missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) "
					+ "VALUES(49, 'Hunted Down', 3, 'Story', 'Introduction', 1, 2, 300, 16, 2, 1, 2, 33, 300, 2, 50, 51)");
			// Story missions chain through rebel_win_next_mission and imp_win_next_mission. The
			// chain seeded here: 49 leads to 50 on a Rebel win and 51 on an Imperial win, 50 and
			// 51 both lead to 52, and 52 leads to 53 or 54.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(50, 'Past Life Enemies', 4, 'Story', '1', 1, 3, 300, 27, 2, 3, 2, 300, 3, 52, 52)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(51, 'Shady Dealings', 4, 'Story', '1', 1, 3, 300, 28, 2, 3, 2, 300, 3, 52, 52)");
			// Like mission 49, this row lists both reward columns; here the Rebel and the Imperial
			// reward are both 31.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(52, 'Canyon Run', 5, 'Story', '2', 1, 3, 300, 31, 2, 1, 2, 31, 300, 3, 53, 54)");
			// Finales 53 and 54 carry 0 for every payout and both next columns, which ends the
			// chain. Their ids also appear in the Campaign_Status triggers below, which mark a
			// campaign completed.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(53, 'Fire in the Sky', 5, 'Story', 'Finale', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)");		
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(54, 'Infiltrated', 5, 'Story', 'Finale', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)");			
			
			
			//Add Agenda Cards
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(11, 'The Empires Reach')");
			// Agenda sets group the cards inserted next through AgendaCard.agendaset_id: set 11
			// gets cards 31 to 33, set 12 gets 34 to 36, and so on in threes.
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(12, 'Pursuit of the Enemy')");
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(13, 'Stromtrooper Support')");
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(14, 'Soldiers for Hire')");
			// A card that leads to a side mission stores that mission's _id in mission_id (31
			// points at mission 46) and uses agendatype 6; the other cards keep mission_id 0.
			// extra_cost, discard_credit and gain_influence are 0 for every card in this block.
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(31, 'Infiltrated', 46, 6, 11, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(32, 'Advanced  Prototypes', 0, 2, 11, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(33, 'Data Security', 0, 1, 11, 2, 0, 0, 0)");	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(34, 'Fire in the Sky', 45, 6, 12, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(35, 'Death Mark', 0, 2, 12, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(36, 'Strike and Subdue', 0, 3, 12, 1, 0, 0, 0)");	
			// The four mission cards of this block, 31, 34, 37 and 40, point at the four 'SideV'
			// missions 46, 45, 47 and 48 inserted above.
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(37, 'Strength of Command', 47, 6, 13, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(38, 'Military Presence', 0, 3, 13, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(39, 'Perpetual Reinforcements', 0, 3, 13, 1, 0, 0, 0)");	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(40, 'Predator and Prey', 48, 6, 14, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(41, 'No Disintegrations', 0, 1, 14, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(42, 'By Any Means Necessary', 0, 3, 14, 1, 0, 0, 0)");			
			
			//Add new imperial character Inspiring Leadership
			db.execSQL("INSERT INTO Character(_id, name, type) VALUES(10, 'Imperial (Inspiring Leadership)', 'Imperial')");
			
			//Add Rebel characters Saska Teft and Biv Bodrik
			db.execSQL("INSERT INTO Character(_id, name, start_equipment_id, unique_reward_id, type, mission_id) VALUES(11, 'Saska Teft', 43, 28, 'Rebel', 42)");
			// Rebel characters link three earlier rows: start_equipment_id (44), unique_reward_id
			// (27) and mission_id (41). The player_insert trigger rebuilt later in this block
			// reads start_equipment_id and mission_id when a Rebel player with this character is
			// inserted.
			db.execSQL("INSERT INTO Character(_id, name, start_equipment_id, unique_reward_id, type, mission_id) VALUES(12, 'Biv Bodrik', 44, 27, 'Rebel', 41)");
			
			//Add Inspiring Leadership XP cards
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(76, 10, 'Field Officer', 0)");
			// XP cards belong to a character through ch_id. The Imperial character 10 has one
			// cost-0 card followed by two cards at each cost from 1 to 4; the Rebel characters 11
			// and 12 below have no cost-0 card, only the two-per-cost list.
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(77, 10, 'Supervisory Agent', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(78, 10, 'Press On', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(79, 10, 'Strategic Planning', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(80, 10, 'Noble Sacrifice', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(81, 10, 'Imperial Dedication', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(82, 10, 'Field General', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(83, 10, 'Optimal Tactics', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(84, 10, 'Lead By Example', 4)");
			
			//Add Saska Teft XP cards
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(85, 11, 'Unstable Device', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(86, 11, 'Tool Kit', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(87, 11, 'Structural Weakness', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(88, 11, 'Energy Shield', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(89, 11, 'Gadgeteer', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(90, 11, 'Power Converter', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(91, 11, 'Remote Distribution', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(92, 11, 'Adrenaline Injector', 4)");
			
			//Add Biv Bodrik XP cards
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(93, 12, 'Advance', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(94, 12, 'Shake It Off', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(95, 12, 'Crushing Blow', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(96, 12, 'Into the Fray', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(97, 12, 'Vibrobayonet', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(98, 12, 'Trophy Armor', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(99, 12, 'Stay Down', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(100, 12, 'Final Stand', 4)");
			
			//Update campaign complete/incomplete trigger
			db.execSQL("DROP TRIGGER Campaign_Status_Completed");
			// Fires after any update of a Play_Mission row whose mission is in the list, not only
			// when a result is entered, so each such update rewrites status, last_played and
			// win_by. win_by is 'Imperial' only when imp_win is exactly 1; 0 or NULL give 'Rebel'.
			// strftime with 'now' stores the current UTC time as text.
			db.execSQL("CREATE TRIGGER Campaign_Status_Completed AFTER UPDATE ON Play_Mission " +
				"WHEN new.mission_id IN (31,32,53,54) " +
				"BEGIN UPDATE Campaign SET status = 'Completed',last_played = strftime('%Y-%m-%d %H:%M:%S', 'now'), win_by = case when new.imp_win=1 Then 'Imperial' else 'Rebel' end WHERE _id = new.campaign_id; END");
				
			// Deleting a row for one of the listed missions reverses completion: status goes back
			// to 'In Progress' and last_played is cleared, while win_by keeps the last value
			// written.
			db.execSQL("DROP TRIGGER Campaign_Status_InProgress");
			db.execSQL("CREATE TRIGGER Campaign_Status_InProgress AFTER DELETE ON Play_Mission " +
				"WHEN old.mission_id IN (31,32,53,54) " +
				"BEGIN UPDATE Campaign SET status = 'In Progress', last_played= null WHERE _id = old.campaign_id; END");
			
			//When new campaign is created, insert first mission into table.
			db.execSQL("DROP TRIGGER FIRST_MISSION");
			// The DROP names FIRST_MISSION in capitals and the CREATE uses First_Mission; trigger
			// names ignore case, so this replaces the same trigger. Only campaign_type 1 inserts
			// now seed mission 22, both as the first Play_Mission row and as a deck row; the deck
			// row takes is_active's default 0.
			db.execSQL("CREATE TRIGGER First_Mission AFTER INSERT ON Campaign " +
				"WHEN new.campaign_type = 1 BEGIN INSERT INTO Play_Mission(campaign_id,mission_id,mission_name,threat) " + 
				"VALUES(new._id,22,'Aftermath',2); INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) VALUES(22,new._id); END" );
				
			// A second insert trigger for campaign_type 2, seeding story mission 49 at threat 3
			// instead. A Campaign inserted with a type that no First_Mission trigger tests gets no
			// starting mission at all.
			db.execSQL("CREATE TRIGGER First_Mission_Twin_Shadow AFTER INSERT ON Campaign " +
				"WHEN new.campaign_type = 2 " +
				"BEGIN INSERT INTO Play_Mission(campaign_id,mission_id,mission_name,threat) " + 
				"VALUES(new._id,49,'Hunted Down',3); INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) VALUES(49,new._id); END" );
				
			//Insert statement updated to insert start_equipment_id and character side mission
			db.execSQL("DROP TRIGGER player_insert");
			// Rebuilt so each Rebel player brings two rows: the character's starting equipment and
			// the character's own side mission in the deck. Example: a Rebel Player with
			// character_id 11 gets Player_Equipment equipment 43 and a deck row for mission 42. If
			// the Character row or the column value is missing, the subquery yields NULL and that
			// NULL is inserted. Players of any other type match neither WHEN and get neither row.
			db.execSQL("CREATE TRIGGER player_insert AFTER INSERT ON Player "+ 
				"WHEN new.player_type = 'Rebel' " +
				"BEGIN INSERT INTO Player_Equipment(campaign_id,player_id,equipment_id) VALUES(new.campaign_id, new._id, (Select start_equipment_id from Character where Character._id = new.character_id )); " + 
				"INSERT INTO Campaign_SideMissionDeck(campaign_id,mission_id) VALUES(new.campaign_id, (Select mission_id from Character where Character._id = new.character_id)); END");
			
			//Recalculate player XP from the remaining played missions when one is deleted
			db.execSQL("DROP TRIGGER Play_Mission_Delete");
			// On deleting a played mission, each player in that campaign has xp_earned recomputed
			// from the rows that remain: Rebels sum rebel_xp_earned plus so1_rebelxp, Imperials
			// sum imp_xp_earned. COALESCE turns the NULL sum of an empty set into 0, so deleting
			// the last mission resets XP to 0. Example: remaining rows with (2,1) and (1,0) give
			// Rebels 4. Finally the deleted row's next mission is removed from the deck.
			db.execSQL("CREATE TRIGGER Play_Mission_Delete AFTER DELETE ON Play_Mission BEGIN " + 
				"UPDATE Player SET xp_earned = (SELECT COALESCE(SUM(rebel_xp_earned + so1_rebelxp),0) FROM Play_Mission WHERE campaign_id=old.campaign_id) WHERE Player.campaign_id=old.campaign_id AND Player.player_type = 'Rebel'; " + 
				"UPDATE Player SET xp_earned = (SELECT COALESCE(SUM(imp_xp_earned),0) FROM Play_Mission WHERE campaign_id=old.campaign_id) WHERE Player.campaign_id=old.campaign_id AND Player.player_type = 'Imperial'; " +
				"DELETE FROM Campaign_SideMissionDeck WHERE mission_id = old.next_mission_id and campaign_id= old.campaign_id; END");
						
			db.execSQL("DROP TRIGGER player_xp_update");
			// Same recomputation on every Play_Mission update, here without COALESCE; the updated
			// row itself still exists, so each SUM has at least one row to add.
			db.execSQL("CREATE TRIGGER player_xp_update AFTER UPDATE ON Play_Mission BEGIN "+ 
				"UPDATE Player SET xp_earned = (SELECT SUM(rebel_xp_earned + so1_rebelxp) FROM Play_Mission WHERE campaign_id=new.campaign_id) WHERE Player.campaign_id=new.campaign_id AND Player.player_type = 'Rebel'; " + 
				"UPDATE Player SET xp_earned = (SELECT SUM(imp_xp_earned) FROM Play_Mission WHERE campaign_id=new.campaign_id) WHERE Player.campaign_id=new.campaign_id AND Player.player_type = 'Imperial'; END");
												
				db.execSQL("DROP TRIGGER player_reward_update");
				// Together with player_reward_update2 this keeps Player_Reward in line with
				// Play_Mission.reward_id. This trigger adds a row, name copied from Reward, when
				// reward_id changes to a positive value. Example: 0 to 16 inserts 16; 16 to 27
				// inserts 27 while the other deletes 16; 27 to 0 only deletes. Old and new ids
				// differ, so the two triggers touch different rows and their firing order does not
				// matter. A NULL on either side makes the != test NULL, so neither fires.
				db.execSQL("CREATE TRIGGER player_reward_update AFTER UPDATE ON Play_Mission " +
					"WHEN new.reward_id>0 AND old.reward_id!=new.reward_id " +
					"BEGIN INSERT INTO PLAYER_Reward(reward_id,campaign_id,reward_name) VALUES(new.reward_id,old.campaign_id, (Select name from Reward WHERE Reward._id = new.reward_id)); END");
				
				db.execSQL("DROP TRIGGER player_reward_update2");
				// Removes that campaign's Player_Reward rows for the previous reward whenever
				// reward_id moves away from a positive value, whatever it moves to.
				db.execSQL("CREATE TRIGGER player_reward_update2 AFTER UPDATE ON Play_Mission " +
					"WHEN new.reward_id!=old.reward_id AND old.reward_id>0 " +
					"BEGIN DELETE FROM Player_Reward where Player_Reward.reward_id = old.reward_id AND Player_Reward.campaign_id=old.campaign_id; END");
								
				// Views are dropped with IF EXISTS and rebuilt, so this works whether or not the
				// file already has them.
				db.execSQL("DROP VIEW IF EXISTS Campaign_Summary");
				// One row per campaign with totals over its played missions. The LEFT JOIN keeps
				// campaigns that have no Play_Mission rows; for them each SUM is NULL, not 0.
				// Credit adds mission, extra and both side objective credits per row, so a row
				// with 100, 50, 25 and 0 contributes 175. Columns such as status come from
				// Campaign and are the same on every joined row, so grouping by Campaign._id
				// returns them unchanged.
				db.execSQL("CREATE VIEW Campaign_Summary AS SELECT Campaign._id, Campaign.name, Campaign.campaign_type, " + 
					"Campaign.description, Campaign.status, Campaign.last_mission_played, Campaign.win_by, Campaign.start_date, Campaign.last_played, " + 
					"Campaign.num_imperial_players, Campaign.num_rebel_players, " + 
					"Campaign.num_side_missions, Campaign.num_agenda_sets, " + 
					"SUM(Play_mission.rebel_xp_earned + Play_Mission.so1_rebelxp) AS rebel_xp, " + 
					"SUM(Play_Mission.imp_xp_earned) AS imperial_xp, " + 
					"SUM(Play_Mission.mission_credit + Play_Mission.extra_credit + Play_Mission.so1_credit + Play_Mission.so2_credit) AS credit, " + 
					"SUM(Play_Mission.influence_earned + Play_Mission.so1_inf + Play_Mission.so2_inf) AS influence, " + 
					"SUM(Play_Mission.rebel_win) AS rebel_wins, " + 
					"SUM(Play_Mission.imp_win) AS imperial_wins " + 
					"FROM Campaign LEFT JOIN Play_Mission ON Campaign._id = Play_Mission.campaign_id " + 
					"GROUP BY Campaign._id");
					
				//Possible values for player_type are Imperial or Rebel
				db.execSQL("DROP VIEW IF EXISTS Player_Summary");
				// One row per player, joined through Character to the campaign's Player_Equipment
				// row for the character's starting equipment and to the campaign's Player_Reward
				// row for the character's unique reward. All joins are LEFT, so players whose
				// character names neither, as with the Imperial characters, still appear with NULL
				// equipment and reward columns. A player appears once per matching equipment and
				// reward pair.
				db.execSQL("CREATE VIEW Player_Summary AS SELECT Player._id, Player.campaign_id, Player.character_id, Player.name, Player.player_type, Player.character_name, Player.xp_earned, Player.start_xp, " + 
					"Player.xp_spent, Player_Equipment.equipment_id, Player_Reward.reward_id, " + 
					"Player_Equipment.equipment_name, Player_Reward.reward_name " +
					"from Player " + 
					"left Join Character ON Player.character_id = Character._id " + 
					"left join Player_Equipment on Character.start_equipment_id = Player_Equipment.equipment_id AND Player_Equipment.campaign_id=Player.Campaign_id " + 
					"left join Player_Reward on Character.unique_reward_id = Player_Reward.reward_id and Player_Reward.campaign_id = Player.campaign_id");

				// Elapsed milliseconds for this block go to the Android log under tag DBUpgrade;
				// the label names the version being reached, not the one being left.
				long endTime = System.currentTimeMillis();
				long totalExecutionTime = endTime - startTime;
				Log.i("DBUpgrade", "Ver 4 Upgrade took (ms): " + totalExecutionTime);
								
				oldVersion++;
		}
		// Version 4 to 5: reference rows only, with no column, trigger or view changes.
		if(oldVersion == 4) {
			//Add rewards
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(34, 'Wookie Warrior', 'Rebel Ally')");
			// Rewards 35 and 36 are the Imperial rewards that missions 56 and 57 below give
			// through imp_win_reward_id.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(35, '501st Training', 'Imperial')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(36, 'Mercenary Ties', 'Imperial')");
			
			//Add side missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) VALUES(55, 'Brute Force', 2, 'SideH', 'Ally', 1, 1, 100, 34, 1, 3, 1, 100, 1, 0, 0)");	
			// The two 'SideV' missions here, 56 and 57, are the ones agenda cards 43 and 46 point
			// at through mission_id.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(56, 'Bunker Buster', 2, 'SideV', 'Imperial', 1, 1, 200, 1, 1, 1, 35, 100, 1, 0, 0)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(57, 'Back-Room Bargains', 2, 'SideV', 'Imperial', 1, 1, 200, 1, 1, 1, 36, 100, 1, 0, 0)");
						
			//Add Agenda cards		
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(15, \"Vader's First\")");
			// The set inserted just before this line quotes its name in double quotes because the
			// name contains an apostrophe; SQLite reads a double-quoted token that matches no
			// column as a string literal.
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(16, 'Nefarious Dealings')");
			
			// Set 15's cards: 43 leads to mission 56, while 44 and 45 have no mission.
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(43, 'Bunker Buster', 56, 6, 15, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(44, 'To the Last Man', 0, 2, 15, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(45, 'Set for Stun', 0, 3, 15, 1, 0, 0, 0)");
			 
			// Set 16's mission card 46 leads to mission 57; cards 47 and 48 have none.
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(46, 'Back-Room Bargains', 57, 6, 16, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(47, 'Final Blast', 0, 1, 16, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(48, 'Trade Routes Disrupted', 0, 2, 16, 2, 0, 0, 0)");
				
			oldVersion++;
		}
		// Version 5 to 6: one in-place change to mission 52's Imperial win influence. An UPDATE
		// leaves the row's _id as it is, so Play_Mission rows and story links that name 52 still
		// point at it.
		if(oldVersion == 5) {	
			//Fix imperial win influence of mission 52
			db.execSQL("UPDATE Mission SET imp_win_influence=3 WHERE _id=52");
						
			oldVersion++;
		}	
		// Version 6 to 7: adds time period, threat mission and extra influence columns, rebuilds
		// the status and next mission triggers and both summary views, and seeds campaign_type 3
		// with its reference rows. Everything dropped at the top is recreated later in this same
		// block, so the statements between them run with these triggers and views absent.
		if(oldVersion == 6) {	
			long startTime = System.currentTimeMillis();
			
			// The three trigger drops lack IF EXISTS, so all three must exist from earlier
			// versions; the two view drops use IF EXISTS.
			db.execSQL("DROP TRIGGER Next_Story_Mission");
			db.execSQL("DROP TRIGGER Campaign_Status_Completed");
			db.execSQL("DROP TRIGGER Campaign_Status_InProgress");
			db.execSQL("DROP VIEW IF EXISTS Campaign_Summary");
			db.execSQL("DROP VIEW IF EXISTS Played_Mission_Summary");
									
			
			//Add side mission time period cols
			db.execSQL("ALTER TABLE Mission ADD COLUMN time_period_start INTEGER DEFAULT 1");
			// The new columns give every mission a start and end period; the defaults 1 and 12
			// span the full range, and the UPDATEs further down narrow a few missions. Example:
			// mission 7 ends up with start 3 and end 4.
			db.execSQL("UPDATE Mission SET time_period_start = 1");
			// As with the start column, the UPDATE after this ALTER writes the default explicitly
			// into each existing row.
			db.execSQL("ALTER TABLE Mission ADD COLUMN time_period_end INTEGER DEFAULT 12");
			db.execSQL("UPDATE Mission SET time_period_end = 12");
						
			// Each of these lines overwrites one mission's 1 and 12 written just above, so they
			// must run after those two UPDATEs or the narrowed values would be replaced.
			db.execSQL("UPDATE Mission SET time_period_start=3, time_period_end=4 WHERE _id = 7");
			db.execSQL("UPDATE Mission SET time_period_start=2, time_period_end=4 WHERE _id = 8");
			db.execSQL("UPDATE Mission SET time_period_start=2, time_period_end=7 WHERE _id = 10");
			db.execSQL("UPDATE Mission SET time_period_start=3, time_period_end=4 WHERE _id = 20");
			db.execSQL("UPDATE Mission SET time_period_start=2, time_period_end=4 WHERE _id = 37");
			db.execSQL("UPDATE Mission SET time_period_start=2, time_period_end=4 WHERE _id = 40");
			// Missions 45 and 48, both 'SideV' rows from the version 3 to 4 block, are limited to
			// periods 1 to 5.
			db.execSQL("UPDATE Mission SET time_period_start=1, time_period_end=5 WHERE _id = 45");
			db.execSQL("UPDATE Mission SET time_period_start=1, time_period_end=5 WHERE _id = 48");
			
			//Add current num of threat missions col
			db.execSQL("ALTER TABLE Campaign ADD COLUMN num_threat_missions INTEGER DEFAULT 0");
			// num_threat_missions starts at 0 for existing campaigns; the rebuilt Campaign_Summary
			// below selects it.
			db.execSQL("UPDATE Campaign SET num_threat_missions = 0");
			
			//Add extra influence col to played missions
			db.execSQL("ALTER TABLE Play_Mission ADD COLUMN extra_inf INTEGER DEFAULT 0");
			// Existing played rows get 0 extra influence, so the influence total in the rebuilt
			// Campaign_Summary is unchanged for them.
			db.execSQL("UPDATE Play_Mission SET extra_inf = 0");
			
			// Recreated with mission 66 appended, so updating a played row for that finale
			// completes its campaign too. This list and the one in Campaign_Status_InProgress must
			// match; a mission in only one of them could complete a campaign without the delete
			// reverting it, or the reverse.
			db.execSQL("CREATE TRIGGER Campaign_Status_Completed AFTER UPDATE ON Play_Mission " +
				"WHEN new.mission_id IN (31,32,53,54,66) " +
				"BEGIN UPDATE Campaign SET status = 'Completed',last_played = strftime('%Y-%m-%d %H:%M:%S', 'now'), win_by = case when new.imp_win=1 Then 'Imperial' else 'Rebel' end WHERE _id = new.campaign_id; END");		
		
			db.execSQL("CREATE TRIGGER Campaign_Status_InProgress AFTER DELETE ON Play_Mission " +
				"WHEN old.mission_id IN (31,32,53,54,66) " +
				"BEGIN UPDATE Campaign SET status = 'In Progress', last_played= null WHERE _id = old.campaign_id; END");
			
			// campaign_type 3 campaigns start with story mission 58 at threat 2, placed in both
			// Play_Mission and the deck.
			db.execSQL("CREATE TRIGGER First_Mission_Hoth AFTER INSERT ON Campaign " +
				"WHEN new.campaign_type = 3 " +
				"BEGIN INSERT INTO Play_Mission(campaign_id,mission_id,mission_name,threat) VALUES(new._id,58,'Battle of Hoth',2); " +
				"INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) VALUES(58,new._id); END");
	
			// Character 17 gets equipment 54 on top of the starting equipment 53 that
			// player_insert adds from its Character row, so a new player with this character ends
			// up with two Player_Equipment rows. This trigger has no player_type test.
			db.execSQL("CREATE TRIGGER player_insert_Verena AFTER INSERT ON Player " +
				"WHEN new.character_id=17 " +
				"BEGIN INSERT INTO Player_Equipment(campaign_id,player_id,equipment_id) VALUES(new.campaign_id, new._id,54); END");

			// Matches by campaign_id and equipment_id, not by player, so every Player_Equipment
			// row with equipment 54 in that campaign is removed, whichever player holds it.
			db.execSQL("CREATE TRIGGER player_delete_Verena AFTER DELETE ON Player " +
				"WHEN old.character_id=17 " +
				"BEGIN DELETE FROM Player_Equipment where Player_Equipment.campaign_id = old.campaign_id AND equipment_id = 54; END");
					
			// Same body as the version 2 to 3 form, recreated after the drop at the top of this
			// block.
			db.execSQL("CREATE TRIGGER Next_Story_Mission AFTER UPDATE ON Play_Mission " + 
				"WHEN new.next_mission_id > 0 AND (new.next_mission_id != old.next_mission_id) " + 
				"BEGIN DELETE FROM Campaign_SideMissionDeck WHERE mission_id = old.next_mission_id and campaign_id = old.campaign_id; INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id, is_active) VALUES(new.next_mission_id,new.campaign_id, 1); END");
					
			// Same shape as the earlier view plus num_threat_missions, and influence now also adds
			// extra_inf. Example: a row with influence_earned 1, extra_inf 2, so1_inf 1 and
			// so2_inf 0 adds 4.
			db.execSQL("CREATE VIEW Campaign_Summary AS SELECT Campaign._id, Campaign.name, Campaign.campaign_type, " + 
				"Campaign.description, Campaign.status, Campaign.last_mission_played, Campaign.win_by, Campaign.start_date, Campaign.last_played, " + 
				"Campaign.num_imperial_players, Campaign.num_rebel_players, " + 
				"Campaign.num_side_missions, Campaign.num_threat_missions, Campaign.num_agenda_sets, " + 
				"SUM(Play_mission.rebel_xp_earned + Play_Mission.so1_rebelxp) AS rebel_xp, " + 
				"SUM(Play_Mission.imp_xp_earned) AS imperial_xp, " + 
				"SUM(Play_Mission.mission_credit + Play_Mission.extra_credit + Play_Mission.so1_credit + Play_Mission.so2_credit) AS credit, " + 
				"SUM(Play_Mission.influence_earned + Play_Mission.extra_inf + Play_Mission.so1_inf + Play_Mission.so2_inf) AS influence, " + 
				"SUM(Play_Mission.rebel_win) AS rebel_wins, " + 
				"SUM(Play_Mission.imp_win) AS imperial_wins " + 
				"FROM Campaign LEFT JOIN Play_Mission ON Campaign._id = Play_Mission.campaign_id " + 
				"GROUP BY Campaign._id");
		
			// One row per played mission, joined to its Mission row so the fixed payouts and next
			// missions sit beside what was recorded. Threat appears twice: Play_Mission.threat as
			// played and Mission.threat as real_threat. The INNER JOIN leaves out any Play_Mission
			// row whose mission_id has no Mission row.
			db.execSQL("CREATE VIEW Played_Mission_Summary AS " + 
					"SELECT Play_Mission._id,Play_Mission.campaign_id,Play_Mission.mission_id,Mission.name, Play_Mission.threat, Mission.threat as real_threat, Play_Mission.start_date, Play_Mission.end_date, Play_Mission.imp_win, Play_Mission.rebel_win, " + 
				"Play_Mission.rebel_xp_earned, Play_Mission.imp_xp_earned, " + 
				"Play_Mission.influence_earned, " + 
				"Play_Mission.mission_credit, Play_Mission.extra_credit, Play_Mission.extra_inf, " + 
				"Play_Mission.reward_id, " + 
				"Play_Mission.note, Play_Mission.next_mission_id," + 				
				"Play_Mission.so1_numTokens, Play_Mission.so1_credit, Play_Mission.so1_rebelxp," + 
				"Play_Mission.so1_inf, Play_Mission.so2_credit, Play_Mission.so2_inf, " + 
				"Mission.category, Mission.type, " + 
				" Mission.rebel_win_influence, Mission.rebel_win_rebel_xp, Mission.rebel_win_credits, Mission.rebel_win_reward_id, Mission.rebel_win_imp_xp," + 
				" Mission.imp_win_influence, Mission.imp_win_rebel_xp, Mission.imp_win_reward_id, Mission.imp_win_credits, Mission.imp_win_imp_xp," + 
				" Mission.rebel_win_next_mission, Mission.imp_win_next_mission " + 
				"FROM Play_Mission inner join Mission ON Mission._id=Play_Mission.mission_id");
				
				//Add equipment
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(51, 0, 'All-Weather Rifle', 0)");
			// Equipment 51 to 53 are the tier 0 starting items that characters 15, 16 and 17 name
			// below.
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(52, 0, 'Sidearm Blaster', 0)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(53, 0, 'Military Blaster', 0)");
			// No Character row names 54 as start equipment; it reaches players only through the
			// character 17 triggers created earlier in this block.
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(54, 0, 'Fighting Knife', 0)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(55, 1, 'DDC Defender', 550)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(56, 1, 'Vibroknife', 150)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(57, 1, 'Under-Barrel HH-4', 300)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(58, 2, 'Environment Hazard Suit', 600)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(59, 2, 'Stun Batun', 500)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(60, 2, 'Cybernetic Arm', 350)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(61, 3, 'Vibrogenerator', 350)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(62, 3, 'Concussion Grenade', 400)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(63, 3, 'Valken-38 Carbine', 1250)");
			
			
			//Add rewards
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(37, 'Battle Vision', 'Rebel')");
			// Rewards 37 to 39 are the unique rewards of characters 15, 17 and 16, and also what
			// missions 68, 67 and 69 give on a Rebel win.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(38, 'Iron Hand', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(39, 'System Upgrade', 'Rebel')");
			// Rewards 40 and 41 are the Rebel ally rewards of missions 74 and 75; 40 is also the
			// Rebel reward of story mission 58.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(40, 'Echo Base Troopers', 'Rebel Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(41, 'Leia Organa', 'Rebel Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(42, 'Dengar', 'Imperial Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(43, 'General Sorin', 'Imperial Ally')");
			
			//Add imperial rewards
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(44, 'Supply Disruption', 'Imperial')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(45, 'Constant Advantage', 'Imperial')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(46, 'Weary from Toil', 'Imperial')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(47, 'Distractions', 'Imperial')");
			
			//Add Rewards for threat missions
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(48, 'Networks Restored', 'Rebel')");
			// Rewards 48 to 51 are the Rebel rewards of threat missions 70 to 73, one each in
			// order.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(49, 'Invigorated by Success', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(50, 'Strategy Executed', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(51, 'Resurgence', 'Rebel')");
			
			//Add Hoth Story missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " +
					"VALUES(58, 'The Battle of Hoth', 2, 'Story', 'Introduction', 1, 1, 200, 40, 1, 2, 1, 100, 1, 59, 60)");
			// Chain for campaign_type 3, starting at 58: 58 leads to 59 or 60, both lead to 61, 61
			// to 62 or 63, both of those to 64 or 65, and both of those to finale 66. Of these
			// story rows only 58 lists a reward (40).
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(59, 'White Noise', 3, 'Story', '1', 1, 2, 200,1, 2, 1, 100, 2, 61, 61)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(60, 'Home Front', 3, 'Story', '1', 1, 2, 100, 1, 1, 1, 100, 2, 61, 61)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(61, 'Return to Echo Base', 4, 'Story', 'Interlude', 1, 2, 100, 1, 1, 1, 100, 2, 62, 63)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(62, 'One Step Behind', 4, 'Story', '2', 1, 2, 100, 1, 1, 1, 100, 2, 64, 65)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(63, 'Rescue Ops', 4, 'Story', '2', 1, 2, 100, 1, 1, 1, 100, 2, 64, 65)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(64, 'The Last Line', 6, 'Story', '3', 1, 2, 100, 1, 1, 1, 100, 2, 66, 66)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(65, 'Disaster', 6, 'Story', '3', 1, 2, 100, 1, 1, 1, 100, 2, 66, 66)");
			// Finale 66 is the mission appended to both status trigger lists earlier in this
			// block.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(66, 'Our Last Hope', 6, 'Story', 'Finale', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)");
			
			// Side objectives attach to a mission through mission_id and carry their own credit,
			// XP and Imperial influence values, with a short objective_description beside a longer
			// spoiler_description.
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(11,59,'Doors destroyed','All doors were destroyed',100,0,1)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(12,60,'Barricade destroyed','Barricade was destroyed before end of round 3',100,0,1)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(13,62,'All heroes wounded','All Heroes were wounded but Heroes claimed 3 terminals',100,0,0)");
			// Mission 62 has two objectives with different payouts: 13 gives 100 credits and 14
			// gives 1 Imperial influence.
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(14,62,'Four terminals','If Hero claimed 4 terminals, but at least half of the heroes were wounded',0,0,1)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(15,63,'Benex retrieved','If Heroes retrieved Benex before the end of round 5',100,0,1)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(16,64,'Sorin defeated','If General Sorin was defeated before end of round 5',100,0,1)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(17,65,'Sorin defeated','If Sorin was defeated',100,0,1)");
						
			//Add Verena Talos side mission
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(67, 'Know Your Enemy', 2, 'SideH', 'Hero', 1, 1, 100, 38, 1, 3, 1, 100, 1, 0, 0)");		
					
			//Add Loku Kanoloa side mission
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(68, 'Constant Vigilance', 2, 'SideH', 'Hero', 1, 1, 100, 37, 1, 3, 1, 100, 1, 0, 0)");	
			
			//Add MHD-19 side mission
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(69, 'Preventive Measures', 2, 'SideH', 'Hero', 1, 1, 100, 39, 1, 3, 1, 100, 1, 0, 0)");
			
			
			//Add threat mission 1
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(70, 'Escape From Cloud City', 2, 'Threat', 'Threat', 1, 1, 100, 48, 1, 3, 1, 100, 1, 0, 0)");	
					
			//Add threat mission 2
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(71, 'Survival of the Fittest', 2, 'Threat', 'Threat', 1, 1, 100, 49, 1, 3, 1, 100, 1,  0, 0)");			
			
			//Add threat mission 3
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(72, 'The Hard Way', 2, 'Threat', 'Threat', 1, 1, 100, 50, 1, 3, 1, 100, 1, 0, 0)");	
			
			//Add threat mission 4
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(73, 'Scouring of the Homestead', 2, 'Threat', 'Threat', 1, 1, 100, 51, 1, 3, 1, 100, 1, 0, 0)");
					
			//Add ally side mission 1
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(74, 'Snowcrash', 2, 'SideH', 'Ally', 1, 1, 100, 40, 1, 3, 1, 100, 1, 0, 0)");		
			
			//Add ally side mission 2
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(75, 'Communication Breakdown', 2, 'SideH', 'Ally', 1, 1, 100, 41, 1, 3, 1, 100, 1, 0, 0)");		
			
			//Add villain side mission 1
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(76, 'A Bounty Protected', 2, 'SideV', 'Villain', 1, 1, 200, 1, 1, 1, 42, 100, 1, 0, 0)");	
					
			//Add villain side mission 2
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission) " + 
					"VALUES(77, 'Fully Charged', 2, 'SideV', 'Villain', 1, 1, 200, 1, 1, 1, 43, 100, 1, 0, 0)");
							
			//Add Agenda Sets		
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(17, 'Defensive Tactics')");
			// Four more agenda sets, 17 to 20, each followed by its three cards.
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(18, 'Natural Warfare')");
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(19, 'Bombardment')");
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(20, 'Punishing Tactics')");
			
			//Defensive Tactics Agenda Cards	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(49, 'Counter Strike', 0, 3, 17, 1, 1, 0, 0)");
			// Card 49 just above is the only card in this block with a nonzero extra_cost.
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(50, 'Personal Shield Generators', 0, 1, 17, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(51, 'Enhanced Armor', 0, 2, 17, 1, 0, 0, 0)");	
			
			//Natural Warfare Agenda Cards	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(52, 'Bestial Fury', 0, 3, 18, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(53, 'Unchained', 0, 1, 18, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(54, 'Exposed to the Elements', 0, 3, 18, 1, 0, 0, 0)");	

			//Bombardment Agenda Cards	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(55, 'Fully Charged', 77, 6, 19, 3, 0, 0, 0)");
			// Cards 55 and 58 are the mission cards of sets 19 and 20, pointing at 'SideV'
			// missions 77 and 76.
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(56, 'Explosive Sharpnel', 0, 3, 19, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(57, 'Armored Divison', 0, 1, 19, 2, 0, 0, 0)");	

			//Punishing Tactics Agenda Cards	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(58, 'A Bounty Protected', 76, 6, 20, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(59, 'Beaten Down', 0, 1, 20, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(60, 'Target Cruelty', 0, 3, 20, 1, 0, 0, 0)");	
					
			//Add new imperial characters Armored Onslaught and Precision Training
			db.execSQL("INSERT INTO Character(_id, name, type) VALUES(13, 'Imperial (Armored Onslaught)', 'Imperial')");
			// Imperial characters carry only name and type; with no start equipment, mission or
			// unique reward, player_insert skips them and Player_Summary finds no equipment or
			// reward row for them.
			db.execSQL("INSERT INTO Character(_id, name, type) VALUES(14, 'Imperial (Precision Training', 'Imperial')");
								
			//Add Rebel character Loku Kanoloa
			db.execSQL("INSERT INTO Character(_id, name, start_equipment_id, unique_reward_id, type, mission_id) VALUES(15, 'Loku Kanoloa', 51, 37, 'Rebel', 68)");
			
			//Add Rebel character MHD-19
			db.execSQL("INSERT INTO Character(_id, name, start_equipment_id, unique_reward_id, type, mission_id) VALUES(16, 'MHD-19', 52, 39, 'Rebel', 69)");

			//Add Rebel character Verena Talos
			db.execSQL("INSERT INTO Character(_id, name, start_equipment_id, unique_reward_id, type, mission_id) VALUES(17, 'Verena Talos', 53, 38, 'Rebel', 67)");
			
			//Add Armored Onslaught Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(101, 13, 'Explosive Munitions', 0)");
			// XP cards for the new Imperial characters 13 and 14 follow the earlier Imperial
			// pattern of one cost-0 card and two cards at each cost from 1 to 4; ids continue from
			// 101 without gaps.
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(102, 13, 'Armor Corps', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(103, 13, 'Automated Repairs', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(104, 13, 'Explosive Entry', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(105, 13, 'Heavy Firepower', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(106, 13, 'Mortar', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(107, 13, 'Reactive Armor', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(108, 13, 'Power to Shields', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(109, 13, 'Rapid Dominance', 4)");
			
			//Add Precision Training Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(110, 14, 'Strike Force', 0)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(111, 14, 'Pinpoint Accuracy', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(112, 14, 'Sharpshooters', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(113, 14, 'Knowledge of Attack', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(114, 14, 'Versatile Attack', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(115, 14, 'Exacting Strike', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(116, 14, 'Assassins', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(117, 14, 'Find the Weakness', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(118, 14, 'Single-Minded', 4)");
			
			//Add Loku Kanoloa Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(119, 15, 'Scouting Report', 1)");
			// Rebel characters 15, 16 and 17 hold eight cards each, two at every cost from 1 to 4,
			// ids 119 to 142.
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(120, 15, 'Combat Spotter', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(121, 15, 'Overwatch', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(122, 15, 'Spectrum Scanner', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(123, 15, 'Scouts Guidance', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(124, 15, 'Study of Enemies', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(125, 15, 'Coordinated Attack', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(126, 15, 'Mon Cala Special Forces', 4)");
			
			//Add MHD-19 Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(127, 16, 'Bacta Injector', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(128, 16, 'Improper Procedure', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(129, 16, 'Field Surgeon', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(130, 16, 'Fuel Injection', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(131, 16, 'Miracle Worker', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(132, 16, 'Adrenal Vapor', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(133, 16, 'Bacta Radiator', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(134, 16, 'Combat Override', 4)");
			
			//Add Verena Talos Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(135, 17, 'Combat Momentum', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(136, 17, 'Create Opening', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(137, 17, 'Ktara Maneuver', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(138, 17, 'Student of Battle', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(139, 17, 'Point Blant Shot', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(140, 17, 'Improvised Cover', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(141, 17, 'Master Operative', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(142, 17, 'Combat Mastery', 4)");
			
			// Duration log for this block, labelled with the version it reaches.
			long endTime = System.currentTimeMillis();
			long totalExecutionTime = endTime - startTime;
			Log.i("DBUpgrade", "Ver 7 Upgrade took (ms): " + totalExecutionTime);
			
			oldVersion++;
		}
		// Version 7 to 8: two in-place changes, mission 69's Imperial win influence and reward
		// 42's type.
		if(oldVersion == 7) {	
			long startTime = System.currentTimeMillis();
			
			//Mission 69 imperial win is only worth 2 influence
			db.execSQL("UPDATE Mission SET imp_win_influence=2 WHERE _id = 69");
			
			//Reward 42 is an Imperial Ally
			db.execSQL("UPDATE Reward SET type='Imperial Ally' WHERE _id = 42");
			
			long endTime = System.currentTimeMillis();
			long totalExe1 = endTime - startTime;
			// Logged under tag Upgrade rather than DBUpgrade, so a log filter on DBUpgrade alone
			// does not show this block's timing.
			Log.i("Upgrade", "Ver 8 took (ms): " + totalExe1);
			oldVersion++;
		}
		// Version 8 to 9: sets the missions of agenda cards 58 and 55, sets mission 63's Imperial
		// XP, and adds one reward-bearing side mission per side with a new agenda set.
		if(oldVersion == 8) {	
			db.execSQL("UPDATE AgendaCard SET mission_id =76 WHERE _id =58");		
			db.execSQL("UPDATE AgendaCard SET mission_id =77 WHERE _id =55");
			db.execSQL("UPDATE Mission SET imp_win_imp_xp=2 WHERE _id =63");

			// Reward 52 goes to mission 78 on a Rebel win and 53 to mission 79 on an Imperial win.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(52, 'Alliance Smuggler', 'Rebel Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(53, 'Tusken Weaponry', 'Imperial')");
			
			//Add side missions			
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(78, 'Precious Cargo', 2, 'SideH', 'Ally', 1, 1, 100, 52, 1, 3, 1, 100, 1, 0, 0, 1, 12)");	
					
			// From this block on, Mission inserts also list time_period_start and time_period_end,
			// the columns added by version 6 to 7; the values 1 and 12 equal the column defaults.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
				"VALUES(79, 'Into the Wastes', 2, 'SideV', 'Imperial', 1, 1, 200, 1, 1, 1, 53, 100, 1, 0, 0, 1, 12)");	
				
			//Add Agenda Cards		
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(21, 'Tusken Treachery')");
						
			// Card 61 leads to mission 79 with agendatype 6 and cost 3, the same shape as the
			// earlier mission cards.
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(61, 'Into the Wastes', 79, 6, 21, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(62, 'Relocated', 0, 3, 21, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(63, 'Grievous Wound', 0, 1, 21, 2, 0, 0, 0)");	
			
			oldVersion++;
		}

		// Version 9 to 10: widens the campaign status triggers to finales 94 and 95, adds a
		// campaign_type 4 start trigger, and seeds that type's reference rows.
		if(oldVersion == 9) {	
			long startTime = System.currentTimeMillis();
			
			//Update Campaign Complete/InProgress Triggers
			db.execSQL("DROP TRIGGER Campaign_Status_Completed");
			// Both status triggers come back with 94 and 95 appended; the ids 31 to 66 are carried
			// over unchanged, and dropping one of them here would stop that mission from marking
			// its campaign completed.
			db.execSQL("DROP TRIGGER Campaign_Status_InProgress");
				
			db.execSQL("CREATE TRIGGER Campaign_Status_Completed AFTER UPDATE ON Play_Mission " +
					"WHEN new.mission_id IN (31,32,53,54,66,94,95) " +
					"BEGIN UPDATE Campaign SET status = 'Completed',last_played = strftime('%Y-%m-%d %H:%M:%S', 'now'), win_by = case when new.imp_win=1 Then 'Imperial' else 'Rebel' end WHERE _id = new.campaign_id; END");
					
			db.execSQL("CREATE TRIGGER Campaign_Status_InProgress AFTER DELETE ON Play_Mission " +
				"WHEN old.mission_id IN (31,32,53,54,66,94,95) " +
				"BEGIN UPDATE Campaign SET status = 'In Progress', last_played= null WHERE _id = old.campaign_id; END");
				
			// campaign_type 4 campaigns start with mission 90 at threat 3. The version 10 to 11
			// block replaces this trigger, so a file passing through both ends with that later
			// form.
			db.execSQL("CREATE TRIGGER First_Mission_BESPIN_GAMBIT AFTER INSERT ON Campaign " +
				"WHEN new.campaign_type = 4 " +
				"BEGIN INSERT INTO Play_Mission(campaign_id,mission_id,mission_name,threat) VALUES(new._id,90,'Bespin Gambit',3); " + 
				"INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) VALUES(90,new._id); END");
									
			//Add Bespin Gambit Equipment
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(64, 1, 'Shadowsilk Cloak', 350)");
			// Equipment 64 to 69 are tier 1 to 3 purchases; 70 and 71 below are the tier 0
			// starting items of characters 18 and 19.
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(65, 1, 'Vibrosword', 350)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(66, 2, 'Weighted Head', 400)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(67, 2, 'R5 Astromech', 250)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(68, 3, 'Disruptoe Pistol', 700)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(69, 3, 'Sniper Scope', 250)");
			
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(70, 0, 'Heirloom Dagger', 0)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(71, 0, 'Diplomats Blaster', 0)");
						
			//Add Bespin Gambit Rewards
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(54, 'Cam Droid', 'Rebel')");
			// Rewards 54 and 55 are the unique rewards of characters 19 and 18; rewards 54 to 60
			// are all given on Rebel wins, by missions 81 to 87 and by the story missions 91 to
			// 93.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(55, 'Radiant Holocron', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(56, 'Relief Effort', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(57, 'Under the Radar', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(58, 'Lobots Favor', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(59, 'Lady Luck', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(60, 'Cautious Approach', 'Rebel')");
						
			// Reward 61 is mission 87's Imperial reward, 62 goes to missions 80 and 90 on a Rebel
			// win, and 63 and 64 go to missions 88 and 89 on an Imperial win.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(61, 'Tactical Advance', 'Imperial')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(62, 'Lando Calrissian', 'Rebel Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(63, 'Agent Blaise', 'Imperial Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(64, 'Bossk', 'Imperial Ally')");
														
			//Add Rebel Side Missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
				"VALUES(80, 'Reclamation', 2, 'SideH', 'Ally', 1, 1, 100, 62, 1, 3, 1, 100, 1, 0, 0, 1, 12)");	
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(81, 'Reclassified', 2, 'SideH', 'Hero', 1, 1, 100, 55, 1, 3, 1, 100, 1, 0, 0, 1, 12)");	
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(82, 'Panic in the Streets', 2, 'SideH', 'Hero', 1, 1, 100, 54, 1, 3, 1, 100, 1, 0, 0, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(83, 'Freedom Fighters', 2, 'SideH', 'Reward', 1, 1, 100, 58, 1, 3, 1, 100, 1, 0, 0, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(84, 'Cloud Citys Secret', 2, 'SideH', 'Reward', 1, 1, 100, 57, 1, 3, 1, 100, 1, 0, 0, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(85, 'Hostile Takeover', 2, 'SideH', 'Reward', 1, 1, 100, 56, 1, 3, 1, 100, 1, 0, 0, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(86, 'Paying Debts', 2, 'SideH', 'Reward', 1, 1, 100, 59, 1, 3, 1, 100, 1, 0, 0, 1, 12)");
			// Mission 87 gives both a Rebel reward (60) and an Imperial reward (61), so its column
			// list holds both rebel_win_reward_id and imp_win_reward_id and its VALUES follow that
			// longer order.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(87, 'Into the Unknown', 2, 'SideH', 'Reward', 1, 1, 100, 60, 1, 1, 1, 61, 100, 1, 0, 0, 1, 12)");
			
			//Add Imperial Side Missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(88, 'Security Breach', 2, 'SideV', 'Imperial', 1, 1, 200, 1, 1, 1, 63, 100, 1, 0, 0, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(89, 'Gunrunner', 2, 'SideV', 'Imperial', 1, 1, 200,  1, 1, 1, 64, 100, 1, 0, 0, 1, 12)");
			
			
			//Add Bespin Gambit story missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(90, 'Reclamation', 3, 'Story', 'Introduction', 1, 2, 300, 62, 2, 3, 2, 300, 2, 91, 92, 1, 12)");
			// Chain for campaign_type 4: 90 leads to 91 or 92, both lead to 93, and 93 to finale
			// 94 or 95. The same names appear on side missions 80 to 85 under other ids, so story
			// and side rows are told apart by _id and category, not by name.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(91, 'Reclassified', 4, 'Story', '1', 1, 3, 300, 55, 2, 3, 2, 300, 3, 93, 93, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(92, 'Panic in the Streets', 4, 'Story', '1', 1, 3, 300, 54, 2, 3, 2, 300, 3, 93, 93, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(93, 'Freedom Fighters', 5, 'Story', '2', 1, 3, 300, 58, 2, 1, 2, 300, 3, 94, 95, 1, 12)");
			// Finales 94 and 95 are the ids appended to the status trigger lists at the top of
			// this block.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
				"VALUES(94, 'Cloud Citys Secret', 5, 'Story', 'Finale', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 12)");		
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
				"VALUES(95, 'Hostile Takeover', 5, 'Story', 'Finale', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 12)");					
				
			//Add Agenda Sets		
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(22, 'Enhanced Interrogation')");
			// Agenda sets 22 to 26, three cards each; only sets 25 and 26 have a mission card (73
			// leads to 88, 76 to 89).
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(23, 'Evasive Maneuvers')");
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(24, 'Infiltration')");
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(25, 'Imperial Intelligence')");
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(26, 'Base Instincts')");
			
			//Enhanced Interrogation
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(64, 'Learn their Weakness',0 ,3 ,22 ,1 , 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(65, 'Blackmail', 0, 5, 22, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(66, 'Weak Links', 0, 3, 22, 1, 0, 0, 0)");	
			//Evasive Maneuvers
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(67, 'Hasty Ambush', 0, 2, 23, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(68, 'Contingency Plan', 0, 3, 23, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(69, 'Feigned Retreat', 0, 3, 23, 1, 0, 0, 0)");	
			//Infiltration
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(70, 'Misdirection', 0, 3, 24, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(71, 'Trip Mine', 0, 3, 24, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(72, 'Quiet Entry', 0, 3, 24, 1, 0, 0, 0)");
			//Imperial Intelligence
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(73, 'Security Breach', 88, 6, 25, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(74, 'Classified Techniques', 0, 3, 25, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(75, 'Under Surveiliance', 0, 2, 25, 2, 0, 0, 0)");	
			//Base Instincts	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(76, 'Gunrunner', 89, 6, 26, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(77, 'On the Hunt', 0, 3, 26, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(78, 'Furious Retaliation', 0, 3, 26, 1, 0, 0, 0)");			
		
			//Imperial Black Ops
			db.execSQL("INSERT INTO Character(_id, name, type) VALUES(20, 'Imperial Black Ops', 'Imperial')");
			
			//Rebel character Davith Elso
			db.execSQL("INSERT INTO Character(_id, name, start_equipment_id, unique_reward_id, type, mission_id) VALUES(18, 'Davith Elso', 70, 55, 'Rebel', 81)");
			
			//Rebel character Murne Rin
			db.execSQL("INSERT INTO Character(_id, name, start_equipment_id, unique_reward_id, type, mission_id) VALUES(19, 'Murne Rin', 71, 54, 'Rebel', 82)");
			
			//Add Davith Elso Punch Card	
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(143, 18, 'Elusive Agent', 1)");
			// Characters 18 and 19 each get eight cards, two per cost from 1 to 4; the Imperial
			// character 20 further down gets nine, starting with one cost-0 card.
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(144, 18, 'Covert Operative', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(145, 18, 'Blindside', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(146, 18, 'Falling Leaf', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(147, 18, 'Shrouded Lightsaber', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(148, 18, 'Force Illusion', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(149, 18, 'Embody the Force', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(150, 18, 'Fell Swoop', 4)");
			
			//Add Murne Rin Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(151, 19, 'Company of Heroes', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(152, 19, 'Sonic Below', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(153, 19, 'Professional Aide', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(154, 19, 'Rebel Propaganda', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(155, 19, 'Double Agent', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(156, 19, 'Solidarity', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(157, 19, 'Lead from the Front', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(158, 19, 'Waylay', 4)");
			
			
			//Add Imperial Black Ops Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(159, 20, 'In the Shadows', 0)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(160, 20, 'Stealth', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(161, 20, 'Shadow Corps', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(162, 20, 'Surprise Attack', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(163, 20, 'Shadow Armor', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(164, 20, 'Execution Squad', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(165, 20, 'Strategic Redeployment', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(166, 20, 'True Shadow', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(167, 20, 'Versatility', 4)");
			
			// Duration log for this block under tag DBUpgrade.
			long endTime = System.currentTimeMillis();
			long totalExe1 = endTime - startTime;
			Log.i("DBUpgrade", "Ver 10 Upgrade took (ms): " + totalExe1);
			
			oldVersion++;
		}
		// Version 10 to 11: adds optional story mission 96 to campaign_type 4 campaigns, through
		// the rebuilt trigger for campaigns created later and through a one-off insert for
		// campaigns that already exist.
		if(oldVersion == 10){
			long startTime = System.currentTimeMillis();
			
			//New Bespin Gambit campaigns also get mission 96 in the side mission deck
			db.execSQL("DROP TRIGGER First_Mission_BESPIN_GAMBIT");

			// Same as the version 9 to 10 trigger plus a second deck row for mission 96, so a new
			// type 4 campaign gets deck rows 90 and 96 but only 90 in Play_Mission.
			db.execSQL("CREATE TRIGGER First_Mission_BESPIN_GAMBIT AFTER INSERT ON Campaign " +
				"WHEN new.campaign_type = 4 " +
				"BEGIN INSERT INTO Play_Mission(campaign_id,mission_id,mission_name,threat) VALUES(new._id,90,'Bespin Gambit',3); " + 
				"INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) VALUES(90,new._id); INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) VALUES(96,new._id); END");
			
			//Set time period range of missions 78 and 79
			db.execSQL("UPDATE Mission SET time_period_start = 1 WHERE _id IN (78, 79)");
			db.execSQL("UPDATE Mission SET time_period_end = 12 WHERE _id IN (78, 79)");
			
			//Add optional story mission
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) VALUES(96, 'Into the Unknown', 4, 'Story', 'Optional', 1, 1, 100, 60, 1, 1, 1, 61, 100, 1, 0, 0, 1, 12)");
			// Mission 96 just above has category 'Story', type 'Optional' and both next columns 0,
			// so it sits outside the 90 to 95 chain. These two UPDATEs set mission 92's next
			// mission to 93 for either outcome.
			db.execSQL("UPDATE Mission SET rebel_win_next_mission=93 WHERE _id=92");
			db.execSQL("UPDATE Mission SET imp_win_next_mission=93 WHERE _id=92");
			
			//Add mission 96 to existing Bespin Gambit campaigns
			db.execSQL("INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) SELECT 96 AS mission_id, _id from Campaign WHERE campaign_type=4");
			
			// The INSERT ... SELECT just above turns each existing type 4 Campaign row into one
			// deck row (96, _id): three such campaigns give three rows, none gives none. Campaigns
			// inserted after this are covered by the rebuilt trigger instead, which fires only on
			// later inserts.
			long endTime = System.currentTimeMillis();
			long totalExe1 = endTime - startTime;
			Log.i("DBUpgrade", "Ver 11 Upgrade took (ms): " + totalExe1);
			
			oldVersion++;
		}
		// Version 11 to 12: reference rows only: three equipment items, three ally rewards, one
		// Rebel and two Imperial side missions with their agenda sets, and one side objective.
		if(oldVersion == 11){
			long startTime = System.currentTimeMillis();
			
			//Add Equipment
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(72, 2, 'DT-12 Heavy Blaster', 600)");
			// Equipment 72 to 74 are purchasable tier 2 and 3 items; no Character row names them
			// as start equipment.
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(73, 3, 'Electrostaff', 1250)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(74, 3, 'Ancient Lightsaber', 1000)");
			
			//Add rewards
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(65, 'Obi-Wan Kenobi', 'Rebel Ally')");
			// Reward 65 goes to Rebel mission 97; 66 and 67 go to missions 98 and 99 on an
			// Imperial win.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(66, 'Grand Inquisitor', 'Imperial Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(67, 'Greedo', 'Imperial Ally')");
			
			//Add Rebel Side Missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(97, 'Deadly Transmission', 2, 'SideH', 'Ally', 1, 1, 100, 65, 1, 3, 1, 100, 1, 0, 0, 1, 12)");
				
			//Add Imperial Side Missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(98, 'Cornered', 2, 'SideV', 'Imperial', 1, 1, 100, 1, 1, 1, 66, 100, 1, 0, 0, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(99, 'Top Target', 2, 'SideV', 'Imperial', 1, 1, 200, 1, 1, 1, 67, 100, 1, 0, 0, 1, 12)");		
				
			// Side objective 18 attaches to side mission 98 and has 0 in all three value columns.
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(18, 98,'Refugee Remaining','Refugee Remaining',0,0,0)");
			
			//Add Agenda Sets and Cards
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(27, 'Contract Gunmen')");
			// Sets 27 and 28 each have one mission card: 79 leads to 99 and 82 leads to 98.
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(28, 'Inquisition')");
			//Contract Gunmen	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(79, 'Top Target', 99, 6, 27, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(80, 'Hunter for a Fee', 0, 2, 27, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(81, 'Stealth Squad', 0, 2, 27, 1, 0, 0, 0)");	
			//Inquisition
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(82, 'Cornered', 98, 6, 28, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(83, 'When They Least Expect it', 0, 3, 28, 1, 0, 0, 0)");
			// Card 84 is given cost 1 here; the next version's block sets it to 2 by _id.
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(84, 'Targeted by the Empire', 0, 2, 28, 1, 0, 0, 0)");			
	
			long endTime = System.currentTimeMillis();
			long totalExe1 = endTime - startTime;
			Log.i("DBUpgrade", "Ver 12 Upgrade took (ms): " + totalExe1);
			
			oldVersion++;
		}
		// Version 12 to 13: sets card 84's cost, adds deck clean-up triggers for the branch points
		// of the campaign_type 5 chain, widens the status lists to finales 118 and 119, and seeds
		// type 5 reference rows.
		if(oldVersion == 12){
			long startTime = System.currentTimeMillis();
			
			//Fix Targeted by the Empire Agenda cost
			db.execSQL("UPDATE AgendaCard Set cost=2 WHERE _id=84");

			// Both status triggers are dropped here and recreated a few statements later with 118
			// and 119 appended; no Play_Mission rows change in between, so no status update is
			// missed.
			db.execSQL("DROP TRIGGER Campaign_Status_Completed");
			db.execSQL("DROP TRIGGER Campaign_Status_InProgress");
			// Deleting the played row for mission 108 removes both of its possible next missions,
			// 109 and 110, from the campaign's deck. This runs alongside Play_Mission_Delete,
			// which removes only the row's stored next_mission_id.
			db.execSQL("CREATE TRIGGER Play_Mission_Delete1 AFTER DELETE ON Play_Mission " +
					"WHEN old.mission_id = 108 " +
					"BEGIN DELETE FROM Campaign_SideMissionDeck WHERE mission_id IN (109,110) and campaign_id= old.campaign_id; END");
					
			// One level further: deleting a played 109 or 110 removes 111 and 112, the missions
			// either of them leads to.
			db.execSQL("CREATE TRIGGER Play_Mission_Delete2 AFTER DELETE ON Play_Mission " +
					"WHEN old.mission_id IN (109,110) " +
					"BEGIN DELETE FROM Campaign_SideMissionDeck WHERE mission_id IN (111,112) and campaign_id= old.campaign_id; END");
					
			db.execSQL("CREATE TRIGGER Campaign_Status_Completed AFTER UPDATE ON Play_Mission " +
					"WHEN new.mission_id IN (31,32,53,54,66,94,95,118,119) " +
					"BEGIN UPDATE Campaign SET status = 'Completed',last_played = strftime('%Y-%m-%d %H:%M:%S', 'now'), win_by = case when new.imp_win=1 Then 'Imperial' else 'Rebel' end WHERE _id = new.campaign_id; END");
					
			db.execSQL("CREATE TRIGGER Campaign_Status_InProgress AFTER DELETE ON Play_Mission " +
					"WHEN old.mission_id IN (31,32,53,54,66,94,95,118,119) " +
					"BEGIN UPDATE Campaign SET status = 'In Progress', last_played= null WHERE _id = old.campaign_id; END");
			
			// campaign_type 5 campaigns start with mission 108 at threat 2.
			db.execSQL("CREATE TRIGGER First_Mission_Jabba_Realm AFTER INSERT ON Campaign " +
					"WHEN new.campaign_type = 5 " +
					"BEGIN INSERT INTO Play_Mission(campaign_id,mission_id,mission_name,threat) VALUES(new._id,108,'Trespass',2); " + 
					"INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) VALUES(108,new._id); END");
			
			//Add Jabba Realm Equipment Cards
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(75, 0, 'Hair-Trigger Pistol', 0)");
			// Equipment 75 to 77 are the tier 0 starting items of characters 21, 22 and 23; 78 to
			// 86 are purchasable tiers 1 to 3.
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(76, 0, 'Duelist Blade', 0)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(77, 0, 'Bodyguard Rifle', 0)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(78, 1, 'Hand Cannon', 400)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(79, 1, 'Bacta Pump', 300)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(80, 1, 'Emergency Injector', 150)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(81, 2, 'Double Vibrosword', 650)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(82, 2, 'Energized Hilt', 250)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(83, 2, 'Bolt Upgrade', 250)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(84, 3, 'Ryyk Blades', 950)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(85, 3, 'Modified Energy Cannon', 1000)");
			db.execSQL("INSERT INTO Equipment(_id, tier, name, cost) VALUES(86, 3, 'Admiral Uniform', 350)");
			
			//Add Jabba Realm Rewards
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(68, 'Bred for War', 'Imperial')");
			// Rewards 69 to 71 are the unique rewards of characters 23, 21 and 22 and are given by
			// missions 101 to 103; reward 68 is mission 100's Imperial reward.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(69, 'Haymaker', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(70, 'Desperado', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(71, 'Mandalorian Heritage', 'Rebel')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(72, 'Alliance Rangers', 'Rebel Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(73, 'Luke Skywalker Jedi', 'Rebel Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(74, 'Captain Terro', 'Imperial Ally')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(75, 'Jabba the Hutt', 'Imperial Ally')");
			// Reward 76 is the Rebel reward of story mission 113, the only story mission in this
			// block that lists one.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(76, 'Rebel Troopers, Sab, Alliance Rangers', 'Rebel Ally')");
			
			//Add Jabba Realm Rebel Side Missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp,  imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(100, 'Perilous Hunt', 2, 'SideH', 'Reward', 1, 1, 200, 1, 1, 1, 68, 100, 1, 0, 0, 1, 12)");	
			// Mission 100 just above is a 'SideH' row whose reward is on the Imperial side: it
			// lists imp_win_reward_id 68, no Rebel reward, and 200 Rebel credits.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(101, 'Extortion', 2, 'SideH', 'Hero', 1, 1, 100, 69, 1, 3, 1, 100, 1, 0, 0, 1, 12)");	
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(102, 'Heroes Welcome', 2, 'SideH', 'Hero', 1, 1, 100, 70, 1, 3, 1, 100, 1, 0, 0, 1, 12)");	
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(103, 'Born from Death', 2, 'SideH', 'Hero', 1, 1, 100, 71, 1, 3, 1, 100, 1, 0, 0, 1, 12)");	
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(104, 'Strike Force Xesh', 2, 'SideH', 'Ally', 1, 1, 100, 72, 1, 3, 1, 100, 1, 0, 0, 1, 12)");	
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(105, 'A Light into the Darkness', 2, 'SideH', 'Ally', 1, 1, 100, 73, 1, 3, 1, 100, 1, 0, 0, 1, 12)");	
			//Jabba Realm Imperial Side Missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(106, 'The Anchorhead Affair', 2, 'SideV', 'Villain', 1, 1, 200, 1, 1, 1, 74, 100, 1, 0, 0, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(107, 'One Fat Slug', 2, 'SideV', 'Villain', 1, 1, 200,  1, 1, 1, 75, 100, 1, 0, 0, 1, 12)");
			
			//Add Jabba Realm Story missions
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(108, 'Trespass', 2, 'Story', 'Introduction', 1, 2, 100, 1, 1, 1, 100, 2, 109, 110, 1, 12)");
			// Chain for campaign_type 5: 108 leads to 109 or 110, both lead to 111 or 112, both of
			// those to 113, 113 to 114 or 115, 114 to 116 and 115 to 117, and both of those to
			// finale 118 or 119. Play_Mission_Delete1 and Play_Mission_Delete2 above follow the
			// first two branch points.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(109, 'Hostile Negotiations', 3, 'Story', '1', 1, 1, 200, 1, 1, 1, 100, 2, 111, 112, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(110, 'Overcharged', 3, 'Story', '1', 1, 1, 200, 1, 1, 1, 100, 2, 111, 112, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(111, 'Trophy Hunting', 4, 'Story', '2', 1, 1, 200, 1, 1, 1, 100, 2, 113, 113, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(112, 'Turf War', 4, 'Story', '2', 1, 1, 200, 1, 1, 1, 100, 2, 113, 113, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(113, 'Moment of Fate', 4, 'Story', '3', 1, 2, 100, 76, 1, 1, 1, 100, 2, 114, 115, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(114, 'From All Sides', 5, 'Story', '4', 1, 2, 100, 1, 1, 1, 100, 2, 116, 116, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(115, 'Dangerous Allies', 5, 'Story', '4', 1, 1, 200, 1, 1, 1, 100, 2, 117, 117, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(116, 'Almost Home', 6, 'Story', '5', 1, 2, 100, 1, 1, 1, 100, 2, 118, 119, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(117, 'Execute the Plan', 6, 'Story', '5', 1, 2, 100, 1, 1, 1, 100, 2, 118, 119, 1, 12)");
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(118, 'Storming the Palace', 6, 'Story', 'Finale', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 12)");
			// Finales 118 and 119 match the ids added to both status trigger lists earlier in this
			// block.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
				"VALUES(119, 'Mutiny', 6, 'Story', 'Finale', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 12)");		
			
			//Jabba Realm Story Mission Side Objectives
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(19, 109,'2+ Spice Barrels','2+ Spice Barrels',25,0,0)");
			// Objective 19 above and the rows below attach one each to story missions 109 to 117;
			// all give 25 Rebel credits except objective 23 for mission 113, whose values are all
			// 0.
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(20, 110,'Heroes 6+ explosives','Heroes 6+ explosives',25,0,0)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(21, 111,'Kallem defeated','Kallem defeated',25,0,0)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(22, 112,'4+ Supports destroyed','4+ Supports destroyed',25,0,0)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(23, 113,'Rebel Shutdown defenses','Rebel Shutdown defenses',0,0,0)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(24, 114,'Luke not defeated','Luke not defeated',25,0,0)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(25, 115,'Captain Terro defeated','Captain Terro defeated',25,0,0)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(26, 116,'Captain Terro defeated','Captain Terro defeated',25,0,0)");
			db.execSQL("INSERT INTO Mission_Side_Objectives (_id, mission_id, objective_description, spoiler_description, rebel_win_credit, rebel_win_xp, imp_win_influence) VALUES(27, 117,'Captain Terro sufferred damage','Captain Terro sufferred damage',25,0,0)");
			
			//Add Jabba Realm Agenda Sets and Cards
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(29, 'Guild Hunters')");
			// Sets 29 to 32; only sets 31 and 32 have a mission card, 91 leading to 106 and 94 to
			// 107.
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(30, 'Persistence')");
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(31, 'Wasteland Patrol')");
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(32, 'Jabbas Empire')");
			//Guild Hunters	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(85, 'Call Your Shot',0 ,2 ,29 ,2 , 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(86, 'Shoot First', 0, 2, 29, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(87, 'Abandon Contract', 0, 3, 29, 2, 0, 0, 0)");	
			//Persistence	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(88, 'Snap Fire', 0, 3, 30, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(89, 'No Rest for the Weary', 0, 2, 30, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(90, 'Jetpacks', 0, 3, 30, 1, 0, 0, 0)");	
			//Wasteland Patrol	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(91, 'The Anchorhead Affair', 106, 6, 31, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(92, 'Dewback Patrol', 0, 2, 31, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(93, 'Flamethrower', 0, 2, 31, 2, 0, 0, 0)");
			//Jabbas Empire	
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(94, 'One Fat Slug', 107, 6, 32, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(95, 'On Jabbas Order', 0, 2, 32, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(96, 'Head-Hunting', 0, 3, 32, 2, 0, 0, 0)");
			
			//Add Jabba Realm Characters
			//Rebel character Vinto Hreeda
			db.execSQL("INSERT INTO Character(_id, name, start_equipment_id, unique_reward_id, type, mission_id) VALUES(21, 'Vinto Hreeda', 75, 70, 'Rebel', 102)");
			
			//Rebel character Shyla Verad
			db.execSQL("INSERT INTO Character(_id, name, start_equipment_id, unique_reward_id, type, mission_id) VALUES(22, 'Shyla Verad', 76, 71, 'Rebel', 103)");
			
			//Rebel character Onar Koma
			db.execSQL("INSERT INTO Character(_id, name, start_equipment_id, unique_reward_id, type, mission_id) VALUES(23, 'Onar Koma', 77, 69, 'Rebel', 101)");
			
			//Imperial characters Nemeses and Hutt Mercenaries
			db.execSQL("INSERT INTO Character(_id, name, type) VALUES(24, 'Nemeses', 'Imperial')");
			// Imperial characters 24 and 25 have no starting equipment, mission or unique reward,
			// like the earlier Imperial characters.
			db.execSQL("INSERT INTO Character(_id, name, type) VALUES(25, 'Hutt Mercenaries', 'Imperial')");
			
			//Add Vinto Hreeda Punch Card	
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(168, 21, 'Pinpoint Shot', 1)");
			// Characters 21 to 23 each get eight cards, ids 168 to 191, two per cost from 1 to 4.
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(169, 21, 'Shot on the Run', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(170, 21, 'Sharpshooter', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(171, 21, 'Battlefield Experience', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(172, 21, 'Off-Head Blaster', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(173, 21, 'Dead On', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(174, 21, 'Rapid Fire', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(175, 21, 'Merciless', 4)");
			
			//Add Shyla Verad Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(176, 22, 'Responsiveness', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(177, 22, 'All-Out Attack', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(178, 22, 'Smoke Bombs', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(179, 22, 'Proximity Strike', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(180, 22, 'Sword Dance', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(181, 22, 'Remote Detonator', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(182, 22, 'Full Sweep', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(183, 22, 'Deadly Grace', 4)");
			
			//Add Onar Koma Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(184, 23, 'Keep Up', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(185, 23, 'Get Down', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(186, 23, 'Stay Behind me', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(187, 23, 'Mutual Destruction', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(188, 23, 'Brute Strength', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(189, 23, 'Hold Still', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(190, 23, 'Black Sun Armor', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(191, 23, 'Dont Make me Hurt you', 4)");
			
			//Add Nemeses Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(192, 24, 'Powerful Foes', 0)");
			// Character 24's list has two cost-0 cards, 192 and 193, so it holds ten cards rather
			// than nine.
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(193, 24, 'Inspirational', 0)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(194, 24, 'Fearsome Presence', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(195, 24, 'Prepare the Ambush', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(196, 24, 'I am on the leader', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(197, 24, 'Ringleader', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(198, 24, 'Punishing Force', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(199, 24, 'Leave Them to Me', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(200, 24, 'Indomitable', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(201, 24, 'Devastating Legion', 4)");
			
			//Add Hutt Mercenaries Punch Card
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(202, 25, 'Wanted: Dead', 0)");
			// Character 25 goes back to a single cost-0 card and nine cards in all.
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(203, 25, 'Vendetta', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(204, 25, 'Scouted', 1)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(205, 25, 'Savage Motivation', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(206, 25, 'Cheap Shot', 2)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(207, 25, 'Nowhere to Run', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(208, 25, 'Nowhere to Hide', 3)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(209, 25, 'Guild Hunters', 4)");
			db.execSQL("INSERT INTO XPCard(_id, ch_id, name, cost) VALUES(210, 25, 'Most Wanted', 4)");
				
			// Duration log for this block under tag DBUpgrade.
			long endTime = System.currentTimeMillis();
			long totalExe1 = endTime - startTime;
			Log.i("DBUpgrade", "Ver 13 Upgrade took (ms): " + totalExe1);
			
			oldVersion++;
		}
		// Version 13 to 14, the last block: it does not increment oldVersion because no later
		// block exists. A further version needs its own block after this one, and this block then
		// needs an increment so the ladder can reach it.
		if(oldVersion == 13){
			long startTime = System.currentTimeMillis();
			
			//Add rewards
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(77, '0-0-0 and BT-1', 'Imperial Ally')");
			// Reward 77 goes to mission 120 and 78 to mission 121 on an Imperial win, and 79 to
			// mission 122 on a Rebel win.
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(78, 'Mechanical Salvage', 'Imperial')");
			db.execSQL("INSERT INTO Reward(_id, name, type) VALUES(79, 'C1-10P and Hera Syndulla', 'Rebel Ally')");
			
			// Missions 120 and 121 use the Imperial column layout with imp_win_reward_id; 122
			// below uses the Rebel layout with rebel_win_reward_id.
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
				"VALUES(120, 'Etiquette and Torture', 2, 'SideV', 'Villain', 1, 1, 200, 1, 1, 1, 77, 100, 1, 0, 0, 1, 12)");
				
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_reward_id, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(121, 'Salvage Operatives', 2, 'SideV', 'Imperial', 1, 1, 200, 1, 1, 1, 78, 100, 1, 0, 0, 1, 12)");
					
			db.execSQL("INSERT INTO Mission(_id, name, threat, category, type, rebel_win_influence, rebel_win_rebel_xp, rebel_win_credits, rebel_win_reward_id, rebel_win_imp_xp, imp_win_influence, imp_win_rebel_xp, imp_win_credits, imp_win_imp_xp, rebel_win_next_mission, imp_win_next_mission, time_period_start, time_period_end) " + 
					"VALUES(122, 'Phantom Extraction', 2, 'SideH', 'Ally', 1, 1, 100, 79, 1, 3, 1, 100, 1, 0, 0, 1, 12)");	
					
			// Sets 33 and 34 each have one mission card: 97 leads to 120 and 100 to 121.
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(33, 'Devious Droids')");
			db.execSQL("INSERT INTO AgendaSet(_id, name) VALUES(34, 'Desert Scavengers')");
			
			// Devious Droids
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(97, 'Etiquette and Torture', 120, 6, 33, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(98, 'Invasive Procedure', 0, 3, 33, 2, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(99, 'Missile Salvo', 0, 2, 33, 1, 0, 0, 0)");	
			
			// Desert Scavengers
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(100, 'Salvage Operatives', 121, 6, 34, 3, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(101, 'Ion Blasters', 0, 2, 34, 1, 0, 0, 0)");
			db.execSQL("INSERT INTO AgendaCard(_id, agenda, mission_id, agendatype, agendaset_id, cost, extra_cost, discard_credit, gain_influence) VALUES(102, 'Jawa Raid', 0, 3, 34, 1, 0, 0, 0)");	
			
			long endTime = System.currentTimeMillis();
			long totalExe1 = endTime - startTime;
			// Final duration log; after this the framework commits the transaction and stores
			// version 14 in the file.
			Log.i("DBUpgrade", "Ver 14 Upgrade took (ms): " + totalExe1);
		}
	}
}
