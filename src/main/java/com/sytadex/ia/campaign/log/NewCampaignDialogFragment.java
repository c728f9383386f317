/*
 * Collects a campaign name and expansion choice in a dialog, stores the campaign through the
 * content resolver on a background task, and reports the new row id and type to the host activity.
 * The host must implement NewCampaignDialogListener, which is checked when the fragment attaches.
 * onCreateDialog builds the views and stores the field references that onStart's save handler and
 * SaveCampaignTask read later, so the task depends on those fields being set first. The dialog
 * closes only after an insert that yields a positive id; otherwise it stays open and shows a
 * message.
 */
package com.sytadex.ia.campaign.log;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CampaignType;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

public final class NewCampaignDialogFragment extends DialogFragment {

    /**
     * Host activity, cast in onAttach and notified from SaveCampaignTask.onPostExecute after a
     * successful insert.
     */
    private NewCampaignDialogListener listener;

    private EditText campaignNameField = null;
    private RadioButton twinShadowsButton = null;
    private RadioButton returnToHothButton = null;
    private RadioButton bespinGambitButton = null;
    private RadioButton jabbasRealmButton = null;

    /**
     * Captured on the UI thread when Save is pressed, so the background insert reads a plain
     * String rather than the EditText.
     */
    private String campaignName = null;

    /**
     * Main interface between Dialog and Activity
     */
    public interface NewCampaignDialogListener {

        public void onCampaignSaved(final long campaignId, final int campaignType);

    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            // Fails at attach time with a clearer message if the host activity does not implement
            // the callback interface.
            this.listener = (NewCampaignDialogListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement StartNewCampaignDialogFragment.NewCampaignDialogListener");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment instance across configuration changes; onDestroyView checks this
        // flag before clearing the dismiss message.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                com.sytadex.ia.campaign.log.R.style.AlertDialogTheme);
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies its own container through
        // setView.
        final View dialogView = inflater.inflate(com.sytadex.ia.campaign.log.R.layout.start_campaign_dialog_view, null);

        campaignNameField = (EditText) dialogView.findViewById(com.sytadex.ia.campaign.log.R.id.campaignName);
        twinShadowsButton = (RadioButton) dialogView.findViewById(com.sytadex.ia.campaign.log.R.id.campaign_twin_shadows);
        returnToHothButton = (RadioButton) dialogView
                .findViewById(com.sytadex.ia.campaign.log.R.id.campaign_return_to_hoth);
        bespinGambitButton = (RadioButton) dialogView
                .findViewById(com.sytadex.ia.campaign.log.R.id.campaign_bespin_gambit);
        jabbasRealmButton = (RadioButton) dialogView
                .findViewById(com.sytadex.ia.campaign.log.R.id.campaign_jabbas_realm);
        // Focusing the name field, together with SOFT_INPUT_STATE_VISIBLE below, brings the
        // keyboard up ready for typing when the dialog appears.
        campaignNameField.requestFocus();

        builder.setView(dialogView)
                .setPositiveButton(com.sytadex.ia.campaign.log.R.string.save, new DialogInterface.OnClickListener() {

                    // An empty handler is still needed so the dialog creates a positive button
                    // that onStart() can find and rewire.
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        // The real handler is set on the button in onStart(),
                        // so the dialog stays open until saving succeeds
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Cancelling rather than dismissing lets the dialog's cancel handling run.
                        NewCampaignDialogFragment.this.getDialog().cancel();
                    }
                });

        final Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    /**
     * The dialog's buttons exist only once it is shown, so the save handler is attached here
     * rather than in onCreateDialog().
     */
    @Override
    public void onStart() {
        super.onStart();

        final AlertDialog dialog = (AlertDialog) this.getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then there is no
        // button to wire.
        if (dialog != null) {
            final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // Setting a View listener directly on the button replaces the one AlertDialog
            // installs, which would otherwise dismiss the dialog after calling the empty handler.
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    // Any non-empty text is accepted, including only spaces; an empty field shows
                    // a toast and starts no task.
                    if (campaignNameField.getText().length() > 0) {
                        campaignName = campaignNameField.getText().toString();
                        new SaveCampaignTask().execute();
                    } else {
                        Toast.makeText(getActivity(),
                                com.sytadex.ia.campaign.log.R.string.message_type_campaign_name, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message stops the view teardown during a
        // configuration change from dismissing the dialog that is shown again afterwards.
        if (getDialog() != null && getRetainInstance()) {
            this.getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Runs the insert off the UI thread behind a progress dialog; with the raw AsyncTask type the
     * result travels as Object and is cast back to Long.
     */
    final class SaveCampaignTask extends AsyncTask {
        ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            // Indeterminate progress dialog with no message, shown on the UI thread before
            // doInBackground runs.
            progressDialog = ProgressDialog.show(getActivity(), getResources().getString(com.sytadex.ia.campaign.log.R.string.saving), null,
                    true);
            super.onPreExecute();
        }

        private int selectedCampaignType() {
            // Base campaign is the default when no expansion button is checked; the first checked
            // button in the order below wins.
            int type = CampaignType.BASE_CAMPAIGN.id;

            if (twinShadowsButton.isChecked()) {
                type = CampaignType.TWIN_SHADOW.id;
            } else if (returnToHothButton.isChecked()) {
                type = CampaignType.RETURN_TO_HOTH.id;
            } else if (bespinGambitButton.isChecked()) {
                type = CampaignType.BESPIN_GAMBIT.id;
            } else if (jabbasRealmButton.isChecked()) {
                type = CampaignType.JABBAS_REALM.id;
            }

            return type;
        }

        /**
         * Returns the id of the inserted row, or -1 when anything fails, including a null URI or a
         * last segment that is not a number.
         */
        private Long insertCampaign() {
            long result;
            try {
                final ContentValues values = new ContentValues();
                values.put("name", campaignName);
                values.put("campaign_type", selectedCampaignType());

                final Uri uri = getActivity().getContentResolver()
                        .insert(CampaignLogContract.Campaign.CONTENT_URI, values);
                // The last path segment is parsed as the row id, so a URI ending in /12 yields 12,
                // while a non-numeric segment throws and becomes -1.
                result = Long.parseLong(uri.getLastPathSegment());
            } catch (final Exception e) {
                result = -1;
            }

            return result;
        }

        @Override
        protected Object doInBackground(final Object... params) {
            return insertCampaign();
        }

        @Override
        protected void onPostExecute(final Object result) {
            // insertCampaign always returns a value, so this unboxing never sees null.
            final long newCampaignId = (Long) result;
            progressDialog.dismiss();
            // Only positive ids count as saved, so both the -1 failure value and an id of 0 show
            // the error toast and keep the dialog open.
            if (newCampaignId > 0) {
                // The type is read again from the radio buttons here, because the task result
                // carries only the id.
                final int campaignType = selectedCampaignType();
                listener.onCampaignSaved(newCampaignId, campaignType);
                // Dismissed only after the listener has been notified.
                getDialog().dismiss();
            } else {
                Toast.makeText(getActivity(), com.sytadex.ia.campaign.log.R.string.error_saving_campaign, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
