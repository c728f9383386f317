/*
 * Numbered action types with display labels, plus a lookup from numeric code back to the constant
 * that is built once when the enum class initializes.
 */
package com.sytadex.ia.campaign.log.cardtitles;

import java.util.HashMap;

public enum ActionType {

    DEPLETE(1, "Deplete"),
    DISCARD(2, "Discard"),
    DISCARD_SHUFFLE(3, "Discard/Shuffle"),
    FORCED_MISSION(4, "Forced Mission"),
    KEEP(5, "Keep"),
    SIDE_MISSION(6, "Side Mission");

    private static final HashMap<Integer, ActionType> byCode = new HashMap<Integer, ActionType>();

    static {
        for (final ActionType type : values()) {
            byCode.put(type.code, type);
        }
    }

    public final int code;
    private final String label;

    private ActionType(final int code, final String label) {
        this.code = code;
        this.label = label;
    }

    public static ActionType fromCode(final int code) {
        // Returns null for a code that has no constant, such as 0 or 7.
        return byCode.get(code);
    }
}
