-- Version-1 asset imperial_assault_campaign_log.db (base game only).
-- Build: sqlite3 out.db < imperial_assault_campaign_log.sql
-- CampaignLogDatabase.onUpgrade takes it from 1 to 14. Columns that a later ALTER adds
-- are absent on purpose.
PRAGMA user_version = 1;
BEGIN;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES('en_US');

-- Reference tables
CREATE TABLE Reward (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, type TEXT);
CREATE TABLE Equipment (_id INTEGER PRIMARY KEY, tier INTEGER NOT NULL, name TEXT NOT NULL,
  cost INTEGER NOT NULL DEFAULT 0);
CREATE TABLE Mission (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, threat INTEGER NOT NULL,
  category TEXT NOT NULL, type TEXT NOT NULL,
  rebel_win_influence INTEGER DEFAULT 0, rebel_win_rebel_xp INTEGER DEFAULT 0,
  rebel_win_credits INTEGER DEFAULT 0, rebel_win_reward_id INTEGER DEFAULT 0,
  rebel_win_imp_xp INTEGER DEFAULT 0, imp_win_influence INTEGER DEFAULT 0,
  imp_win_rebel_xp INTEGER DEFAULT 0, imp_win_reward_id INTEGER DEFAULT 0,
  imp_win_credits INTEGER DEFAULT 0, imp_win_imp_xp INTEGER DEFAULT 0,
  rebel_win_next_mission INTEGER DEFAULT 0, imp_win_next_mission INTEGER DEFAULT 0);
CREATE TABLE Character (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, start_equipment_id INTEGER,
  unique_reward_id INTEGER, type TEXT NOT NULL, mission_id INTEGER);
CREATE TABLE XPCard (_id INTEGER PRIMARY KEY, ch_id INTEGER NOT NULL REFERENCES Character(_id),
  name TEXT NOT NULL, cost INTEGER NOT NULL);
