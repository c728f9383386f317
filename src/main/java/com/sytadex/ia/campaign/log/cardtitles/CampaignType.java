/*
 * Campaign kinds with stable numeric ids, a title string resource, and starting experience,
 * credits and time-period values; ids map back to constants through an array filled when the class
 * initializes.
 */
package com.sytadex.ia.campaign.log.cardtitles;

import com.sytadex.ia.campaign.log.R;

public enum CampaignType {

    BASE_CAMPAIGN(1, R.string.base_campaign, 0, 0, 3),
    TWIN_SHADOW(2, R.string.twin_shadows, 3, 400, 0),
    RETURN_TO_HOTH(3, R.string.campaign_return_to_hoth, 0, 0, 5),
    BESPIN_GAMBIT(4, R.string.campaign_bespin_gambit, 3, 400, 0),
    JABBAS_REALM(5, R.string.campaign_jabbas_realm, 0, 0, 3);

    /** Lookup table indexed by id */
    private static final CampaignType[] BY_ID = new CampaignType[6];

    static {
        for (final CampaignType type : values()) {
            // Each constant is stored at the index of its own id, so the 6-slot array leaves slot
            // 0 null.
            BY_ID[type.id] = type;
        }
    }

    public final int id;
    public final int titleRes;
    public final int startXp;
    public final int startCredit;
    public final int timePeriod;

    private CampaignType(final int id, final int titleRes, final int startXp, final int startCredit,
                         final int timePeriod) {
        this.id = id;
        this.titleRes = titleRes;
        this.startXp = startXp;
        this.startCredit = startCredit;
        this.timePeriod = timePeriod;
    }

    public static CampaignType fromId(final int id) {
        // fromId(3) returns RETURN_TO_HOTH; 0 returns null, and ids outside 0 to 5 throw
        // ArrayIndexOutOfBoundsException.
        return BY_ID[id];
    }

    public static CampaignType fromIndex(int index) {
        // Reads the same table as fromId, so an index is treated as an id.
        return BY_ID[index];
    }
}
