/*
 * Shows a multi-choice dialog of one character's XP cards that the player does not own yet, each
 * with its cost, and lets the player pick cards within an XP budget passed in the arguments. The
 * cursor queried in onCreateDialog is kept on the retained fragment and shared by the list's click
 * handler and the purchase task. Row positions in that cursor are the same as item positions in
 * the dialog list. Clicks update spentXp, selectedPositions and checkedItems together. The Buy
 * handler, attached in onStart, runs PurchaseSkillsTask, which bulk-inserts the picked cards into
 * the player's card table and dismisses the dialog on success. Dismissing closes the cursor.
 */
package com.sytadex.ia.campaign.log;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.util.ArrayList;

public class BuySkillsDialogFragment extends DialogFragment {
   /**
    * Null means the cards have not been queried yet; once set, it holds one row per list item
    * until onDismiss closes it.
    */
   private Cursor cursor = null;
   /**
    * Built once from the cursor, so index i describes cursor row i.
    */
   private CharSequence[] itemTitles;
   /**
    * Passed to the builder as the list's check state and kept in step with clicks, so checks can
    * be shown again if the dialog is rebuilt.
    */
   private boolean[] checkedItems;
   /**
    * Sum of the costs of the accepted checked rows; the click check keeps it at or below
    * availableXp.
    */
   private int spentXp;
   /**
    * Cursor positions of accepted rows, in the order they were checked; PurchaseSkillsTask turns
    * each into one inserted row.
    */
   private final ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
   private int availableXp;

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the fragment instance across configuration changes.
        setRetainInstance(true);
    }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Only the first build queries; when the retained fragment rebuilds its dialog, the same
      // cursor, titles, checks and spentXp are reused.
      if (cursor == null) {
         long playerId = getArguments().getLong("player_id");
         long characterId = getArguments().getLong("character_id");
         availableXp = getArguments().getInt("available_xp");

         ContentResolver cr = getActivity().getContentResolver();

         String[] projection = {
                  "_id",
                  "cost",
         };

         // Skills of this character that the player does not own yet.
         String selection = "ch_id=" + Long.toString(characterId) +
                  " AND NOT EXISTS (SELECT Player_XPCard._id" +
                  " FROM Player_XPCard" +
                  " WHERE XPCard._id=Player_XPCard.xpcard_id" +
                  " AND player_id=" + Long.toString(playerId) + ")";

         // Sorted by cost and then name, and the titles below follow this row order.
         cursor = cr.query(CampaignLogContract.XpCard.CONTENT_URI,
                  projection,
                  selection,
                  null,
                  "cost,name");

         assert(cursor != null);

         final int cost = cursor.getColumnIndex("cost");
         final int abilityIndex = cursor.getColumnIndex("_id");

         itemTitles = new CharSequence[cursor.getCount()];

         // Each title reads like "<ability title> (2 XP)", built from the card's _id and cost.
         cursor.moveToFirst();
         for (int iii = 0; iii < itemTitles.length; iii++) {
            final int abilityId = cursor.getInt(abilityIndex);
            itemTitles[iii] = getResources().getString(CardTitleLookup.getAbilityTitle(abilityId)) +
                  " (" + Integer.toString(cursor.getInt(cost)) + " " + getResources().getString(R.string.xp) + ")";
            cursor.moveToNext();
         }

         checkedItems = new boolean[cursor.getCount()];
      }

      // Looked up on every build, because the click handler below captures it.
      final int costColumn = cursor.getColumnIndex("cost");

      LayoutInflater inflater = getActivity().getLayoutInflater();
      View view = inflater.inflate(R.layout.custom_alert_dialog_title_view, null);

      ((TextView)view.findViewById(R.id.cad_title)).setText(R.string.buy_skills);
      ((TextView)view.findViewById(R.id.cad_cost)).setText(getResources().getString(R.string.available_xp) + " " + availableXp);

      AlertDialog.Builder builder = new AlertDialog.Builder(
            getActivity(),
            R.style.AlertDialogTheme);

      builder.setCustomTitle(view)
      .setMultiChoiceItems(itemTitles, checkedItems, new DialogInterface.OnMultiChoiceClickListener(){
         @Override
         public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            if(isChecked){
               cursor.moveToPosition(which);
               final int cost = cursor.getInt(costColumn);

               // Example: with availableXp 5 and spentXp 3, a card costing 3 gives 6 > 5, so it is
               // refused and stays unchecked.
               if (spentXp + cost <= availableXp) {
                  spentXp += cost;
                  selectedPositions.add(which);
                  checkedItems[which] = true;
               }
               else {
                  // The ListView is unchecked as well, otherwise it would still show the refused
                  // box as ticked.
                  checkedItems[which] = false;
                  ((AlertDialog)dialog).getListView().setItemChecked(which, false);

                  Toast toast = Toast.makeText(
                        getActivity().getApplicationContext(),
                        R.string.error_not_enough_xp,
                        Toast.LENGTH_SHORT);
                  toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                  toast.show();
               }
            }
            else if (selectedPositions.contains(which)) {
               checkedItems[which] = false;

               cursor.moveToPosition(which);
               final int cost = cursor.getInt(costColumn);

               spentXp -= cost;

               // Integer.valueOf makes this remove(Object), dropping the position value rather
               // than the element at index which.
               selectedPositions.remove(Integer.valueOf(which));
            }
         }
      })
      .setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
         // Left empty because the real handler is attached in onStart(); the builder's listener would
         // always dismiss the dialog, even when nothing was bought.
         public void onClick(DialogInterface dialog, int which) {
            // Do nothing here.
         }
      })
      .setNegativeButton(android.R.string.cancel,
            new AlertDialog.OnClickListener(){
         @Override
         public void onClick(DialogInterface dialog, int which) {
            BuySkillsDialogFragment.this.getDialog().cancel();
         }
      });

      return builder.create();
   }

   @Override
   public void onStart(){
      super.onStart();

      // The dialog's buttons exist only once it is shown, so the Buy listener is attached here. It
      // replaces the builder's listener, so the dialog stays open when nothing is selected or the
      // purchase fails.
      AlertDialog dialog = (AlertDialog)getDialog();
      if (dialog!=null)
      {
         Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
         positiveButton.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if (selectedPositions.size() > 0){
                  new PurchaseSkillsTask().execute(getArguments().getLong("player_id"));
               }
               else{
                  Toast.makeText(
                     getActivity(),
                     R.string.message_select_skill,
                     Toast.LENGTH_SHORT).show();
               }
            }
         });
      }

   }

   @Override
   public void onDestroyView() {
      // Clearing the dismiss message stops the dialog's teardown during a configuration change
      // from dismissing this retained fragment, which would also close the cursor.
      if (getDialog() != null && getRetainInstance())
         getDialog().setDismissMessage(null);
      super.onDestroyView();
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      // Set back to null so that a later onCreateDialog queries again.
      if (cursor != null) {
         cursor.close();
         cursor = null;
      }
      super.onDismiss(dialog);
   }

   /**
    * onPreExecute shows a spinner, doInBackground inserts the rows, and onPostExecute hides the
    * spinner and then either dismisses the dialog or shows an error toast.
    */
   final class PurchaseSkillsTask extends AsyncTask<Long, Void, Boolean> {
      ProgressDialog progressDialog = null;

      private Boolean purchaseSkills(Long... playerId) {
         Boolean ret = false;
         try {
            // The player id is narrowed to an int for the inserted rows.
            final int playerIdValue = playerId[0].intValue();
            ContentValues[] cvArray = new ContentValues[selectedPositions.size()];

            for (int i = 0; i < cvArray.length; ++i) {
               cvArray[i] = new ContentValues();

               // Each stored position indexes the same cursor the list was built from.
               cursor.moveToPosition(selectedPositions.get(i));

               // The card's _id doubles as its ability id.
               final int abilityId = cursor.getInt(cursor.getColumnIndex("_id"));
               final int cost = cursor.getInt(cursor.getColumnIndex("cost"));
               final String skillName = getResources().getString(CardTitleLookup.getAbilityTitle(abilityId));

               cvArray[i].put("player_id", playerIdValue);
               cvArray[i].put("xpcard_id", abilityId);
               cvArray[i].put("cost", cost);
               cvArray[i].put("xpcard_name", skillName);
            }

            ContentResolver cr = getActivity().getContentResolver();

            int numRows = cr.bulkInsert(CampaignLogContract.PlayerXpCard.CONTENT_URI, cvArray);
            // Success only if the provider reports one inserted row per selected card; any
            // exception also gives false.
            if (numRows == selectedPositions.size()) {
               ret = true;
            }
         }
         catch (Exception ex) {
            ret = false;
         }

         return ret;
      }

      @Override
      protected Boolean doInBackground(Long... playerId) {
         return purchaseSkills(playerId);
      }

      @Override
      protected void onPostExecute(Boolean result) {
         progressDialog.dismiss();

         if (result) {
            // Dismissing runs onDismiss, which closes the shared cursor.
            getDialog().dismiss();
         }
         else {
            Toast.makeText(
               getActivity(),
               R.string.error_purchasing_skills,
               Toast.LENGTH_SHORT).show();
         }
      }

      @Override
      protected void onPreExecute() {
         progressDialog = ProgressDialog.show(
            getActivity(), getResources().getString(R.string.saving), null, true);

         super.onPreExecute();
      }
   }
}