CREATE TABLE AgendaSet (_id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE AgendaCard (_id INTEGER PRIMARY KEY, agenda TEXT NOT NULL,
  mission_id INTEGER NOT NULL DEFAULT 0, agendatype INTEGER NOT NULL,
  agendaset_id INTEGER NOT NULL REFERENCES AgendaSet(_id), cost INTEGER NOT NULL,
  extra_cost INTEGER DEFAULT 0, discard_credit INTEGER DEFAULT 0, gain_influence INTEGER DEFAULT 0);
CREATE TABLE Mission_Side_Objectives (_id INTEGER PRIMARY KEY,
  mission_id INTEGER NOT NULL REFERENCES Mission(_id), objective_description TEXT,
  spoiler_description TEXT, rebel_win_credit INTEGER DEFAULT 0, rebel_win_xp INTEGER DEFAULT 0,
  imp_win_influence INTEGER DEFAULT 0);

-- User tables (shipped empty). A campaign delete cascades to all of them.
CREATE TABLE Campaign (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, description TEXT,
  status TEXT NOT NULL DEFAULT 'In Progress', last_mission_played TEXT, win_by TEXT,
  start_date TEXT NOT NULL DEFAULT CURRENT_TIMESTAMP, last_played TEXT,
  num_imperial_players INTEGER DEFAULT 0, num_rebel_players INTEGER DEFAULT 0,
  num_side_missions INTEGER DEFAULT 0, num_agenda_sets INTEGER DEFAULT 0);
CREATE TABLE Player (_id INTEGER PRIMARY KEY AUTOINCREMENT,
  campaign_id INTEGER NOT NULL REFERENCES Campaign(_id) ON DELETE CASCADE,
  character_id INTEGER NOT NULL REFERENCES Character(_id), name TEXT, player_type TEXT NOT NULL,
  character_name TEXT, xp_earned INTEGER DEFAULT 0, xp_spent INTEGER DEFAULT 0);
CREATE TABLE Play_Mission (_id INTEGER PRIMARY KEY AUTOINCREMENT,
  campaign_id INTEGER NOT NULL REFERENCES Campaign(_id) ON DELETE CASCADE,
  mission_id INTEGER NOT NULL REFERENCES Mission(_id), mission_name TEXT,
  threat INTEGER DEFAULT 0, start_date TEXT DEFAULT CURRENT_TIMESTAMP, end_date TEXT, note TEXT,
  imp_win INTEGER DEFAULT 0, rebel_win INTEGER DEFAULT 0, rebel_xp_earned INTEGER DEFAULT 0,
  imp_xp_earned INTEGER DEFAULT 0, influence_earned INTEGER DEFAULT 0,
  mission_credit INTEGER DEFAULT 0, extra_credit INTEGER DEFAULT 0,
  so1_numTokens INTEGER DEFAULT 0, so1_credit INTEGER DEFAULT 0, so1_rebelxp INTEGER DEFAULT 0,
  so1_inf INTEGER DEFAULT 0, so2_credit INTEGER DEFAULT 0, so2_inf INTEGER DEFAULT 0,
  reward_id INTEGER NOT NULL DEFAULT 0, next_mission_id INTEGER NOT NULL DEFAULT 0);
CREATE TABLE Campaign_SideMissionDeck (_id INTEGER PRIMARY KEY AUTOINCREMENT,
  campaign_id INTEGER NOT NULL REFERENCES Campaign(_id) ON DELETE CASCADE,
  mission_id INTEGER REFERENCES Mission(_id));
CREATE TABLE Campaign_AgendaDeck (_id INTEGER PRIMARY KEY AUTOINCREMENT,
  campaign_id INTEGER NOT NULL REFERENCES Campaign(_id) ON DELETE CASCADE,
  agenda_set_id INTEGER NOT NULL REFERENCES AgendaSet(_id));
CREATE TABLE Player_Equipment (_id INTEGER PRIMARY KEY AUTOINCREMENT,
  campaign_id INTEGER NOT NULL REFERENCES Campaign(_id) ON DELETE CASCADE,
  player_id INTEGER REFERENCES Player(_id) ON DELETE SET NULL,
  equipment_id INTEGER NOT NULL REFERENCES Equipment(_id), equipment_name TEXT,
  equipment_buy_cost INTEGER DEFAULT 0, equipment_sell_cost INTEGER DEFAULT 0);
CREATE TABLE Player_Reward (_id INTEGER PRIMARY KEY AUTOINCREMENT,
  campaign_id INTEGER NOT NULL REFERENCES Campaign(_id) ON DELETE CASCADE,
  player_id INTEGER REFERENCES Player(_id) ON DELETE SET NULL,
  reward_id INTEGER NOT NULL REFERENCES Reward(_id), reward_name TEXT);
CREATE TABLE Player_AgendaCard (_id INTEGER PRIMARY KEY AUTOINCREMENT,
  campaign_id INTEGER NOT NULL REFERENCES Campaign(_id) ON DELETE CASCADE,
  agendacard_id INTEGER NOT NULL REFERENCES AgendaCard(_id), agendacard_name TEXT,
  agenda_mission_id INTEGER DEFAULT 0, cost INTEGER DEFAULT 0, extra_cost INTEGER DEFAULT 0,
  gained_influence INTEGER DEFAULT 0, credit_cost INTEGER DEFAULT 0,
  status INTEGER NOT NULL DEFAULT 1);
CREATE TABLE Player_XPCard (_id INTEGER PRIMARY KEY AUTOINCREMENT,
  player_id INTEGER NOT NULL REFERENCES Player(_id) ON DELETE CASCADE,
  xpcard_id INTEGER NOT NULL REFERENCES XPCard(_id), xpcard_name TEXT, cost INTEGER DEFAULT 0);

-- Base data
INSERT INTO Reward VALUES
(1,'Adrenal Implant','Rebel'),
(2,'Allied Operations','Rebel'),
(3,'Fearless Leader','Rebel'),
(4,'Imperial Industry','Imperial'),
(5,'Life Debt','Rebel'),
(6,'Old Wounds','Imperial'),
(7,'Peacemaker','Rebel'),
(8,'Rebel Recon','Rebel'),
(9,'Shadow Suit','Rebel'),
(10,'Shu Yen''s Lightsaber','Rebel'),
(11,'Special Operations','Imperial'),
(12,'Supply Deficit','Imperial'),
(13,'The Ways of the Force','Rebel'),
(14,'Veteran Prowess','Rebel'),
(15,'Chewbacca','Rebel'),
(16,'Han Solo','Rebel'),
(17,'Luke Skywalker','Rebel'),
(18,'Rebel Troopers','Rebel'),
(19,'Rebel Saboteurs','Rebel'),
(20,'Darth Vader','Imperial'),
(21,'IG-88','Imperial'),
(22,'Royal Guard Champion','Imperial'),
(23,'General Weiss','Imperial'),
(24,'Quickdraw Holster','Rebel'),
(25,'Intimidation','Imperial');

-- 1-6: hero starting items (tier 0, not for sale); 7-18 tier 1; 19-30 tier 2; 31-42 tier 3
INSERT INTO Equipment VALUES
(1,0,'Plasteel Staff',0),
(2,0,'Infantry Rifle',0),
(3,0,'Vibro-Ax',0),
(4,0,'Holdout Blaster',0),
(5,0,'Vintage Blaster',0),
(6,0,'Longblaster',0),
(7,1,'Armored Gauntlets',300),
(8,1,'Balanced Hilt',200),
(9,1,'Combat Coat',300),
(10,1,'DH-17',400),
(11,1,'DL-44',500),
(12,1,'Extended Haft',150),
(13,1,'E-11',400),
(14,1,'Marksman Barrel',150),
(15,1,'Portable Medkit',250),
(16,1,'Survival Gear',200),
(17,1,'Tactical Display',250),
(18,1,'Vibroblade',400),
(19,2,'A280',600),
(20,2,'BD-1 Vibro-Ax',750),
(21,2,'Combat Coat',450),
(22,2,'Extra Ammunition',250),
(23,2,'High-Impact Guard',400),
(24,2,'Laminate Armor',500),
(25,2,'Overcharger',350),
(26,2,'Slicing Tools',300),
(27,2,'Spread Barrel',250),
(28,2,'T-21',750),
(29,2,'Vibro Knucklers',400),
(30,2,'434 DeathHammer',600),
(31,3,'Combat Knife',350),
(32,3,'Combat Visor',500),
(33,3,'Disruption Cell',400),
(34,3,'DXR-6',1100),
(35,3,'Force Pike',900),
(36,3,'Laminate Armor',700),
(37,3,'Personal Shields',700),
(38,3,'Pulse Cannon',1300),
(39,3,'Reinforced Armor',800),
(40,3,'Shock Emitter',400),
(41,3,'Sporting Blaster',750),
(42,3,'Telescoping Sights',400);

-- Columns: _id, name, threat, category, type,
--   rebel win: influence, rebel_xp, credits, reward_id, imp_xp,
--   imp win: influence, rebel_xp, reward_id, credits, imp_xp,
--   rebel_win_next_mission, imp_win_next_mission
-- Story chain: 22 -> 23|24 -> 25|26 (26 imp win -> forced 15) -> 27 -> 28|29 -> 30 -> 31|32.
INSERT INTO Mission VALUES
(1,'Brushfire',2,'SideH','Hero',1,1,100,9,1,3,1,0,100,1,0,0),
(2,'High Moon',2,'SideH','Hero',1,1,100,7,1,3,1,0,100,1,0,0),
(3,'Indebted',2,'SideH','Hero',1,1,100,5,1,3,1,0,100,1,0,0),
(4,'Loose Cannon',2,'SideH','Hero',1,1,100,14,1,3,1,0,100,1,0,0),
(5,'Friends of Old',2,'SideH','Hero',1,1,100,3,1,3,1,0,100,1,0,0),
(6,'Temptation',2,'SideH','Hero',1,1,100,10,1,3,1,0,100,1,0,0),
(7,'Homecoming',2,'SideH','Ally',1,1,100,17,1,3,1,0,100,1,0,0),
(8,'Sorry About the Mess',2,'SideH','Ally',1,1,100,16,1,3,1,0,100,1,0,0),
(9,'Target of Opportunity',2,'SideH','Reward',1,1,100,8,1,3,1,0,100,1,0,0),
(10,'The Spice Job',2,'SideH','Reward',1,1,100,24,1,3,1,0,100,1,0,0),
(11,'A Simple Task',2,'SideH','Reward',1,1,100,2,1,3,1,0,100,1,0,0),
(12,'Viper''s Den',2,'SideH','Reward',1,1,100,1,1,3,1,0,100,1,0,0),
(13,'Luxury Cruise',2,'SideH','Reward',1,1,100,13,1,3,1,0,100,1,0,0),
(14,'Generous Donations',2,'SideH','Reward',1,1,100,0,1,3,1,0,100,1,0,0),
(15,'Captured',3,'Story','Forced',1,1,100,0,1,1,1,0,100,1,27,27),
(16,'Impounded',2,'SideV','Forced',1,1,200,0,1,1,1,12,100,1,0,0),
(17,'Wanted',2,'SideV','Forced',1,1,200,0,1,1,1,25,100,1,0,0),
(18,'Breaking Point',2,'SideV','Imperial',1,1,200,0,1,1,1,6,100,1,0,0),
(19,'Means of Production',2,'SideV','Imperial',1,1,200,0,1,1,1,4,100,1,0,0),
(20,'Sympathy for the Rebellion',2,'SideH','Reward',1,1,100,0,1,3,1,0,100,1,0,0),
(21,'Dark Obsession',2,'SideV','Villain',1,1,200,0,1,1,1,20,100,1,0,0),
(22,'Aftermath',2,'Story','Introduction',1,1,200,0,1,2,1,0,100,1,23,24),
(23,'A New Threat',3,'Story','1',1,2,200,0,1,2,1,0,100,2,25,26),
(24,'Under Siege',3,'Story','1',1,2,200,0,1,2,1,11,100,2,25,26),
(25,'Imperial Hospitality',3,'Story','1',1,2,100,0,1,1,1,0,100,2,27,27),
(26,'Fly Solo',3,'Story','1',1,2,100,0,1,1,1,0,100,2,27,15),
(27,'Incoming',4,'Story','Interlude',1,2,100,0,1,1,1,0,100,2,28,29),
(28,'Drawn In',4,'Story','2',1,2,100,0,1,1,1,0,100,2,30,30),
(29,'Chain of Command',4,'Story','2',1,2,100,0,1,1,1,0,100,2,30,30),
(30,'The Source',5,'Story','3',1,2,100,0,1,1,1,0,100,2,31,32),
(31,'Last Stand',6,'Story','Finale',0,0,0,0,0,0,0,0,0,0,0,0),
(32,'Desperate Hour',6,'Story','Finale',0,0,0,0,0,0,0,0,0,0,0,0),
(33,'Binary Revolution',2,'SideV','Villain',1,1,200,0,1,1,1,21,100,1,0,0),
(34,'Infection',2,'SideV','Villain',1,1,200,0,1,1,1,22,100,1,0,0),
(35,'Forest Ambush',2,'SideV','Villain',1,1,200,0,1,1,1,23,100,1,0,0),
(36,'Armed and Operational',2,'SideH','Reward',1,1,100,0,1,3,1,0,100,1,0,0),
(37,'Imperial Entanglements',2,'SideH','Ally',1,1,100,15,1,3,1,0,100,1,0,0),
(38,'Celebration',2,'SideH','Ally',1,1,100,18,1,3,1,0,100,1,0,0),
(39,'Brace for Impact',2,'SideH','Ally',1,1,100,19,1,3,1,0,100,1,0,0);

-- Rebels: _id, name, start_equipment_id, unique_reward_id, type, personal mission
INSERT INTO Character VALUES
(1,'Diala Passil',1,10,'Rebel',6),
(2,'Fenn Signis',2,14,'Rebel',4),
(3,'Gaarkhan',3,5,'Rebel',3),
(4,'Gideon Argus',4,3,'Rebel',5),
(5,'Jyn Odan',5,7,'Rebel',2),
(6,'Mak Eshka''rey',6,9,'Rebel',1),
(7,'Imperial (Military Might)',NULL,NULL,'Imperial',NULL),
(8,'Imperial (Technological Superiority)',NULL,NULL,'Imperial',NULL),
(9,'Imperial (Subversive Tactics)',NULL,NULL,'Imperial',NULL);

INSERT INTO XPCard VALUES
(1,1,'Force Throw',1),
(2,1,'Force Adept',1),
(3,1,'Battle Meditation',2),
(4,1,'Defensive Stance',2),
(5,1,'Snap Kick',3),
(6,1,'Art of Movement',3),
(7,1,'Dancing Weapon',4),
(8,1,'Way of the Sarlacc',4),
(9,2,'Tactical Movement',1),
(10,2,'Take Cover',1),
(11,2,'Adrenaline Rush',2),
(12,2,'Weapon Expert',2),
(13,2,'Suppressive Fire',3),
(14,2,'Trench Fighter',3),
(15,2,'Rebel Elite',4),
(16,2,'Superior Positioning',4),
(17,3,'Wookiee Fortitude',1),
(18,3,'Wookiee Loyalty',1),
(19,3,'Ferocity',2),
(20,3,'Staggering Blow',2),
(21,3,'Rampage',3),
(22,3,'Vicious Strike',3),
(23,3,'Brutal Cleave',4),
(24,3,'Unstoppable',4),
(25,4,'Called Shot',1),
(26,4,'Military Efficiency',1),
(27,4,'Air of Command',2),
(28,4,'Mobile Tactician',2),
(29,4,'For the Cause!',3),
(30,4,'Rallying Shout',3),
(31,4,'Hammer and Anvil',4),
(32,4,'Masterstroke',4),
(33,6,'Disengage',1),
(34,6,'Supply Network',1),
(35,6,'Jeswandi Training',2),
(36,6,'Target Acquired',2),
(37,6,'Execute',3),
(38,6,'Expertise',3),
(39,6,'Decoy',4),
(40,6,'No Escape',4),
(41,5,'Quick as a Whip',1),
(42,5,'Smuggler''s Luck',1),
(43,5,'Cheap Shot',2),
(44,5,'Roll with It',2),
(45,5,'Get Cocky',3),
(46,5,'Gunslinger',3),
(47,5,'Sidewinder',4),
(48,5,'Trick Shot',4),
(49,7,'Show of Force',0),
(50,7,'Combat Medic',1),
(51,7,'Riot Grenades',1),
(52,7,'Assault Armor',2),
(53,7,'Endless Ranks',2),
(54,7,'Sustained Fire',3),
(55,7,'Shock Troopers',3),
(56,7,'Shock and Awe',4),
(57,7,'Combat Veterans',4),
(58,8,'Experimental Arms',0),
(59,8,'Jetpacks',1),
(60,8,'Technical Support',1),
(61,8,'Failsafe',2),
(62,8,'Hidden Detonators',2),
(63,8,'Cloaking Device',3),
(64,8,'Arc Blasters',3),
(65,8,'Superior Augments',4),
(66,8,'Adaptive Weapons',4),
(67,9,'Prey Upon Doubt',0),
(68,9,'Savage Weaponry',1),
(69,9,'Surgical Strike',1),
(70,9,'Heavy Pressure',2),
(71,9,'Exploit Weakness',2),
(72,9,'Executioner',3),
(73,9,'Weary Target',3),
(74,9,'Oppression',4),
(75,9,'No Quarter',4);

INSERT INTO AgendaSet VALUES
(1,'Agents of the Empire'),
(2,'Crimson Empire'),
(3,'Droid Uprising'),
(4,'For the Right Price'),
(5,'General Scheme'),
(6,'Imperial Discipline'),
(7,'Imperial Industry'),
(8,'Imperial Security Bureau'),
(9,'Lord Vader''s Command'),
(10,'Retaliation');

-- _id, agenda, mission_id, agendatype (1 Deplete, 2 Discard, 3 Discard/Shuffle,
-- 4 Forced Mission, 6 Side Mission), agendaset_id, cost, extra_cost, discard_credit, gain_influence
INSERT INTO AgendaCard VALUES
(1,'Imperial Informants',0,1,1,2,0,0,0),
(2,'Impounded',16,4,1,2,0,0,0),
(3,'Tracking Beacon',0,2,1,1,0,0,0),
(4,'High Value Target',0,3,4,1,0,0,0),
(5,'Hired Help',0,2,4,2,0,0,0),
(6,'Wanted',17,4,4,2,0,0,0),
(7,'Fire at Will',0,3,6,1,0,0,0),
(8,'Impending Doom',0,1,6,2,0,0,0),
(9,'Tactical Maneuvering',0,2,6,1,0,0,0),
(10,'Interrogation Protocol',0,2,7,1,0,0,0),
(11,'Means of Production',19,6,7,3,0,0,0),
(12,'Restorative Supplies',0,1,7,2,0,0,0),
(13,'Imperial Operative',0,1,8,2,0,0,0),
(14,'ISB Enforcers',0,3,8,1,0,0,0),
(15,'Internal Affairs',0,2,8,1,0,0,0),
(16,'Breaking Point',18,6,10,3,0,0,0),
(17,'Tactical Explosives',0,3,10,1,0,0,0),
(18,'Weakness Revealed',0,2,10,2,0,0,0),
(19,'A Dark Power',0,1,9,2,0,0,0),
(20,'As You Wish',0,3,9,1,0,0,0),
(21,'Dark Obsession',21,6,9,3,0,0,0),
(22,'Infection',34,6,2,3,0,0,0),
(23,'Best of the Best',0,1,2,2,0,0,0),
(24,'Pulling the Strings',0,3,2,1,0,0,0),
(25,'Binary Revolution',33,6,3,3,0,0,0),
(26,'Sabotaged Plans',0,2,3,1,0,0,0),
(27,'Firepower Upgrade',0,1,3,2,0,0,0),
(28,'Forest Ambush',35,6,5,3,0,0,0),
(29,'Inspiring Command',0,3,5,1,0,0,0),
(30,'Special Modification',0,2,5,2,0,0,0);

-- _id, mission_id, objective, spoiler, rebel_win_credit, rebel_win_xp, imp_win_influence
INSERT INTO Mission_Side_Objectives VALUES
(1,23,'Terminal investigated','Heroes investigated the terminal',100,0,1),
(2,24,'Capture points secured','Imperials secured the capture points',100,0,1),
(3,25,'Terminal destroyed','Heroes destroyed the terminal',100,0,1),
(4,26,'Escape','Heroes escaped before the end of the mission',100,0,1),
(5,27,'Passage','Heroes opened the passage',100,0,1),
(6,28,'Alarms','Heroes reached the goal before the alarms sounded',100,0,1),
(7,29,'Weiss','General Weiss was defeated',100,0,1),
(8,30,'Terminal secured','Heroes secured the terminal',100,0,1),
(9,29,'Officer','The Imperial officer was defeated',100,0,1),
(10,14,'Tokens claimed','Tokens claimed by the heroes',0,0,0);

-- Triggers that onUpgrade drops and replaces (bodies of version 4 minus the later columns)
CREATE TRIGGER FIRST_MISSION AFTER INSERT ON Campaign BEGIN
  INSERT INTO Play_Mission(campaign_id,mission_id,mission_name,threat) VALUES(new._id,22,'Aftermath',2);
  INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) VALUES(22,new._id); END;
