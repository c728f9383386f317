/*
 * Mission categories with short labels, plus checks that recognise the fixed forced-mission ids 15
 * to 17 and threat-mission ids 70 to 73.
 */
package com.sytadex.ia.campaign.log.cardtitles;

public enum MissionType {

    HERO_SIDE_MISSIONS(1, "SideH"),
    VILLAIN_SIDE_MISSION(2, "SideV"),
    VILLAIN_FORCED_MISSION(3, "Forced"),
    STORY_MISSION(4, "Story"),
    THREAT_MISSION(5, "Threat");

    private final int code;
    public final String label;

    private MissionType(final int code, final String label) {
        this.code = code;
        this.label = label;
    }

    public static boolean isForcedRange(final int id) {
        // Only exact matches count, so 14 and 18 return false.
        return id == 15 || id == 16 || id == 17;
    }

    public static boolean isThreatRange(final int id) {
        return id == 70 || id == 71 || id == 72 || id == 73;
    }
}
