package com.sytadex.ia.campaign.log.cardtitles;

import android.content.Context;

import java.io.File;

/**
 * Loads the app database, copying it from the assets on first use.
 */
public final class CampaignLogManager {

    /**
     * Possible loading states.
     */
    public static final class LoadState {
        /** The database is not loaded. Call {@link CampaignLogManager#ensureLoaded()} to load the app data */
        public static final int NOT_LOADED = 1;
        /** The database is being copied from the assets */
        public static final int LOADING = 2;
        /** Loading was successful */
        public static final int LOADED = 3;
        /** An existing database is being version checked */
        public static final int READY = 4;
        /** All possible states */
        private static final int ALL[] = new int[]{NOT_LOADED, LOADING, LOADED, READY};
    }

    public interface LoadListener {
        /**
         * Called when the working thread has finished.
         *
         * @param success A value indicating whether the thread finished successfully or not
         * @param exception An {@link Exception} indicating the reason the load failed, or null if it was successful
         */
        public void onLoadFinished(boolean success, Exception exception);

        /**
         * Called on the UI thread to update progress information during loading.
         */
        public void onProgress(int currentValue, int totalValue);
    }

    /**
     * Lazily created singleton; the check is not synchronized, so the first call should come from
     * one thread.
     */
    private static CampaignLogManager instance = null;

    private final Context context;
    public LoadListener listener;
    private int loadState = LoadState.NOT_LOADED;

    private CampaignLogManager(final Context context) {
        this.context = context;
    }

    public static CampaignLogManager getInstance(final Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold on to an activity.
            instance = new CampaignLogManager(context.getApplicationContext());
        }
        return instance;
    }

    private File databaseFile() {
        return context.getDatabasePath("imperial_assault_campaign_log.db");
    }

    /**
     * Copies the database from the assets if it does not exist yet, otherwise checks the version of the
     * existing one with {@link CampaignLogDatabase}.
     *
     * @see CampaignLogDatabase
     * @see #listener
     *
     * @return The current load state.
     */
    public int ensureLoaded() {
        // Only NOT_LOADED starts a task; in every other state the call just reports the current
        // state, so repeated calls do not start a second load.
        switch (loadState) {
            case LoadState.NOT_LOADED:

                final File dbFile = databaseFile();
                // guard the start of the loading task
                synchronized (DatabaseLock.LOCK) {

                    // An existing file only gets a version check; a missing one is copied from the
                    // assets under the same name.
                    if (dbFile.exists()) {
                        loadState = LoadState.READY;
                        new VersionCheckTask(context, this).execute((Object[]) null);
                    } else {
                        loadState = LoadState.LOADING;
                        new CopyDatabaseTask(context, databaseFile(), "imperial_assault_campaign_log.db", this)
                                .execute((Object[]) null);
                    }
                }
                break;
        }
        return loadState;
    }

    /**
     * Listener callback from working tasks. When {@code exception} is null, it's assumed everything was ok.
     */
    final void onLoadFinished(final Exception exception) {
        if (exception != null) {
            // In READY the file was already there before loading, so a failed version check
            // must not delete it.
            if (loadState != LoadState.READY) {
                // the copy failed, so remove whatever was written
                databaseFile().delete();
            }
            loadState = LoadState.NOT_LOADED;
            if (listener != null) {
                listener.onLoadFinished(false, exception);
            }
        } else {
            loadState = LoadState.LOADED;
            if (listener != null) {
                listener.onLoadFinished(true, null);
            }
        }
    }

    /**
     * Listener callback from working tasks. Allows to update the UI with the progress of the current task.
     */
    final void onProgress(final Integer currentValue, final Integer totalValue) {
        if (listener != null) {
            listener.onProgress(currentValue, totalValue);
        }
    }
}
