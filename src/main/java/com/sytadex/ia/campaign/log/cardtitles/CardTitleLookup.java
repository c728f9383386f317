/*
 * Maps small integer card ids to the Android string resource ids of their display titles, with a
 * separate numbering for each card category. Ten int arrays are filled once by the static
 * initializer, and each array is indexed directly by id. Slot 0 of every array is never written
 * and keeps its default of 0. Every public getter passes its id and its own table to one shared
 * bounds check, which returns -1 for any id outside 1 to length-1. The JVM finishes class
 * initialization before any getter can run, so no setup call or call order is needed. The value
 * returned is a resource id, not text, and callers turn it into text themselves after checking for
 * -1.
 */
package com.sytadex.ia.campaign.log.cardtitles;

import com.sytadex.ia.campaign.log.R;

public final class CardTitleLookup {

	/**
	 * Reward table: length 80 covers reward ids 1 to 79. The length is the only upper bound lookup
	 * uses, so it must always be one more than the highest index filled in the static block.
	 * Adding reward id 80 means raising this to 81.
	 */
	private static final int[] rewardTitles = new int[80];
	/**
	 * Bounty table: length 103 for bounty ids 1 to 102. It follows the same rule: the length is
	 * one more than the last index assigned below.
	 */
	private static final int[] bountyTitles = new int[103];
	/**
	 * Empire event table: length 35 for ids 1 to 34. Id 35 and above fall outside and return -1.
	 */
	private static final int[] empireEventTitles = new int[35];
	/**
	 * Status table: only four slots. Ids 1 to 3 have titles, so getStatusTitle(4) already returns
	 * -1.
	 */
	private static final int[] statusTitles = new int[4];
	/**
	 * Deck action table: seven slots for ids 1 to 6.
	 */
	private static final int[] deckActionTitles = new int[7];
	/**
	 * Character table: length 26 for character ids 1 to 25.
	 */
	private static final int[] characterTitles = new int[26];
	/**
	 * Equipment table: length 87 for equipment ids 1 to 86.
	 */
	private static final int[] equipmentTitles = new int[87];
	/**
	 * Mission table: length 123 for mission ids 1 to 122. It is the second largest table.
	 */
	private static final int[] missionTitles = new int[123];
	/**
	 * Objective table: length 28 for objective ids 1 to 27.
	 */
	private static final int[] objectiveTitles = new int[28];
	/**
	 * Ability table: length 211 for ability ids 1 to 210, the largest table here.
	 */
	private static final int[] abilityTitles = new int[211];