CREATE TRIGGER player_insert AFTER INSERT ON Player WHEN new.player_type = 'Rebel' BEGIN
  INSERT INTO Player_Equipment(campaign_id,player_id,equipment_id) VALUES(new.campaign_id,new._id,
    (SELECT start_equipment_id FROM Character WHERE Character._id = new.character_id));
  INSERT INTO Campaign_SideMissionDeck(campaign_id,mission_id) VALUES(new.campaign_id,
    (SELECT mission_id FROM Character WHERE Character._id = new.character_id)); END;
CREATE TRIGGER player_agendacard_insert AFTER INSERT ON Player_AgendaCard
WHEN new.agenda_mission_id > 0 BEGIN
  INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) VALUES(new.agenda_mission_id,new.campaign_id); END;
CREATE TRIGGER Next_Story_Mission AFTER UPDATE ON Play_Mission
WHEN new.next_mission_id > 0 AND new.next_mission_id != old.next_mission_id BEGIN
  DELETE FROM Campaign_SideMissionDeck WHERE mission_id = old.next_mission_id AND campaign_id = old.campaign_id;
  INSERT INTO Campaign_SideMissionDeck(mission_id,campaign_id) VALUES(new.next_mission_id,new.campaign_id); END;
CREATE TRIGGER Campaign_Status_Completed AFTER UPDATE ON Play_Mission WHEN new.mission_id IN (31,32) BEGIN
  UPDATE Campaign SET status = 'Completed', last_played = strftime('%Y-%m-%d %H:%M:%S','now'),
    win_by = CASE WHEN new.imp_win = 1 THEN 'Imperial' ELSE 'Rebel' END WHERE _id = new.campaign_id; END;
