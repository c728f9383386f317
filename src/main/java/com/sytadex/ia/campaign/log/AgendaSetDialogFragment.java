/*
 * Shows a multi-choice dialog of agenda sets for one campaign and saves the chosen ones to the
 * campaign. onCreateDialog queries the sets once, sorted by name, and pre-checks rows whose
 * campaign_id matches this campaign. The open cursor is kept in a field and survives recreation
 * through setRetainInstance. The dialog's checkbox clicks update the selectedPositions list and
 * the selectedFlags array together. The Save handler installed in onStart accepts exactly six
 * selections, then runs SaveAgendaSetsTask, which reads each selected row's _id back from the same
 * cursor and bulk-inserts the links. The cursor is closed when the dialog is dismissed.
 */
package com.sytadex.ia.campaign.log;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.util.ArrayList;

public final class AgendaSetDialogFragment extends DialogFragment {
    /**
     * Cursor row positions (which are also indexes into agendaSetNames) that are currently
     * checked, kept in the order they were checked; its size drives the counter in the title and
     * the six-item save rule.
     */
    private final ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    private long campaignId;
    /**
     * Parallel arrays with one entry per cursor row; selectedFlags is the checked-state array
     * handed to the builder, so rebuilding the dialog shows the same ticks.
     */
    private CharSequence[] agendaSetNames;
    private boolean[] selectedFlags;
    /**
     * Stays null until the first dialog build; it is kept open afterwards because the save task
     * maps selected positions back to row ids through it.
     */
    private Cursor cursor = null;

    public AgendaSetDialogFragment() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps fields such as cursor and selectedPositions across configuration changes, so
        // onCreateDialog can skip the query and keep the user's selection.
        setRetainInstance(true);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the first build queries and fills the arrays; later rebuilds of a retained instance
        // reuse them as they are.
        if (cursor == null) {
            campaignId = this.getArguments().getLong("campaign_id");
            String[] projection = {
                    "AgendaSet._id",
                    "campaign_id"
            };
            // The "name" sort order fixes which row each list position refers to, and the save
            // task depends on that order.
            cursor = getActivity().getContentResolver().query(
                    CampaignLogContract.AgendaDeckSetup.CONTENT_URI,
                    projection, null, new String[] {
                            "" + campaignId
                    }, "name");
            
            int ID_INDEX = cursor
                    .getColumnIndex("_id");
            int CAMPAIGN_ID_INDEX = cursor
                    .getColumnIndex("campaign_id");
            // Both arrays are sized to the row count, so an empty result gives an empty list and
            // the loop body never runs.
            agendaSetNames = new CharSequence[cursor.getCount()];
            cursor.moveToFirst();
            selectedFlags = new boolean[cursor.getCount()];
            for (int i = 0; i < agendaSetNames.length; i++) {
                int cardId = cursor.getInt(ID_INDEX);
                // CardTitleLookup turns the row's _id into a string resource id, which is then
                // resolved to the displayed title.
                agendaSetNames[i] = getResources().getString(CardTitleLookup
                        .getEmpireEventTitle(cardId));
                // A row linked to this campaign starts checked; for example, if rows 1 and 3
                // match, selectedPositions starts as [1, 3] and the counter shows 2.
                if (cursor.getInt(CAMPAIGN_ID_INDEX) == campaignId) {
                    selectedFlags[i] = true;
                    selectedPositions.add(i);
                }
                cursor.moveToNext();
            }
        } 