	static {

		// Reward ids are assigned in order with no gaps. Keep them dense so that every in-range id
		// resolves to a real resource.
		rewardTitles[1] = R.string.adrenal_implant;
		rewardTitles[2] = R.string.allied_operations;
		rewardTitles[3] = R.string.fearless_leader;
		rewardTitles[4] = R.string.imperial_industry;
		rewardTitles[5] = R.string.life_debt;
		rewardTitles[6] = R.string.old_wounds;
		rewardTitles[7] = R.string.peacemaker;
		rewardTitles[8] = R.string.rebel_recon;
		rewardTitles[9] = R.string.shadow_suit;
		rewardTitles[10] = R.string.shu_yen_lightsaber;
		rewardTitles[11] = R.string.special_operaions;
		rewardTitles[12] = R.string.supply_deficit;
		rewardTitles[13] = R.string.the_ways_of_the_force;
		rewardTitles[14] = R.string.veteran_prowess;
		rewardTitles[15] = R.string.chewbacca;
		rewardTitles[16] = R.string.han_solo;
		rewardTitles[17] = R.string.luke_skywalker;
		rewardTitles[18] = R.string.rebel_tropper;
		rewardTitles[19] = R.string.rebel_saboteurs;
		rewardTitles[20] = R.string.darth_vader;
		rewardTitles[21] = R.string.ig88;
		rewardTitles[22] = R.string.royal_guard_champion;
		rewardTitles[23] = R.string.general_weiss;
		rewardTitles[24] = R.string.quickdraw_holster;
		rewardTitles[25] = R.string.intimidation;
		rewardTitles[26] = R.string.counterparts;
		rewardTitles[27] = R.string.hunt_them_down;
		rewardTitles[28] = R.string.tech_googles;
		rewardTitles[29] = R.string.surveillance_operatives;
		// Reward id 30 uses a resource named bounty. It is an ordinary reward entry and is not
		// tied to any index in the bounty table.
		rewardTitles[30] = R.string.bounty;
		rewardTitles[31] = R.string.r2d2_c3p0;
		rewardTitles[32] = R.string.kayn_somos;
		rewardTitles[33] = R.string.boba_fett;
		rewardTitles[34] = R.string.wookie_warrior;
		rewardTitles[35] = R.string.training_501st;
		rewardTitles[36] = R.string.mercenary_ties;
		rewardTitles[37] = R.string.battle_vision;
		rewardTitles[38] = R.string.iron_hand;
		rewardTitles[39] = R.string.system_upgrade;
		rewardTitles[40] = R.string.echo_base_troopers;
		rewardTitles[41] = R.string.leia_organa;
		rewardTitles[42] = R.string.dengar;
		rewardTitles[43] = R.string.general_sorin;
		rewardTitles[44] = R.string.supply_disruption;
		rewardTitles[45] = R.string.constant_advantage;
		rewardTitles[46] = R.string.weary_from_toil;
		rewardTitles[47] = R.string.distractions;
		rewardTitles[48] = R.string.network_restored;
		rewardTitles[49] = R.string.invigorated_by_success;
		rewardTitles[50] = R.string.strategy_executed;
		rewardTitles[51] = R.string.resurgence;
		rewardTitles[52] = R.string.alliance_smuggler;
		rewardTitles[53] = R.string.tusken_weaponry;
		rewardTitles[54] = R.string.cam_droid;
		rewardTitles[55] = R.string.radiant_holocron;
		rewardTitles[56] = R.string.relief_Effort;
		rewardTitles[57] = R.string.under_the_radar;
		rewardTitles[58] = R.string.lobots_favor;
		rewardTitles[59] = R.string.lady_luck;
		rewardTitles[60] = R.string.cautious_approach;
		rewardTitles[61] = R.string.tactical_advance;
		rewardTitles[62] = R.string.lando_calrissian;
		rewardTitles[63] = R.string.agent_blaise;
		rewardTitles[64] = R.string.bossk;
		rewardTitles[65] = R.string.obi_wan_kenobi;
		rewardTitles[66] = R.string.grand_inquisitor;
		rewardTitles[67] = R.string.greedo;
		rewardTitles[68] = R.string.bred_for_war;
		rewardTitles[69] = R.string.haymaker;
		rewardTitles[70] = R.string.desperado;
		rewardTitles[71] = R.string.mandalorian_heritage;
		rewardTitles[72] = R.string.alliance_rangers;
		rewardTitles[73] = R.string.luke_sky_walker_jedi;
		rewardTitles[74] = R.string.captain_terro;
		rewardTitles[75] = R.string.jabba_the_hutt;
		rewardTitles[76] = R.string.rebel_troopers_saoteurs_alliance_rangers;
		rewardTitles[77] = R.string.bt1_and_0_0_0;
		rewardTitles[78] = R.string.mechanical_salvage;
		// Highest reward index. Writing index 80 or above while the length is 80 would throw
		// ArrayIndexOutOfBoundsException inside the static initializer. The JVM reports that as
		// ExceptionInInitializerError, and every later use of the class then fails, so growing a
		// table means changing its field length as well.
		rewardTitles[79] = R.string.c1_10p_and_hera_syndulla;

		// Bounty ids start again at 1 in their own numbering. Every value stored in this block is
		// a constant from the generated R.string class, so renaming or removing a string resource
		// breaks compilation here rather than showing up as a wrong title at lookup time.
		bountyTitles[1] = R.string.imperial_informants;
		bountyTitles[2] = R.string.impounded;
		bountyTitles[3] = R.string.tracking_beacon;
		bountyTitles[4] = R.string.high_value_target;
		bountyTitles[5] = R.string.hired_help;
		bountyTitles[6] = R.string.wanted;
		bountyTitles[7] = R.string.fire_at_will;
		bountyTitles[8] = R.string.impending_doom;
		bountyTitles[9] = R.string.tactical_maneuvering;
		bountyTitles[10] = R.string.interrogation_protocol;
		bountyTitles[11] = R.string.means_of_production;
		bountyTitles[12] = R.string.restorative_supplies;
		bountyTitles[13] = R.string.imperial_operative;
		bountyTitles[14] = R.string.isb_enforcers;
		bountyTitles[15] = R.string.internal_affairs;
		bountyTitles[16] = R.string.breaking_point;
		bountyTitles[17] = R.string.tactical_explosives;
		bountyTitles[18] = R.string.weakness_revealed;
		bountyTitles[19] = R.string.a_dark_power;
		bountyTitles[20] = R.string.as_you_wish;
		bountyTitles[21] = R.string.dark_obsession;
		bountyTitles[22] = R.string.infection;
		bountyTitles[23] = R.string.best_of_the_best;
		bountyTitles[24] = R.string.pulling_the_string;
		bountyTitles[25] = R.string.binary_revolution;
		bountyTitles[26] = R.string.sabotaged_plans;
		bountyTitles[27] = R.string.firepower_upgrade;
		bountyTitles[28] = R.string.forest_ambush;
		bountyTitles[29] = R.string.inspiring_command;
		bountyTitles[30] = R.string.special_modification;
		bountyTitles[31] = R.string.infiltrated;
		bountyTitles[32] = R.string.advanced__prototypes;
		bountyTitles[33] = R.string.data_security;
		bountyTitles[34] = R.string.fire_in_the_sky;
		bountyTitles[35] = R.string.death_mark;
		bountyTitles[36] = R.string.strike_and_subdue;
		bountyTitles[37] = R.string.strength_of_command;
		bountyTitles[38] = R.string.military_presence;
		bountyTitles[39] = R.string.perpetual_reinforcements;
		bountyTitles[40] = R.string.predator_and_prey;
		bountyTitles[41] = R.string.no_disintegrations;
		bountyTitles[42] = R.string.by_any_means_necessary;
		bountyTitles[43] = R.string.bunker_buster;
		bountyTitles[44] = R.string.to_the_last_man;
		bountyTitles[45] = R.string.set_for_stun;
		bountyTitles[46] = R.string.back_room_bargains;
		bountyTitles[47] = R.string.final_blast;
		bountyTitles[48] = R.string.trade_routes_distrupted;
		bountyTitles[49] = R.string.counter_strike;
		bountyTitles[50] = R.string.personal_shield_generators;
		bountyTitles[51] = R.string.enhanced_armor;
		bountyTitles[52] = R.string.bestial_fury;
		bountyTitles[53] = R.string.unchained;
		bountyTitles[54] = R.string.exposed_to_the_elements;
		bountyTitles[55] = R.string.fully_charged;
		bountyTitles[56] = R.string.explosive_sharpnel;
		bountyTitles[57] = R.string.armored_division;
		bountyTitles[58] = R.string.a_bounty_protected;
		bountyTitles[59] = R.string.beaten_down;
		bountyTitles[60] = R.string.target_cruelty;
		bountyTitles[61] = R.string.into_the_wastes;
		bountyTitles[62] = R.string.relocated;
		bountyTitles[63] = R.string.grievous_wound;
		bountyTitles[64] = R.string.learn_their_weakness;
		bountyTitles[65] = R.string.blackmail;
		bountyTitles[66] = R.string.weak_links;
		bountyTitles[67] = R.string.hasty_ambush;
		bountyTitles[68] = R.string.contingency_plan;
		bountyTitles[69] = R.string.feigned_retreat;
		bountyTitles[70] = R.string.misdirection;
		bountyTitles[71] = R.string.trip_mine;
		bountyTitles[72] = R.string.quiet_entry;
		bountyTitles[73] = R.string.security_breach;
		bountyTitles[74] = R.string.classified_techniques;
		bountyTitles[75] = R.string.under_surveillance;
		bountyTitles[76] = R.string.gunrunner;
		bountyTitles[77] = R.string.on_the_hunt;
		bountyTitles[78] = R.string.furious_retaliation;
		bountyTitles[79] = R.string.top_target;
		bountyTitles[80] = R.string.hunter_for_a_fee;
		bountyTitles[81] = R.string.stealth_squad;
		bountyTitles[82] = R.string.cornered;
		bountyTitles[83] = R.string.when_they_least_expect_it;
		bountyTitles[84] = R.string.targeted_by_the_empire;
		bountyTitles[85] = R.string.call_your_shot;
		bountyTitles[86] = R.string.shoot_first;
		bountyTitles[87] = R.string.abandon_contract;
		bountyTitles[88] = R.string.snap_fire;
		bountyTitles[89] = R.string.no_rest_for_the_weary;
		bountyTitles[90] = R.string.jetpacks;
		bountyTitles[91] = R.string.the_anchorhead_affair;
		bountyTitles[92] = R.string.dewback_patrol;
		bountyTitles[93] = R.string.flamethrower;
		bountyTitles[94] = R.string.one_fat_slug;
		bountyTitles[95] = R.string.on_jabbas_order;
		bountyTitles[96] = R.string.head_hunting;
		bountyTitles[97] = R.string.etiquette_and_torture;
		bountyTitles[98] = R.string.invasive_procedure;
		bountyTitles[99] = R.string.missle_salvo;
		bountyTitles[100] = R.string.salvage_operatives;
		bountyTitles[101] = R.string.ion_blasters;
		// Last bounty index, 102, one below the length of 103.
		bountyTitles[102] = R.string.jawa_raid;

		// Empire event ids 1 to 34. Id 7 uses the same resource as reward id 4, because resources
		// are shared by name across tables.
		empireEventTitles[1] = R.string.agents_of_the_empire;
		empireEventTitles[2] = R.string.crimson_empire;
		empireEventTitles[3] = R.string.droid_uprising;
		empireEventTitles[4] = R.string.for_the_right_price;
		empireEventTitles[5] = R.string.general_scheme;
		empireEventTitles[6] = R.string.imperial_discipline;
		empireEventTitles[7] = R.string.imperial_industry;
		empireEventTitles[8] = R.string.imperial_security_bureau;
		empireEventTitles[9] = R.string.lord_vader_command;
		empireEventTitles[10] = R.string.retaliation;
		empireEventTitles[11] = R.string.the_empire_reach;
		empireEventTitles[12] = R.string.pursuit_of_the_enemy;
		empireEventTitles[13] = R.string.stromtrooper_support;
		empireEventTitles[14] = R.string.soldiers_for_hire;
		empireEventTitles[15] = R.string.vaders_first;
		empireEventTitles[16] = R.string.nefarious_dealings;
		empireEventTitles[17] = R.string.defensive_tactics;
		empireEventTitles[18] = R.string.natural_warfare;
		empireEventTitles[19] = R.string.bombardment;
		empireEventTitles[20] = R.string.punishing_tactics;
		empireEventTitles[21] = R.string.tusken_treachery;
		empireEventTitles[22] = R.string.enhanced_interrogation;
		empireEventTitles[23] = R.string.evasive_maneuvers;
		empireEventTitles[24] = R.string.infiltration;
		empireEventTitles[25] = R.string.imperial_intelligence;
		empireEventTitles[26] = R.string.base_instincts;
		empireEventTitles[27] = R.string.contract_gunmen;
		empireEventTitles[28] = R.string.inquisition;
		empireEventTitles[29] = R.string.guild_hunters;
		empireEventTitles[30] = R.string.persistence;
		empireEventTitles[31] = R.string.wasteland_patrol;
		empireEventTitles[32] = R.string.jabbas_empire;
		empireEventTitles[33] = R.string.devious_droids;
		// Highest empire event index, 34, matching the length of 35.
		empireEventTitles[34] = R.string.desert_scavengers;

		// The array position is the only link between a stored status id and its title. Swapping
		// any two of these three lines changes which title an existing id displays.
		statusTitles[1] = R.string.active;
		statusTitles[2] = R.string.discarded;
		statusTitles[3] = R.string.shuffled;

		// Deck action ids follow the same positional rule. For example, getDeckActionTitle(3)
		// gives discard_shuffle's id and getDeckActionTitle(5) gives keep's id.
		deckActionTitles[1] = R.string.deplete;
		deckActionTitles[2] = R.string.discard;
		deckActionTitles[3] = R.string.discard_shuffle;
		deckActionTitles[4] = R.string.forced_mission;
		deckActionTitles[5] = R.string.keep;
		deckActionTitles[6] = R.string.side_mission;

		// Character ids 1 to 25 share one numbering whether the title is a personal name or
		// something else, such as imperial_military_might at id 7. The lookup treats all of them
		// the same and only indexes by position.
		characterTitles[1] = R.string.diala_passil;
		characterTitles[2] = R.string.fenn_signis;
		characterTitles[3] = R.string.gaarkhan;
		characterTitles[4] = R.string.gideon_argus;
		characterTitles[5] = R.string.jyn_odan;
		characterTitles[6] = R.string.mak_eshkarey;
		characterTitles[7] = R.string.imperial_military_might;
		characterTitles[8] = R.string.imperial_tech_superiority;
		characterTitles[9] = R.string.imperial_sub_tactics;
		characterTitles[10] = R.string.imperial_inspiring_leadership;
		characterTitles[11] = R.string.saska_teft;
		characterTitles[12] = R.string.biv_bodrik;
		characterTitles[13] = R.string.armored_onslaught;
		characterTitles[14] = R.string.precision_training;
		characterTitles[15] = R.string.loku_kanoloa;
		characterTitles[16] = R.string.mhd_19;
		characterTitles[17] = R.string.verena_talos;
		characterTitles[18] = R.string.davith_elso;
		characterTitles[19] = R.string.murne_rin;
		characterTitles[20] = R.string.imperial_black_ops;
		characterTitles[21] = R.string.vinto_hreeda;
		characterTitles[22] = R.string.shyla_verad;
		characterTitles[23] = R.string.onar_koma;
		characterTitles[24] = R.string.nemeses;
		characterTitles[25] = R.string.hutt_mercenaries;

		equipmentTitles[1] = R.string.plasteel_staff;
		equipmentTitles[2] = R.string.infantry_rifle;
		equipmentTitles[3] = R.string.vibro_ax;
		equipmentTitles[4] = R.string.holdout_blaster;
		equipmentTitles[5] = R.string.vintage_blaster;
		equipmentTitles[6] = R.string.longblaster;
		equipmentTitles[7] = R.string.armored_gautlets;
		equipmentTitles[8] = R.string.balanced_hilt;
		equipmentTitles[9] = R.string.combat_coat;
		equipmentTitles[10] = R.string.dh_17;
		equipmentTitles[11] = R.string.dl_44;
		equipmentTitles[12] = R.string.extended_haft;
		equipmentTitles[13] = R.string.e_11;
		equipmentTitles[14] = R.string.marksman_barrel;
		equipmentTitles[15] = R.string.portable_medkit;
		equipmentTitles[16] = R.string.survival_gear;
		equipmentTitles[17] = R.string.tactical_display;
		equipmentTitles[18] = R.string.vibroblade;
		equipmentTitles[19] = R.string.a280;
		equipmentTitles[20] = R.string.bd1_vibroax;
		// Equipment id 21 stores the same combat_coat resource as id 9, and id 36 stores the same
		// laminate_armor resource as id 24. Two ids can therefore show identical titles, and a
		// title cannot be traced back to a single equipment id.
		equipmentTitles[21] = R.string.combat_coat;
		equipmentTitles[22] = R.string.extra_ammunition;
		equipmentTitles[23] = R.string.high_impace_guard;
		equipmentTitles[24] = R.string.laminate_armor;
		equipmentTitles[25] = R.string.overcharger;
		equipmentTitles[26] = R.string.slicing_tools;
		equipmentTitles[27] = R.string.spread_barrel;
		equipmentTitles[28] = R.string.t21;
		equipmentTitles[29] = R.string.vibro_knucklers;
		equipmentTitles[30] = R.string.deathhammer434;
		equipmentTitles[31] = R.string.combat_knife;
		equipmentTitles[32] = R.string.combat_visor;
		equipmentTitles[33] = R.string.disruption_cell;
		equipmentTitles[34] = R.string.dxr_6;
		equipmentTitles[35] = R.string.force_pike;
		equipmentTitles[36] = R.string.laminate_armor;
		equipmentTitles[37] = R.string.personal_shields;
		equipmentTitles[38] = R.string.pulse_cannon;
		equipmentTitles[39] = R.string.reinforced_armor;
		equipmentTitles[40] = R.string.shock_emitter;
		equipmentTitles[41] = R.string.sporting_blaster;
		equipmentTitles[42] = R.string.telescoping_sights;
		equipmentTitles[43] = R.string.modified_blaster;
		equipmentTitles[44] = R.string.repeating_blaster;
		equipmentTitles[45] = R.string.gaffi_stick;
		equipmentTitles[46] = R.string.tatooine_hunting_rifle;
		equipmentTitles[47] = R.string.ee3_carbine;
		equipmentTitles[48] = R.string.plasma_cell;
		equipmentTitles[49] = R.string.dlt_19;
		equipmentTitles[50] = R.string.hidden_blade;
		equipmentTitles[51] = R.string.all_weather_rifle;
		equipmentTitles[52] = R.string.side_arm_blaster;
		equipmentTitles[53] = R.string.military_blaster;
		equipmentTitles[54] = R.string.fighting_knife;
		equipmentTitles[55] = R.string.ddc_defender;
		equipmentTitles[56] = R.string.vibroknife;
		equipmentTitles[57] = R.string.under_barrel_hh4;
		equipmentTitles[58] = R.string.environment_hazard_suit;
		equipmentTitles[59] = R.string.stun_batun;
		equipmentTitles[60] = R.string.cybernetic_arm;
		equipmentTitles[61] = R.string.vibrogenerator;
		equipmentTitles[62] = R.string.concussion_grenade;
		equipmentTitles[63] = R.string.valken_38_carbine;
		equipmentTitles[64] = R.string.shadowsilk_cloak;
		equipmentTitles[65] = R.string.vibrosword;
		equipmentTitles[66] = R.string.weighted_head;
		equipmentTitles[67] = R.string.r5_astromech;
		equipmentTitles[68] = R.string.disruptor_pistol;
		equipmentTitles[69] = R.string.sniper_scope;
		equipmentTitles[70] = R.string.heirloom_dagger;
		equipmentTitles[71] = R.string.diplomats_blaster;
		equipmentTitles[72] = R.string.dt_12_heavy_blaster;
		equipmentTitles[73] = R.string.electrostaff;
		equipmentTitles[74] = R.string.ancient_lightsaber;
		equipmentTitles[75] = R.string.hair_trigger_pistol;
		equipmentTitles[76] = R.string.duelists_blade;
		equipmentTitles[77] = R.string.bodyguard_rifle;
		equipmentTitles[78] = R.string.hand_cannon;
		equipmentTitles[79] = R.string.bacta_pump;
		equipmentTitles[80] = R.string.emergency_injector;
		equipmentTitles[81] = R.string.double_vibrosword;
		equipmentTitles[82] = R.string.energized_hilt;
		equipmentTitles[83] = R.string.bolt_upgrade;
		equipmentTitles[84] = R.string.ryyk_blades;
		equipmentTitles[85] = R.string.modified_energy_cannon;
		equipmentTitles[86] = R.string.admirals_uniform;

		missionTitles[1] = R.string.brushfire;
		missionTitles[2] = R.string.high_moon;
		missionTitles[3] = R.string.indebted;
		missionTitles[4] = R.string.loose_cannon;
		missionTitles[5] = R.string.friends_of_old;
		missionTitles[6] = R.string.temptation;
		missionTitles[7] = R.string.homecoming;
		missionTitles[8] = R.string.sorry_about_the_mess;
		missionTitles[9] = R.string.target_of_opportunity;
		missionTitles[10] = R.string.the_spice_job;
		missionTitles[11] = R.string.a_simple_task;
		missionTitles[12] = R.string.vipers_den;
		missionTitles[13] = R.string.luxury_cruise;
		missionTitles[14] = R.string.generous_donations;
		missionTitles[15] = R.string.captured;
		// Mission ids 16 to 19 reuse the resources of bounty ids 2, 6, 16 and 11 (impounded,
		// wanted, breaking_point, means_of_production). Editing the text of one of those strings
		// changes the title shown in both categories.
		missionTitles[16] = R.string.impounded;
		missionTitles[17] = R.string.wanted;
		missionTitles[18] = R.string.breaking_point;
		missionTitles[19] = R.string.means_of_production;
		missionTitles[20] = R.string.sympathy_for_the_rebellion;
		missionTitles[21] = R.string.dark_obsession;
		missionTitles[22] = R.string.aftermath;
		missionTitles[23] = R.string.a_new_threat;
		missionTitles[24] = R.string.under_siege;
		missionTitles[25] = R.string.imperial_hospitality;
		missionTitles[26] = R.string.fly_solo;
		missionTitles[27] = R.string.incoming;
		missionTitles[28] = R.string.drawn_in;
		missionTitles[29] = R.string.chain_of_command;
		missionTitles[30] = R.string.the_source;
		missionTitles[31] = R.string.last_stand;
		missionTitles[32] = R.string.desperate_hour;
		missionTitles[33] = R.string.binary_revolution;
		missionTitles[34] = R.string.infection;
		missionTitles[35] = R.string.forest_ambush;
		missionTitles[36] = R.string.armed_and_operational;
		missionTitles[37] = R.string.imperial_entanglements;
		missionTitles[38] = R.string.celebration;
		missionTitles[39] = R.string.brace_for_impact;
		missionTitles[40] = R.string.hunted_down;
		missionTitles[41] = R.string.past_life_enemies;
		missionTitles[42] = R.string.shady_dealings;
		missionTitles[43] = R.string.canyon_run;
		missionTitles[44] = R.string.open_to_interpretation;
		missionTitles[45] = R.string.fire_in_the_sky;
		missionTitles[46] = R.string.infiltrated;
		missionTitles[47] = R.string.strength_of_command;
		missionTitles[48] = R.string.predator_and_prey;
		// Mission ids 49 to 54 resolve to the same resources as ids 40 to 43, 45 and 46; id 44's
		// title is not repeated. The ids stay distinct, and only the displayed text matches.
		missionTitles[49] = R.string.hunted_down;
		missionTitles[50] = R.string.past_life_enemies;
		missionTitles[51] = R.string.shady_dealings;
		missionTitles[52] = R.string.canyon_run;
		missionTitles[53] = R.string.fire_in_the_sky;
		missionTitles[54] = R.string.infiltrated;
		missionTitles[55] = R.string.brute_force;
		missionTitles[56] = R.string.bunker_buster;
		missionTitles[57] = R.string.back_room_bargains;
		missionTitles[58] = R.string.the_battle_of_hoth;
		missionTitles[59] = R.string.white_noise;
		missionTitles[60] = R.string.home_front;
		missionTitles[61] = R.string.return_to_echo_base;
		missionTitles[62] = R.string.one_step_behind;
		missionTitles[63] = R.string.rescue_ops;
		missionTitles[64] = R.string.the_last_line;
		missionTitles[65] = R.string.disaster;
		missionTitles[66] = R.string.our_last_hope;
		missionTitles[67] = R.string.know_your_enemy;
		missionTitles[68] = R.string.constant_vigilane;
		missionTitles[69] = R.string.preventive_measures;
		missionTitles[70] = R.string.escape_from_cloud_city;
		missionTitles[71] = R.string.survival_of_the_fittest;
		missionTitles[72] = R.string.the_hard_way;
		missionTitles[73] = R.string.scouring_of_the_homestead;
		missionTitles[74] = R.string.snowcrash;
		missionTitles[75] = R.string.communication_breakdown;
		missionTitles[76] = R.string.a_bounty_protected;
		missionTitles[77] = R.string.fully_charged;
		missionTitles[78] = R.string.precious_cargo;
		missionTitles[79] = R.string.into_the_wastes;
		missionTitles[80] = R.string.reclamation;
		missionTitles[81] = R.string.reclassified;
		missionTitles[82] = R.string.panic_in_the_streets;
		missionTitles[83] = R.string.freedom_fighters;
		missionTitles[84] = R.string.cloud_city_secret;
		missionTitles[85] = R.string.hostile_takeover;
		missionTitles[86] = R.string.paying_debts;
		missionTitles[87] = R.string.into_the_unknown;
		missionTitles[88] = R.string.security_breach;
		missionTitles[89] = R.string.gunrunner;
		// Mission ids 90 to 95 reuse the resources of ids 80 to 85, and id 96 reuses id 87's
		// into_the_unknown. Id 86, paying_debts, appears only once.
		missionTitles[90] = R.string.reclamation;
		missionTitles[91] = R.string.reclassified;
		missionTitles[92] = R.string.panic_in_the_streets;
		missionTitles[93] = R.string.freedom_fighters;
		missionTitles[94] = R.string.cloud_city_secret;
		missionTitles[95] = R.string.hostile_takeover;
		missionTitles[96] = R.string.into_the_unknown;
		missionTitles[97] = R.string.deadly_transmission;
		// Mission ids 98 and 99 share resources with bounty ids 82 (cornered) and 79 (top_target).
		// Mission ids 88 and 89 likewise share with bounty ids 73 and 76.
		missionTitles[98] = R.string.cornered;
		missionTitles[99] = R.string.top_target;
		missionTitles[100] = R.string.perilous_hunt;
		missionTitles[101] = R.string.extortion;
		missionTitles[102] = R.string.a_heros_welcome;
		missionTitles[103] = R.string.born_from_death;
		missionTitles[104] = R.string.strike_force_xesh;
		missionTitles[105] = R.string.a_light_in_the_darkness;
		// Mission ids 106, 107, 120 and 121 share their resources with bounty ids 91, 94, 97 and
		// 100.
		missionTitles[106] = R.string.the_anchorhead_affair;
		missionTitles[107] = R.string.one_fat_slug;
		missionTitles[108] = R.string.tresspass;
		missionTitles[109] = R.string.hostile_negotitations;
		missionTitles[110] = R.string.overcharged;
		missionTitles[111] = R.string.trophy_hunting;
		missionTitles[112] = R.string.turf_war;
		missionTitles[113] = R.string.moment_of_fate;
		missionTitles[114] = R.string.from_all_sides;
		missionTitles[115] = R.string.dangerous_allies;
		missionTitles[116] = R.string.almost_home;
		missionTitles[117] = R.string.execute_the_plan;
		missionTitles[118] = R.string.storming_the_palace;
		missionTitles[119] = R.string.mutiny;
		missionTitles[120] = R.string.etiquette_and_torture;
		missionTitles[121] = R.string.salvage_operatives;
		// Highest mission index, 122. A new mission would go at 123 and needs the field length
		// raised to 124.
		missionTitles[122] = R.string.phantom_extraction;

		objectiveTitles[1] = R.string.investigate_terminal;
		objectiveTitles[2] = R.string.secure_capture_points;
		objectiveTitles[3] = R.string.terminal_destroyed;
		objectiveTitles[4] = R.string.escape;
		objectiveTitles[5] = R.string.passage;
		objectiveTitles[6] = R.string.alarms;
		objectiveTitles[7] = R.string.Weiss;
		objectiveTitles[8] = R.string.terminal_secured;
		objectiveTitles[9] = R.string.officer;
		objectiveTitles[10] = R.string.tokens_claimed;
		objectiveTitles[11] = R.string.doors_destroyed;
		objectiveTitles[12] = R.string.barricade_destroyed;
		objectiveTitles[13] = R.string.all_heroes_wounded;
		objectiveTitles[14] = R.string.four_terminals;
		objectiveTitles[15] = R.string.benex_retrieved;
		// Objective ids 16 and 17 both resolve to sorin_defeated, just as ids 25 and 26 both
		// resolve to captain_terro_defeated. A caller that must tell such ids apart has to keep
		// the id itself, not the returned resource.
		objectiveTitles[16] = R.string.sorin_defeated;
		objectiveTitles[17] = R.string.sorin_defeated;
		objectiveTitles[18] = R.string.refugee_remaining;
		objectiveTitles[19] = R.string.two_plus_spice_barrels;
		objectiveTitles[20] = R.string.heroes_six_plus_explosives;
		objectiveTitles[21] = R.string.kallem_defeated;
		objectiveTitles[22] = R.string.four_plus_supports_destroyed;
		objectiveTitles[23] = R.string.rebels_shut_down_defenses;
		objectiveTitles[24] = R.string.luke_not_defeated;
		objectiveTitles[25] = R.string.captain_terro_defeated;
		objectiveTitles[26] = R.string.captain_terro_defeated;
		// Last objective index, 27, one below the length of 28.
		objectiveTitles[27] = R.string.captain_terro_suffered_damage;

		// Several ability resources are also stored in other tables. Examples are jetpacks (bounty
		// id 90 and ability id 59) and guild_hunters (empire event id 29 and ability id 209), so
		// their text is shared across categories.
		abilityTitles[1] = R.string.force_throw;
		abilityTitles[2] = R.string.force_adept;
		abilityTitles[3] = R.string.battle_meditation;
		abilityTitles[4] = R.string.defensive_stance;
		abilityTitles[5] = R.string.snap_kick;
		abilityTitles[6] = R.string.art_of_movement;
		abilityTitles[7] = R.string.dancing_weapon;
		abilityTitles[8] = R.string.way_of_the_sarlacc;
		abilityTitles[9] = R.string.tactical_movement;
		abilityTitles[10] = R.string.take_cover;
		abilityTitles[11] = R.string.adrenaline_rush;
		abilityTitles[12] = R.string.weapon_expert;
		abilityTitles[13] = R.string.suppressive_fire;
		abilityTitles[14] = R.string.trench_fighter;
		abilityTitles[15] = R.string.rebel_elite;
		abilityTitles[16] = R.string.superior_positioning;
		abilityTitles[17] = R.string.wookie_fortitude;
		abilityTitles[18] = R.string.wookie_loyalty;
		abilityTitles[19] = R.string.ferocity;
		abilityTitles[20] = R.string.staggering_blow;
		abilityTitles[21] = R.string.rampage;
		abilityTitles[22] = R.string.vicious_strike;
		abilityTitles[23] = R.string.brutal_cleave;
		abilityTitles[24] = R.string.unstoppable;
		abilityTitles[25] = R.string.called_shot;
		abilityTitles[26] = R.string.military_efficiency;
		abilityTitles[27] = R.string.air_of_command;
		abilityTitles[28] = R.string.mobile_tactician;
		abilityTitles[29] = R.string.for_the_cause;
		abilityTitles[30] = R.string.rallying_shout;
		abilityTitles[31] = R.string.hammer_and_anvil;
		abilityTitles[32] = R.string.masterstroke;
		abilityTitles[33] = R.string.disengage;
		abilityTitles[34] = R.string.supply_network;
		abilityTitles[35] = R.string.jeswandi_training;
		abilityTitles[36] = R.string.target_acquired;
		abilityTitles[37] = R.string.execute;
		abilityTitles[38] = R.string.expertise;
		abilityTitles[39] = R.string.decoy;
		abilityTitles[40] = R.string.no_escape;
		abilityTitles[41] = R.string.quick_as_a_whip;
		abilityTitles[42] = R.string.smugglers_luck;
		// The cheap_shot resource is stored again at ability id 206, so ids 43 and 206 display the
		// same title.
		abilityTitles[43] = R.string.cheap_shot;
		abilityTitles[44] = R.string.roll_with_it;
		abilityTitles[45] = R.string.get_cocky;
		abilityTitles[46] = R.string.gunslinger;
		abilityTitles[47] = R.string.sidewinder;
		abilityTitles[48] = R.string.trick_shot;
		abilityTitles[49] = R.string.show_of_force;
		abilityTitles[50] = R.string.combat_medic;
		abilityTitles[51] = R.string.riot_grenades;
		abilityTitles[52] = R.string.assault_armor;
		abilityTitles[53] = R.string.endless_ranks;
		abilityTitles[54] = R.string.sustained_fire;
		abilityTitles[55] = R.string.shock_troopers;
		abilityTitles[56] = R.string.shock_and_awe;
		abilityTitles[57] = R.string.combat_veterans;
		abilityTitles[58] = R.string.experimental_arms;
		abilityTitles[59] = R.string.jetpacks;
		abilityTitles[60] = R.string.technical_support;
		abilityTitles[61] = R.string.failsafe;
		abilityTitles[62] = R.string.hidden_detonators;
		abilityTitles[63] = R.string.cloaking_device;
		abilityTitles[64] = R.string.arc_blasters;
		abilityTitles[65] = R.string.superior_augments;
		abilityTitles[66] = R.string.adaptive_weapons;
		abilityTitles[67] = R.string.prey_upon_doubt;
		abilityTitles[68] = R.string.savage_weaponry;
		abilityTitles[69] = R.string.surgical_strike;
		abilityTitles[70] = R.string.heavy_pressure;
		abilityTitles[71] = R.string.exploit_weakness;
		abilityTitles[72] = R.string.executioner;
		abilityTitles[73] = R.string.weary_target;
		abilityTitles[74] = R.string.oppression;
		abilityTitles[75] = R.string.no_quarter;
		abilityTitles[76] = R.string.field_officer;
		abilityTitles[77] = R.string.supervisory_agent;
		abilityTitles[78] = R.string.press_on;
		abilityTitles[79] = R.string.strategic_planning;
		abilityTitles[80] = R.string.noble_sacrifice;
		abilityTitles[81] = R.string.imperial_dedication;
		abilityTitles[82] = R.string.field_general;
		abilityTitles[83] = R.string.optimal_tactics;
		abilityTitles[84] = R.string.lead_by_example;
		abilityTitles[85] = R.string.unstable_device;
		abilityTitles[86] = R.string.tool_kit;
		abilityTitles[87] = R.string.structural_weakness;
		abilityTitles[88] = R.string.energy_shield;
		abilityTitles[89] = R.string.gadgeteer;
		abilityTitles[90] = R.string.power_converter;
		abilityTitles[91] = R.string.remote_distribution;
		abilityTitles[92] = R.string.adrenaline_injector;
		abilityTitles[93] = R.string.advance;
		abilityTitles[94] = R.string.shake_it_off;
		abilityTitles[95] = R.string.crushing_blow;
		abilityTitles[96] = R.string.into_the_fray;
		abilityTitles[97] = R.string.vibrobayonet;
		abilityTitles[98] = R.string.trophy_armor;
		abilityTitles[99] = R.string.stay_down;
		abilityTitles[100] = R.string.final_stand;
		abilityTitles[101] = R.string.explosive_munitions;
		abilityTitles[102] = R.string.armor_corps;
		abilityTitles[103] = R.string.automated_repairs;
		abilityTitles[104] = R.string.explosive_entry;
		abilityTitles[105] = R.string.heavy_firepower;
		abilityTitles[106] = R.string.mortar;
		abilityTitles[107] = R.string.reactive_armor;
		abilityTitles[108] = R.string.power_to_shields;
		abilityTitles[109] = R.string.rapid_dominance;
		abilityTitles[110] = R.string.strike_force;
		abilityTitles[111] = R.string.pinpoint_accuracy;
		abilityTitles[112] = R.string.sharpshooters;
		abilityTitles[113] = R.string.knowledge_of_attack;
		abilityTitles[114] = R.string.versatile_attack;
		abilityTitles[115] = R.string.exacting_strike;
		abilityTitles[116] = R.string.assassins;
		abilityTitles[117] = R.string.find_the_weakness;
		abilityTitles[118] = R.string.single_minded;
		abilityTitles[119] = R.string.scouting_report;
		abilityTitles[120] = R.string.combat_spotter;
		abilityTitles[121] = R.string.overwatch;
		abilityTitles[122] = R.string.spectrum_scanner;
		abilityTitles[123] = R.string.scouts_guidance;
		abilityTitles[124] = R.string.study_of_enemies;
		abilityTitles[125] = R.string.coordinated_attack;
		abilityTitles[126] = R.string.mon_cala_special_forces;
		abilityTitles[127] = R.string.bacta_injector;
		abilityTitles[128] = R.string.improper_procedure;
		abilityTitles[129] = R.string.field_surgeon;
		abilityTitles[130] = R.string.fuel_injection;
		abilityTitles[131] = R.string.miracle_worker;
		abilityTitles[132] = R.string.adrenal_vapor;
		abilityTitles[133] = R.string.bacta_radiator;
		abilityTitles[134] = R.string.combat_override;
		abilityTitles[135] = R.string.combat_momentum;
		abilityTitles[136] = R.string.create_opening;
		abilityTitles[137] = R.string.ktara_maneuver;
		abilityTitles[138] = R.string.student_of_battle;
		abilityTitles[139] = R.string.point_blank_shot;
		abilityTitles[140] = R.string.improvised_cover;
		abilityTitles[141] = R.string.master_operative;
		abilityTitles[142] = R.string.combat_mastery;
		abilityTitles[143] = R.string.elusive_agent;
		abilityTitles[144] = R.string.covert_operative;
		abilityTitles[145] = R.string.blindside;
		abilityTitles[146] = R.string.falling_leaf;
		abilityTitles[147] = R.string.shrouded_lightsaber;
		abilityTitles[148] = R.string.force_illusion;
		abilityTitles[149] = R.string.embody_the_force;
		abilityTitles[150] = R.string.fell_swoop;
		abilityTitles[151] = R.string.company_of_heroes;
		abilityTitles[152] = R.string.sonic_bellow;
		abilityTitles[153] = R.string.professional_aide;
		abilityTitles[154] = R.string.rebel_propaganda;
		abilityTitles[155] = R.string.double_agent;
		abilityTitles[156] = R.string.solidarity;
		abilityTitles[157] = R.string.lead_from_the_front;
		abilityTitles[158] = R.string.waylay;
		abilityTitles[159] = R.string.in_the_shadows;
		abilityTitles[160] = R.string.stealth;
		abilityTitles[161] = R.string.shadow_corps;
		abilityTitles[162] = R.string.surprise_attack;
		abilityTitles[163] = R.string.shadow_armor;
		abilityTitles[164] = R.string.execution_squad;
		abilityTitles[165] = R.string.strategic_redeployment;
		abilityTitles[166] = R.string.true_shadow;
		abilityTitles[167] = R.string.veratility;
		abilityTitles[168] = R.string.pinpoint_shot;
		abilityTitles[169] = R.string.shot_on_the_run;
		abilityTitles[170] = R.string.sharpshooter;
		abilityTitles[171] = R.string.battlefield_experience;
		abilityTitles[172] = R.string.off_hand_blaster;
		abilityTitles[173] = R.string.dead_on;
		abilityTitles[174] = R.string.rapid_fire;
		abilityTitles[175] = R.string.merciless;
		abilityTitles[176] = R.string.responsiveness;
		abilityTitles[177] = R.string.all_out_attack;
		abilityTitles[178] = R.string.smoke_bombs;
		abilityTitles[179] = R.string.proximity_strike;
		abilityTitles[180] = R.string.swords_dance;
		abilityTitles[181] = R.string.remote_detonator;
		abilityTitles[182] = R.string.full_sweep;
		abilityTitles[183] = R.string.deadly_grace;
		abilityTitles[184] = R.string.keep_up;
		abilityTitles[185] = R.string.get_down;
		abilityTitles[186] = R.string.stay_behind_me;
		abilityTitles[187] = R.string.mutual_destruction;
		abilityTitles[188] = R.string.brute_strength;
		abilityTitles[189] = R.string.hold_still;
		abilityTitles[190] = R.string.black_sun_armor;
		abilityTitles[191] = R.string.dont_make_me_hurt_you;
		abilityTitles[192] = R.string.powerful_foes;
		abilityTitles[193] = R.string.inspirational;
		abilityTitles[194] = R.string.fearsome_presence;
		abilityTitles[195] = R.string.prepare_the_ambush;
		abilityTitles[196] = R.string.im_on_the_leader;
		abilityTitles[197] = R.string.ringleader;
		abilityTitles[198] = R.string.punishing_force;
		abilityTitles[199] = R.string.leave_them_to_me;
		abilityTitles[200] = R.string.indomitable;
		abilityTitles[201] = R.string.devastating_legion;
		abilityTitles[202] = R.string.wanted_dead;
		abilityTitles[203] = R.string.vendetta;
		abilityTitles[204] = R.string.scouted;
		abilityTitles[205] = R.string.savage_motivation;
		abilityTitles[206] = R.string.cheap_shot;
		abilityTitles[207] = R.string.nowhere_to_run;
		abilityTitles[208] = R.string.nowhere_to_hide;
		abilityTitles[209] = R.string.guild_hunters;
		// Highest ability index, 210. A new ability would go at 211, with the field length raised
		// to 212.
		abilityTitles[210] = R.string.most_wanted;

	}