CREATE TRIGGER Campaign_Status_InProgress AFTER DELETE ON Play_Mission WHEN old.mission_id IN (31,32) BEGIN
  UPDATE Campaign SET status = 'In Progress', last_played = NULL WHERE _id = old.campaign_id; END;
CREATE TRIGGER Play_Mission_Delete AFTER DELETE ON Play_Mission BEGIN
  UPDATE Player SET xp_earned = (SELECT COALESCE(SUM(rebel_xp_earned + so1_rebelxp),0) FROM Play_Mission
    WHERE campaign_id = old.campaign_id) WHERE campaign_id = old.campaign_id AND player_type = 'Rebel';
  UPDATE Player SET xp_earned = (SELECT COALESCE(SUM(imp_xp_earned),0) FROM Play_Mission
    WHERE campaign_id = old.campaign_id) WHERE campaign_id = old.campaign_id AND player_type = 'Imperial';
  DELETE FROM Campaign_SideMissionDeck WHERE mission_id = old.next_mission_id AND campaign_id = old.campaign_id; END;
CREATE TRIGGER player_xp_update AFTER UPDATE ON Play_Mission BEGIN
  UPDATE Player SET xp_earned = (SELECT SUM(rebel_xp_earned + so1_rebelxp) FROM Play_Mission
    WHERE campaign_id = new.campaign_id) WHERE campaign_id = new.campaign_id AND player_type = 'Rebel';
  UPDATE Player SET xp_earned = (SELECT SUM(imp_xp_earned) FROM Play_Mission
    WHERE campaign_id = new.campaign_id) WHERE campaign_id = new.campaign_id AND player_type = 'Imperial'; END;
