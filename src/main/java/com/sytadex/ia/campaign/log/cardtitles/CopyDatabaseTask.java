/*
 * Copies a bundled asset into the app's database file on a background thread and reports progress
 * and the outcome to CampaignLogManager. The copy goes to a .tmp file beside the target and is
 * then renamed, after first deleting every file in the target's directory; on failure that
 * directory's files are deleted again. doInBackground returns the caught exception or null, and
 * onPostExecute hands it to the owner, which treats null as success.
 */
package com.sytadex.ia.campaign.log.cardtitles;

import android.content.Context;
import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class CopyDatabaseTask extends AsyncTask {

    private final Context context;
    private final File databaseFile;
    private final String assetName;
    /**
     * Total number of progress steps, set in copyAssetTo before any progress is published.
     */
    private Integer progressScale;

    private final CampaignLogManager owner;

    public CopyDatabaseTask(final Context context, final File databaseFile, final String assetName, final CampaignLogManager owner) {
        this.context = context;
        this.databaseFile = databaseFile;
        this.assetName = assetName;
        this.owner = owner;
    }

    private Exception copyDatabase() {
        Exception exception = null;

        try {
            // Clears every file in the database directory, not only the target, before the new
            // copy is written.
            this.deleteExistingFiles();

            // copy to a temporary file before renaming
            final File tempFile = new File(databaseFile.getAbsolutePath() + ".tmp");
            copyAssetTo(tempFile);

            tempFile.renameTo(databaseFile);

        } catch (final Exception e) {
            exception = e;
            // delete failed copies
            this.deleteExistingFiles();
        }

        return exception;
    }

    private static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final Exception e) {
                // ignore
            }
        }
    }

    private void copyAssetTo(final File file) throws IOException {
        InputStream is = null;
        //the OutputStream to write to
        FileOutputStream out = null;
        int copied = 0;
        //create parent directory
        final File parentDir = databaseFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        try {
            //open the input stream
            is = context.getAssets().open(this.assetName);
            // One progress step is published per 4096-byte buffer, out of the asset's buffers.
            this.progressScale = (is.available() + 4095) / 4096;
            //open the output stream
            out = new FileOutputStream(file);

            //the amount of bytes read from the input file
            int readLen;
            //the buffer that holds the bytes to be written to the output file
            byte[] buff = new byte[4096];
            // The loop ends when read returns -1 at end of stream; for a 10000-byte asset whose
            // available() reports 10000, the scale is (10000 + 4095) / 4096 = 3, matching three
            // buffer-sized steps.
            while ((readLen = is.read(buff)) > 0) {
                out.write(buff, 0, readLen);
                publishProgress(new Integer[]{++copied});
            }
        } finally {
            // Closing in finally releases both streams even when the copy throws, and close errors
            // are ignored so they do not replace the copy's exception.
            closeQuietly(is);
            closeQuietly(out);
        }
    }

    private void deleteExistingFiles() {
        File file = databaseFile.getParentFile();
        if (file.exists()) {
            for (File child : file.listFiles()) {
                child.delete();
            }
        }
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return copyDatabase();
    }

    @Override
    protected void onPostExecute(final Object result) {
        final Exception exc = (Exception) result;
        this.owner.onLoadFinished(exc);
    }

    @Override
    protected void onProgressUpdate(final Object[] values) {
        final Integer[] progress = (Integer[]) values;
        this.owner.onProgress(progress[0], this.progressScale);
    }
}