	/**
	 * Returns the string resource id for a reward id, or -1 when the id is 0, negative or past the
	 * table. Callers must check for -1 before passing the result to getString, because -1 is not a
	 * valid resource id.
	 */
	public static int getRewardTitle(int reward) {
		// Worked example: getRewardTitle(79) passes because 79 < 80 and returns the
		// c1_10p_and_hera_syndulla id. getRewardTitle(80) fails the upper test, getRewardTitle(0)
		// fails the lower test, and both return -1.
		return lookup(reward, rewardTitles);
	}

	// Index 0 is unused; out-of-range indices yield -1.
	private static int lookup(int index, int[] array) {
		// The first test rejects 0 and every negative id, so slot 0 and its default 0 are never
		// returned. The second test uses array.length, so each table's bound follows its declared
		// size without a separate constant. Both tests run before indexing, which keeps any
		// out-of-range id from throwing ArrayIndexOutOfBoundsException.
		if (index <= 0 || index >= array.length)
			return -1;
		// Each table is filled without gaps from 1 to length-1. Any index that passes the check
		// therefore returns a resource id assigned in the static block, never the default 0.
		return array[index];
	}

	/**
	 * Same contract as getRewardTitle, with ids counted in the bounty table's own numbering.
	 */
	public static int getBountyTitle(int cardId) {
		// Example: getBountyTitle(102) returns jawa_raid's id, while 103 equals the table length
		// and returns -1.
		return lookup(cardId, bountyTitles);
	}