        // A custom title view holds both the heading and the live "selected" counter that the
        // click listener updates.
        View titleView = (View) getActivity()
                .getLayoutInflater().inflate(R.layout.custom_alert_dialog_title_view, null);
        final TextView title = (TextView) titleView.findViewById(R.id.cad_title);
        title.setText(R.string.choose_agenda_deck);
        final TextView costView = (TextView) titleView.findViewById(R.id.cad_cost);
        costView.setText(getResources().getString(R.string.agenda_selected)
                + ": " + selectedPositions.size());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setCustomTitle(titleView);
        // Keeps selectedPositions, selectedFlags and the counter in step; checking 2 and then 4
        // gives [2, 4] with a count of 2, and unchecking 2 leaves [4].
        builder.setMultiChoiceItems(agendaSetNames, selectedFlags,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                            boolean isChecked) {
                        if (isChecked) {
                            selectedPositions.add(which);
                            costView.setText(getResources().getString(R.string.agenda_selected)
                                    + ": " + selectedPositions.size());
                            selectedFlags[which] = true;
                        }
                        else if (selectedPositions.contains(which)) {
                            selectedFlags[which] = false;
                            // Integer.valueOf makes this remove by value; remove(int) would remove
                            // the element at that index instead.
                            selectedPositions.remove(Integer.valueOf(which));
                            costView.setText(getResources().getString(R.string.agenda_selected)
                                    + ": " + selectedPositions.size());
                        }
                    }
                });
        // The listener is left empty here because onStart replaces the button's click handler.
        // That stops the dialog from closing by default when the count is wrong.
        builder.setPositiveButton(R.string.save,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling dismisses the dialog, which also closes the cursor
                                // through onDismiss.
                                getDialog().cancel();
                            }
                        });
        return builder.create();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Override default positive button action
        AlertDialog d = (AlertDialog)this.getDialog();
        // The dialog's buttons exist only after the dialog has been created and started, so the
        // handler is swapped in here.
        if (d != null) {
            Button positive = d
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only exactly six selections start the save; any other count shows a toast
                    // whose message is formatted with 6 and leaves the dialog open.
                    if (AgendaSetDialogFragment.this.selectedPositions.size() == 6) {
                        new SaveAgendaSetsTask().execute(new Long[]{Long.valueOf(campaignId)});
                    }
                    else {

                        Toast.makeText(
                                getActivity(),
                                String.format(getResources().
                                        getString(R.string.message_select_agendaset),
                                        6),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public final void onDestroyView() {
        // Clearing the dismiss message stops the retained dialog from being dismissed when its
        // view is torn down during a configuration change.
        if (this.getDialog() != null && getRetainInstance()) {
            this.getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Nulling the field after closing makes any later onCreateDialog run a fresh query instead
        // of reading a closed cursor.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        super.onDismiss(dialog);
    }

    /**
     * Takes the campaign id as its only parameter and returns a Boolean; the pre-execute and
     * post-execute steps run on the UI thread around the background insert.
     */
    final class SaveAgendaSetsTask extends AsyncTask {
        ProgressDialog progressDialog = null;

        @Override
        protected final Object doInBackground(Object[] params) {
            return saveAgendaSets((Long[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Boolean success = (Boolean)result;
            // progressDialog is always set in onPreExecute, which runs before this method.
            progressDialog.dismiss();
            if (success.booleanValue()) {
                // On success the dialog is dismissed, which closes the cursor; on failure it stays
                // open so the user can try again.
                AgendaSetDialogFragment.this.getDialog().dismiss();
            }
            else {
                Toast.makeText(getActivity(),
                        R.string.error_agenda_deck,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected final void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), getResources()
                    .getString(R.string.saving), null, true);
            super.onPreExecute();
        }

        /**
         * Builds one ContentValues per selected position, reading that row's _id from the shared
         * cursor. For example, six selections produce six rows that each pair campaign_id with
         * agenda_set_id. Success needs bulkInsert to report as many rows as were selected, and any
         * exception turns into false.
         */
        private Boolean saveAgendaSets(Long... campaignIds) {
            boolean success = true;
            try {
                // The long campaign id is narrowed to int before it is stored in each row.
                int campaignId = (int)(campaignIds[0].intValue());
                ContentValues[] values = new ContentValues[selectedPositions.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = new ContentValues();
                    int position = selectedPositions.get(i); 
                    cursor.moveToPosition(position);
                    int abjId = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    values[i].put("campaign_id",
                            campaignId);
                    values[i].put("agenda_set_id",
                            abjId);
                }
                int inserted = getActivity().getContentResolver()
                        .bulkInsert(CampaignLogContract.CampaignAgendaDeck.CONTENT_URI,
                        values);
                // Six selections with 6 reported inserted gives true; 5 reported inserted gives
                // false.
                success = inserted == selectedPositions.size();
            } catch (Exception e) {
                success = false;
            }
            return success;
        }
    }
}