CREATE TRIGGER player_reward_update AFTER UPDATE ON Play_Mission
WHEN new.reward_id > 0 AND old.reward_id != new.reward_id BEGIN
  INSERT INTO Player_Reward(reward_id,campaign_id,reward_name) VALUES(new.reward_id,old.campaign_id,
    (SELECT name FROM Reward WHERE Reward._id = new.reward_id)); END;
CREATE TRIGGER player_reward_update2 AFTER UPDATE ON Play_Mission
WHEN new.reward_id != old.reward_id AND old.reward_id > 0 BEGIN
  DELETE FROM Player_Reward WHERE reward_id = old.reward_id AND campaign_id = old.campaign_id; END;

-- Triggers kept through version 14 (nothing in the code does this work)
CREATE TRIGGER player_xpcard_insert AFTER INSERT ON Player_XPCard BEGIN
  UPDATE Player SET xp_spent = (SELECT COALESCE(SUM(cost),0) FROM Player_XPCard
    WHERE player_id = new.player_id) WHERE _id = new.player_id; END;
CREATE TRIGGER player_xpcard_delete AFTER DELETE ON Player_XPCard BEGIN
  UPDATE Player SET xp_spent = (SELECT COALESCE(SUM(cost),0) FROM Player_XPCard
    WHERE player_id = old.player_id) WHERE _id = old.player_id; END;