	/**
	 * Same contract as getRewardTitle, valid for ids 1 to 34.
	 */
	public static int getEmpireEventTitle(int cardId) {
		// Example: getEmpireEventTitle(34) returns desert_scavengers' id, and
		// getEmpireEventTitle(35) returns -1.
		return lookup(cardId, empireEventTitles);
	}

	/**
	 * Same contract as getRewardTitle, valid for ids 1 to 3.
	 */
	public static int getStatusTitle(int cardId) {
		// Example: getStatusTitle(1) returns the active resource id. A status id of 0 returns -1,
		// not a title.
		return lookup(cardId, statusTitles);
	}

	/**
	 * Same contract as getRewardTitle, valid for ids 1 to 6.
	 */
	public static int getDeckActionTitle(int cardId) {
		// Example: id 6 (side_mission) is the last deck action that maps to a title. Id 7 equals
		// the length of 7 and returns -1.
		return lookup(cardId, deckActionTitles);
	}

	/**
	 * Same contract as getRewardTitle, valid for ids 1 to 25.
	 */
	public static int getCharacterTitle(int cardId) {
		// Example: getCharacterTitle(25) returns hutt_mercenaries' id, and 26 or any larger id
		// returns -1.
		return lookup(cardId, characterTitles);
	}

	/**
	 * Same contract as getRewardTitle, valid for ids 1 to 86.
	 */
	public static int getEquipmentTitle(int cardId) {
		// Example: getEquipmentTitle(86) returns admirals_uniform's id, and getEquipmentTitle(-5)
		// returns -1 through the lower bound. Equal results, as for ids 9 and 21, do not mean
		// equal ids.
		return lookup(cardId, equipmentTitles);
	}

	/**
	 * Same contract as getRewardTitle, valid for ids 1 to 122.
	 */
	public static int getMissionTitle(int cardId) {
		// Example: getMissionTitle(40) and getMissionTitle(49) return the same value, so comparing
		// results cannot show whether two mission ids are the same. getMissionTitle(123) returns
		// -1.
		return lookup(cardId, missionTitles);
	}

	/**
	 * Same contract as getRewardTitle, valid for ids 1 to 27.
	 */
	public static int getObjectiveTitle(int cardId) {
		// Example: getObjectiveTitle(27) returns captain_terro_suffered_damage's id, and
		// getObjectiveTitle(28) returns -1.
		return lookup(cardId, objectiveTitles);
	}

	/**
	 * Same contract as getRewardTitle, valid for ids 1 to 210.
	 */
	public static int getAbilityTitle(int cardId) {
		// Example: getAbilityTitle(210) returns most_wanted's id. 211 equals the table length and
		// returns -1.
		return lookup(cardId, abilityTitles);
	}

}
