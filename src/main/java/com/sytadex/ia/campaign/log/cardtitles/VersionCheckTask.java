/*
 * Opens the existing database in the background and fails unless its version is 14, reporting
 * progress and the outcome to CampaignLogManager.
 */
package com.sytadex.ia.campaign.log.cardtitles;

import android.content.Context;
import android.os.AsyncTask;

final class VersionCheckTask extends AsyncTask {

    private final Context context;
    private final Integer progressTotal;

    private final CampaignLogManager owner;

    public VersionCheckTask(final Context context, final CampaignLogManager owner) {
        this.context = context;

        // Fixed total of 4 steps; the task publishes only 1 and 3, so progress never reaches the
        // total before onPostExecute runs.
        this.progressTotal = 4;
        this.owner = owner;
    }

    private Exception checkVersion() {
        Exception exception = null;
        try {
            final CampaignLogDatabase db = CampaignLogDatabase.getInstance(context);
            publishProgress(new Integer[]{1});
            final int version = db.getReadableDatabase().getVersion(); // opens the database and reads its version
            publishProgress(new Integer[]{3});

            // Any other version, higher or lower, becomes the returned exception, which the owner
            // reports as a failed load.
            if (version != 14) {
                throw new Exception("Database upgrade failed: current version: " + version
                        + " Expected: " + 14);
            }
        } catch (final Exception e) {
            exception = e;
        }
        return exception;
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return checkVersion();
    }

    @Override
    protected void onPostExecute(final Object result) {
        final Exception exc = (Exception) result;
        // A null result tells the owner that the check passed.
        this.owner.onLoadFinished(exc);
    }

    @Override
    protected void onProgressUpdate(final Object[] values) {
        final Integer[] progress = (Integer[]) values;
        this.owner.onProgress(progress[0], this.progressTotal);
    }
}