CREATE TRIGGER player_equipment_insert AFTER INSERT ON Player_Equipment BEGIN
  UPDATE Player_Equipment SET
    equipment_name = COALESCE(new.equipment_name,(SELECT name FROM Equipment WHERE _id = new.equipment_id)),
    equipment_buy_cost = (SELECT cost FROM Equipment WHERE _id = new.equipment_id)
  WHERE _id = new._id; END;
CREATE TRIGGER player_delete AFTER DELETE ON Player WHEN old.player_type = 'Rebel' BEGIN
  DELETE FROM Player_Equipment WHERE campaign_id = old.campaign_id
    AND equipment_id = (SELECT start_equipment_id FROM Character WHERE _id = old.character_id);
  DELETE FROM Campaign_SideMissionDeck WHERE campaign_id = old.campaign_id
    AND mission_id = (SELECT mission_id FROM Character WHERE _id = old.character_id); END;
CREATE TRIGGER player_xp_init AFTER INSERT ON Player BEGIN
  UPDATE Player SET xp_earned = (SELECT COALESCE(SUM(CASE WHEN new.player_type = 'Imperial'
    THEN imp_xp_earned ELSE rebel_xp_earned + so1_rebelxp END),0) FROM Play_Mission
    WHERE campaign_id = new.campaign_id) WHERE _id = new._id; END;
CREATE TRIGGER play_mission_reward_delete AFTER DELETE ON Play_Mission WHEN old.reward_id > 0 BEGIN
  DELETE FROM Player_Reward WHERE campaign_id = old.campaign_id AND reward_id = old.reward_id; END;

COMMIT;
