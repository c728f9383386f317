/*
 * Defines the content URIs that callers use to address each table or view of the campaign log
 * data, all under one content authority. Each nested class holds one CONTENT_URI, built when that
 * class is initialised by appending a fixed path segment to the shared base URI, so callers write
 * CampaignLogContract.Player.CONTENT_URI instead of building the string. Most nested classes also
 * implement BaseColumns, which gives them the _ID and _COUNT column-name constants; six do not.
 */
package com.sytadex.ia.campaign.log.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CampaignLogContract {
    private final static  Uri BASE_CONTENT_URI =Uri.parse("content://com.sytadex.ia.campaign.log.provider/");

	public static final  class AvailableCredit implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "available_credit");
	}
	
	public static final  class AvailableInfluence implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "available_influence");
	}
	
	public static final  class CharacterSetup implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "character_setup");
	}
	
	public static final  class Equipment implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "equipment");
	}
	
	/**
	 * Unlike the classes above, this class and the next five do not implement BaseColumns, so they
	 * hold only the URI and no _ID or _COUNT constants.
	 */
	public static final  class AgendaCardBuy {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "agenda_card_buy");
	}
	
	public static final  class AgendaDeckSetup {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "agenda_deck_setup");
	}
	
	public static final  class SideMissionSetup {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "side_mission_setup");
	}
	
	public static final  class PlayerRewardList {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "player_reward_list");
	}
	
	public static final  class PlayerEquipmentList {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "player_equipment_list");
	}
	
	public static final  class PlayerAgendaCardList {
		/**
		 * The segment "player_agendacard_list" has no underscore between agenda and card. It is a
		 * different string from the "player_agenda_card" segment of PlayerAgendaCard below, so
		 * these two URIs never equal each other.
		 */
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "player_agendacard_list");
	}
	
	/**
	 * From this class onward every class again implements BaseColumns, so each one exposes _ID and
	 * _COUNT alongside its URI.
	 */
	public static final  class Reward implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "reward");
	}
	
	public static final  class XpCard implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "xp_card");
	}
	
	public static final  class Mission implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "mission");
	}
	
	public static final  class MissionSideObjectives implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "mission_side_objectives");
	}
	
	public static final  class Campaign implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "campaign");
	}
	
	public static final  class CampaignAgendaDeck implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "campaign_agenda_deck");
	}
	
	public static final  class CampaignMissionInPlay implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "campaign_mission_in_play");
	}
	
	public static final  class CampaignSideMissionDeck implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "campaign_side_mission_deck");
	}
	
	public static final  class CampaignThreatMissionDeck implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "campaign_threat_mission_deck");
	}
	
	public static final  class Player implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "player");
	}
	
	public static final  class PlayerAgendaCard implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "player_agenda_card");
	}
	
	public static final  class PlayerEquipment implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "player_equipment");
	}
	
	public static final  class PlayerReward implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "player_reward");
	}
	
	public static final  class PlayerXpCard implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "player_xp_card");
	}
	
	/**
	 * Like the rest, the summary classes only name a URI; this contract fixes no columns for what
	 * a query on them returns.
	 */
	public static final  class PlayerSummary implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "player_summary");
	}
	
	public static final  class CampaignSummary implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "campaign_summary");
	}
	
	public static final  class PlayedMission implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "played_mission");
	}
	
	public static final  class PlayedMissionSummary implements BaseColumns {
		public final static  Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, "played_mission_summary");
	}
	
	
	
}
