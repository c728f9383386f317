package com.sytadex.ia.campaign.log.cardtitles;

/**
 * Lock guarding the start of the database loading tasks.
 */
public final class DatabaseLock {

    /**
     * Shared monitor that CampaignLogManager holds while it decides which loading task to start.
     */
    public static final Object LOCK = new Object();
}
