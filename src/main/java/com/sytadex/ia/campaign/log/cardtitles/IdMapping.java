package com.sytadex.ia.campaign.log.cardtitles;

import java.util.HashMap;

// Maps the threat mission ids 70-73 to their paired ids
public final class IdMapping {

    private static final HashMap<Integer, Integer> MAP = new HashMap<Integer, Integer>();

    static {
        MAP.put(70, 44);
        MAP.put(71, 46);
        MAP.put(72, 47);
        MAP.put(73, 45);
    }

    /**
     * Unboxing a missing entry throws NullPointerException, so only ids 70 to 73 are valid.
     */
    public static int mapId(int id) {
        return MAP.get(id);
    }
}
