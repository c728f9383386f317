/*
 * Lets the user check several rewards that the campaign does not yet hold and records them in one
 * bulk insert. On first creation onCreateDialog queries the unowned rewards, resolves their
 * localized names and sorts them. It then keeps the list, labels and check states in fields that
 * survive recreation because the fragment is retained. The multi-choice listener keeps
 * selectedRewardIds and checked in step and updates a counter in the title. The Add button runs
 * AddRewardsTask, which turns each selected position into a PlayerReward row.
 */
package com.sytadex.ia.campaign.log;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class AddRewardDialogFragment extends DialogFragment {
	/**
	 * Holds list positions (the which index from the click), not reward ids, in click order;
	 * saveRewards resolves each one through rewards.
	 */
	private final ArrayList<Integer> selectedRewardIds = new ArrayList<>();
	private Cursor cursor = null;

	/**
	 * Null until the first onCreateDialog, and kept afterwards by the retained instance so the
	 * query runs once.
	 */
	private ArrayList<RewardItem> rewards = null;
	private Collator collator = null;

    /**
     * Parallel to rewards and passed to setMultiChoiceItems, so a recreated dialog shows the
     * earlier checks.
     */
    private boolean[] checked;
    private CharSequence[] itemLabels;

	public AddRewardDialogFragment() {
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);

    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Builds the candidate list only on first creation.
		if (rewards == null) {
			Bundle args = getArguments();

			long campaignId = args.getLong("campaign_id");

			String[] proj = {"_id",
					"type"};

			Resources resources = getResources();
			Locale loc = resources.getConfiguration().locale;

			collator = Collator.getInstance(loc);

			String order = null;
			// Only English is sorted by the query; other languages are sorted with the collator
			if (loc.getLanguage().equals("en"))
				order = "name";

			// With campaignId 5 this keeps rewards with no Player_Reward row where reward_id
			// matches and campaign_id=5.
			String select = "NOT EXISTS (SELECT "
					+ "Player_Reward" + "."
					+ "_id" + " FROM "
					+ "Player_Reward"
					+ " WHERE " + "Reward" + "."
					+ "_id" + "="
					+ "Player_Reward" + "."
					+ "reward_id"
					+ " AND "
					+ "campaign_id" + "="
					+ campaignId + ")";

			// The campaign id is written into the selection, so no selection arguments are passed.
			cursor = getActivity().getContentResolver().query(
					CampaignLogContract.Reward.CONTENT_URI, proj, select,
					null, order);
			int idIdx = 0;

			if (cursor != null) {
				idIdx = cursor
						.getColumnIndex("_id");
			}

			int count = cursor.getCount();
			rewards = new ArrayList<>();

			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				RewardItem r = new RewardItem();
				r.id = cursor.getInt(idIdx);
				// Names are localized string resources, so the collator sort below works on
				// displayed text.
				r.name = getResources().getString(CardTitleLookup.getRewardTitle(r.id));
				rewards.add(r);
				cursor.moveToNext();
			}
			// English lists were already ordered by the query's "name" sort; other locales are
			// sorted by the collator here.
			if (!loc.getLanguage().equals("en"))
				Collections.sort(rewards);

            itemLabels = new CharSequence[rewards.size()];
            for (int i =0; i < rewards.size(); i++)
                itemLabels[i] = rewards.get(i).name;
            checked = new boolean[rewards.size()];

			// The list has been copied, so the cursor is released now and onDismiss finds nothing
			// left to close.
			cursor.close();
			cursor = null;
		}

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View titleView = inflater.inflate(R.layout.custom_alert_dialog_title_view, null);
        TextView titleText = (TextView) titleView.findViewById(R.id.cad_title);
        titleText.setText(R.string.add_rewards);
        final TextView costView = (TextView) titleView.findViewById(R.id.cad_cost); // custom AlertDialog title

        final String selectedLabel = getResources().getString(R.string.rewards_selected);
        // Shows the current count, which is non-zero after recreation if items were already
        // checked.
        costView.setText(selectedLabel + " " + selectedRewardIds.size());

        alertDialogBuilder.setCustomTitle(titleView);

        alertDialogBuilder.setMultiChoiceItems(itemLabels, checked, new  DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void  onClick (final DialogInterface arg0, final int which, final boolean isChecked ){
                if (isChecked){
                    selectedRewardIds.add(which);
                    checked[which] = true;

                    costView.setText(selectedLabel + " " + selectedRewardIds.size());

                } else { // Remove from selection
                    // The contains test keeps an unchecked event for a position that was never
                    // recorded from changing the count.
                    if (selectedRewardIds.contains(which)){
                        checked[which] = false;
                        // The Integer cast selects remove(Object); remove(2) without it would
                        // delete the element at index 2 instead of the value 2.
                        selectedRewardIds.remove((Integer)which);

                        costView.setText(selectedLabel + " " + selectedRewardIds.size());
                    }
                }
            }
        });

        // Intentionally empty; onStart installs the real handler on the button.
        alertDialogBuilder.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int id) {
                // Handled by the listener set in onStart()
            }
        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getDialog().cancel();
                    }
                });
        return alertDialogBuilder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // keep the dialog open until the rewards have been saved
        final AlertDialog dlg = (AlertDialog) getDialog();
        if(dlg != null) {
            Button positiveButton = dlg.getButton(Dialog.BUTTON_POSITIVE);
            // The button's own listener replaces AlertDialog's, so the dialog is not dismissed
            // automatically and stays open until the save succeeds.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v)    // on dialog  "Add" button click
                {

                if (selectedRewardIds.size() > 0) {
                    new AddRewardsTask()
                            .execute(new Long[]{getArguments().getLong(
                                    "campaign_id")});
                } else {
                    Toast.makeText(getActivity(),R.string.message_select_reward, Toast.LENGTH_SHORT).show();
                }

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        final Dialog dialog = getDialog();
        // For the retained fragment this stops the dialog from dismissing the fragment when its
        // view is torn down during recreation.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);

        super.onDestroyView();
    }

    @Override
	public void onDismiss(DialogInterface arg0) {
		
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		super.onDismiss(arg0);
	}

    /**
     * Compares by name only, using the locale collator set in onCreateDialog.
     */
    final class RewardItem implements Comparable {
        String name;
        int id;
        @Override
        public int compareTo(Object arg) {
            RewardItem m1, m2;
            m1 = this;
            m2 = (RewardItem) arg;

            return collator.compare(m1.name, m2.name);
        }
    }
    /**
     * The progress dialog opens before the background save and closes in onPostExecute, which
     * dismisses the dialog on success and otherwise shows an error toast.
     */
    final class AddRewardsTask extends AsyncTask<Long, Void, Boolean> {
        ProgressDialog progressDialog = null;

        // Runs on the background thread
        @Override
        protected Boolean doInBackground(Long... params) {

            // params comes from the execute() call: params[0] is the campaign id.
            return saveRewards(params);
        }

        private Boolean saveRewards(Long... params) {
            Boolean result = true;

            try {
                int campaignId = params[0].intValue();

                // One ContentValues per selected position, in the order the user checked them.
                ContentValues values[] = new ContentValues[selectedRewardIds
                        .size()];

                int i = 0;

                for (i = 0; i < values.length; i++) {
                    values[i] = new ContentValues();
                    // Example: if the user checked positions 4 then 1, values[0] describes
                    // rewards.get(4) and values[1] describes rewards.get(1).
                    RewardItem r = (RewardItem) rewards
                            .get((selectedRewardIds.get(i)).intValue());
                    values[i].put(
                            "campaign_id",
                            campaignId);
                    values[i].put("reward_id",
                            r.id);
                    values[i]
                            .put("reward_name",
                                    r.name);

                }

                int n = getActivity().getContentResolver()
                        .bulkInsert(
                                CampaignLogContract.PlayerReward.CONTENT_URI,
                                values);

                // Success requires the provider to report one insert per selection; 3 selected
                // with n = 2 gives false and the error toast.
                if (n != selectedRewardIds.size())
                    result = false;
                else
                    Log.i("AddRewardDialogFragment", "Added Rewards: " + n);

            } catch (Exception e) {
                result = false;
            }

            return result;
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();

            if (result) {
                getDialog().dismiss();
            } else {
                Toast.makeText(getActivity(), R.string.error_adding_rewards, Toast.LENGTH_SHORT).show();
            }

        }

        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(getActivity(),
                    "Saving", null, true);

            super.onPreExecute();
        }
    }
}
