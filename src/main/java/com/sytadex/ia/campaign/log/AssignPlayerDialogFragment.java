/*
 * Shows a single-choice dialog listing this campaign's Rebel players by character title. On save,
 * it writes the chosen player's _id into the player_id column of one equipment row or one reward
 * row. onCreateDialog() queries the players once, fills characterNames, and preselects the row
 * whose _id equals the key_player_id argument. It keeps the cursor open so the row at the chosen
 * list position can be read back later. onStart() replaces the Save handler with one that starts
 * AssignPlayerTask, which updates the provider off the UI thread and dismisses the dialog only on
 * success.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.util.ArrayList;

public class AssignPlayerDialogFragment extends DialogFragment {
    /**
     * These fields are read from the arguments only on the first onCreateDialog() call, and the
     * retained instance keeps them when the dialog is rebuilt.
     */
    private long campaignId;
    private long rewardId;
    /**
     * Chooses the target table: a value above zero means the PlayerEquipment row with this _id is
     * updated; otherwise the PlayerReward row with rewardId is updated.
     */
    private long equipmentId;
    /**
     * Only feeds the card-title lookup for the header, where it is cast to int.
     */
    private long eqOrRewardId;
    
    /**
     * Character titles in query-row order, so index i here matches row i of cursor.
     */
    private CharSequence[] characterNames;
    /**
     * List positions of the chosen player. The Save button treats an empty list as no choice, and
     * the save task reads only the first entry.
     */
    private final ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
    /**
     * Stays open from onCreateDialog() until onDismiss() so the save task can read the _id at the
     * chosen position. A non-null value also marks that loading has been done.
     */
    private Cursor cursor = null;
    /**
     * The item checked when the list is built; INVALID_POSITION leaves every item unchecked.
     */
    private int selectedPosition = ListView.INVALID_POSITION;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same flag that onDestroyView() checks before clearing the dismiss message, so a retained dialog does
        // not dismiss itself when its view is torn down.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        // Acts as the load guard: when a retained fragment's dialog is rebuilt, for example on
        // rotation, it reuses characterNames and the current selection instead of querying again.
        if (cursor == null) {
            campaignId = this.getArguments().getLong("campaign_id");
            // Compared below with each player's _id to preselect that player, not with
            // character_id.
            long cardId = this.getArguments().getLong("key_player_id");
            
            rewardId = this.getArguments().getLong("key_reward_id");
            equipmentId = this.getArguments().getLong("key_equipment_id");
            eqOrRewardId = this.getArguments().getLong("key_eq_or_rew_id");
            
            String[] projection = new String[] { 
                "_id",
                "character_id"
            };
            
            // Restricts the query to this campaign's players whose player_type matches Rebel.
            String[] selectionArgs = new String[]{
                "" + campaignId, "Rebel"
            };
    
            String selection = "campaign_id= ? AND player_type LIKE ?";
            
            Cursor intCursor = getActivity().getContentResolver().query(CampaignLogContract.Player.CONTENT_URI,
                    projection, selection, selectionArgs, null);
            
            assert(intCursor != null);
            
            int colCharacterId = intCursor.getColumnIndex("character_id");
            int colPlayerId = intCursor.getColumnIndex("_id");
    
            // An empty result gives an empty list; nothing can then be selected, and Save only
            // shows a toast.
            characterNames = new CharSequence[intCursor.getCount()];
            selectedPosition = ListView.INVALID_POSITION;
            
            intCursor.moveToFirst();
            int characterId = 0;
            int i = 0;
            // The loop is bounded by getCount(), so the position after the last row is never read.
            // Example: players with _id 4, 7 and 9 and key_player_id 7 give selectedPosition 1 and
            // selectedIndexes [1], so the second name starts checked.
            while (i < characterNames.length) {
                characterId = intCursor.getInt(colCharacterId);
                // getCharacterTitle() yields a string resource id, which is resolved here to the
                // localized name.
                characterNames[i] = getResources().getString(CardTitleLookup.getCharacterTitle(characterId));
                if (intCursor.getInt(colPlayerId) == cardId) {
                    selectedIndexes.add(i);
                    selectedPosition = i;
                }
                i++;
                intCursor.moveToNext();
            }
            
            cursor = intCursor;
        }
        
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View titleView = inflater.inflate(R.layout.custom_alert_dialog_title_view, null);
        TextView titleTextView = (TextView)titleView.findViewById(R.id.cad_title);
        TextView dynamicTextView = (TextView)titleView.findViewById(R.id.cad_cost);
        // Uses the same test as the save task, so the header names the equipment card exactly when
        // the equipment table is the one updated.
        if (equipmentId > 0) {
            titleTextView.setText(R.string.assign_player_equipment);
            dynamicTextView.setText(CardTitleLookup.getEquipmentTitle((int)eqOrRewardId));
        } else {
            titleTextView.setText(R.string.assign_player_reward);
            dynamicTextView.setText(CardTitleLookup.getRewardTitle((int)eqOrRewardId));
        }

        
        // Each tap replaces the selection, so after any tap selectedIndexes holds exactly one
        // position. Updating selectedPosition as well makes a rebuilt dialog check the last tapped
        // row.
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selectedPosition = which;
                selectedIndexes.clear();
                selectedIndexes.add(which);
            }
        };
        
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setCustomTitle(titleView);
        builder.setSingleChoiceItems(characterNames, selectedPosition, onClick);
        // Registering a positive button makes the AlertDialog create it; onStart() then swaps in
        // its real listener.
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // replaced in onStart()
            }
        })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            // Cancelling leads to dismissal, which closes the cursor in onDismiss().
            public void onClick(DialogInterface dialog, int id) {
                AssignPlayerDialogFragment.this.getDialog().cancel();
            }
        });
        
        return builder.create();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // overriding the default click listener, which causes the dialog to close even
        // when we don't want it to
        AlertDialog dialog = (AlertDialog)getDialog();
        // This must follow super.onStart(), which shows the dialog, because AlertDialog buttons
        // exist only once it is shown.
        if (dialog != null) {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

            positiveButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (AssignPlayerDialogFragment.this.selectedIndexes.size() > 0) {
                        new AssignPlayerTask().execute(campaignId);
                    } else {
                        Toast.makeText(getActivity(),
                                R.string.message_choose_player_before_save, Toast.LENGTH_SHORT)
                                .show();
                    }
                }

            });
        }
    }
    
    @Override
    public void onDestroyView() {
        // Clear the dismiss message of a retained dialog
        if ((getDialog() != null) && getRetainInstance()) {
            // Clearing the message detaches the dismiss callback. This stops the view teardown
            // during a configuration change from running onDismiss() and closing the cursor that
            // the rebuilt dialog still needs.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the cursor kept from onCreateDialog(). Any save task still running on this dialog would then
        // read a closed cursor.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        super.onDismiss(dialog);
    }

    /**
     * Runs the update off the UI thread. A progress dialog is shown from onPreExecute() until
     * onPostExecute(), and both run on the UI thread.
     */
    final class AssignPlayerTask extends AsyncTask<Object, Void, Boolean> {
        ProgressDialog progressDialog = null;
        
        private Boolean assignPlayer() {
            try {
                ContentValues cv = new ContentValues();

                // Maps the list position back to its query row, since row i of cursor is the
                // player shown as characterNames[i]. Example: position 2 holding _id 9 writes
                // player_id 9.
                int position = selectedIndexes.get(0);
                cursor.moveToPosition(position);
                long cardId = cursor.getLong(cursor.getColumnIndex("_id"));
                long id = equipmentId;
                
                cv.put("player_id", cardId);
                int rowsAffected;
                
                if (equipmentId > 0) {
                    rowsAffected = getActivity().getContentResolver().update(CampaignLogContract.PlayerEquipment.CONTENT_URI, cv, "_id=" + id, null);
                } else {
                    rowsAffected = getActivity().getContentResolver().update(CampaignLogContract.PlayerReward.CONTENT_URI, cv, "_id=" + rewardId, null);
                }
                
                // Success means the update touched as many rows as there are selected positions,
                // which after any tap is one.
                if (rowsAffected != selectedIndexes.size())
                    return false;

                return true;
            } catch (Exception e) {
                return false;
            }
        }

        protected Boolean doInBackground(Object... params) {
            return assignPlayer();
        }

        protected void onPostExecute(Boolean result) {
            // On success, dismissing the dialog also triggers onDismiss(), which closes the
            // cursor. On failure the dialog stays open so Save can be tried again.
            progressDialog.dismiss();
            if (result) {
                AssignPlayerDialogFragment.this.getDialog().dismiss();
            } else {
                Toast
                        .makeText(getActivity(),
                                R.string.error_assign_player, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate, so it only spins until onPostExecute() dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), getResources().getString(
                    R.string.saving), null, true);
            super.onPreExecute();
        }
    }
}
