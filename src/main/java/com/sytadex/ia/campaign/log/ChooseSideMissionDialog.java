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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CampaignType;
import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.util.ArrayList;

/**
 * Lets the user pick the side missions for a campaign's deck. The allowed count depends on the
 * campaign type and the number of Rebel players.
 */
public final class ChooseSideMissionDialog extends DialogFragment {

	/**
	 * Holds the cursor positions of the checked missions. The save task reads the cursor at each
	 * entry, so the values must stay valid while c is open.
	 */
	private final ArrayList<Integer> selectedMissions = new ArrayList<Integer>();
	private CharSequence[] missionLabels;
	private boolean[] checkedMissions;
	private long campaignId;
	private int campaignType;
	/**
	 * Stays open while the dialog lives because the save task reads it. onDismiss closes it and
	 * sets it to null.
	 */
	private Cursor c = null;
	private int rebelPlayerCount = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* set the flag that onDestroyView() checks before clearing the dismiss message */
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// The queries run only once per open cursor, so a rebuilt dialog keeps the user's checks
    	// and the player count.
    	if (c == null) {
			/* campaign_id */
			this.campaignId = getArguments().getLong("campaign_id");

			/* get the campaign type */
			this.campaignType = getArguments().getInt("campaign_type");

			/* get the number of rebel players */
			final Cursor rpc = getActivity().getContentResolver().query(
					CampaignLogContract.Player.CONTENT_URI,
					new String[] {"COUNT(*)"},
					"player_type Like ? AND campaign_id= ?",
					new String[] {"Rebel", campaignId + ""},
					null);
			// COUNT(*) always returns one row, so moveToFirst succeeds even when the campaign has
			// no Rebel players yet.
			rpc.moveToFirst();

			/* store the rebel player count */
			this.rebelPlayerCount = rpc.getInt(0);
			// This count cursor is only needed for one value and is closed right away, unlike c.
			rpc.close();

			/* get the campaign instance */
			final CampaignType campaignType = CampaignType.fromIndex(this.campaignType);

			/* get data */
			final String[] projection = new String[] { "Mission._id",
					"type", "campaign_id" };

			/* apply the filter */
			final String selection = "category LIKE ? AND time_period_start <= ? AND time_period_end >= ?";
			final String[] selectionArgs = new String[4];
			selectionArgs[0] = campaignId + "";
			selectionArgs[1] = "SideH";
			// The same time period fills both bounds. A mission is listed only when its start is
			// at or before that period and its end is at or after it.
			selectionArgs[2] = campaignType.timePeriod + "";
			selectionArgs[3] = campaignType.timePeriod + "";
			/* sort order */
			final String titleSortOrder = "type,name";
			/* execute the query */
			c = getActivity().getContentResolver().query(
					CampaignLogContract.SideMissionSetup.CONTENT_URI, projection,
					selection, selectionArgs, titleSortOrder);

			/* get the columns */
			final int idIndex = c.getColumnIndex("_id");
			final int typeIndex = c.getColumnIndex("type");
			final int campaignIdIndex = c
					.getColumnIndex("campaign_id");

			/* load the content into memory */
			missionLabels = new CharSequence[c.getCount()];
			// Both arrays are sized from the row count, so index i matches cursor position i. An
			// empty result gives an empty list.
			checkedMissions = new boolean[c.getCount()];

			/* rewind the cursor */
			c.moveToFirst();

			/* iterate */
			for (int i = 0; i < missionLabels.length; i++) {
				String type = c.getString(typeIndex);
				int missionId = c.getInt(idIndex);
				String labelText = getResources().getString(
						CardTitleLookup.getMissionTitle(missionId));
				// The type test ignores case. Any type other than Hero or Ally is labelled as a
				// reward.
				if (type.equalsIgnoreCase("Hero")) {
					// Html.fromHtml turns the font tag into styled text, so the type suffix shows
					// in color.
					missionLabels[i] = Html.fromHtml(labelText + "<font color=red> (" + getResources().getString(R.string.hero) + ") </font>");
				} else if (type.equalsIgnoreCase("Ally")) {
					missionLabels[i] = Html.fromHtml(labelText + "<font color=green> (" + getResources().getString(R.string.ally) + ") </font>");
				} else {
					missionLabels[i] = Html.fromHtml(labelText + "<font color=grey> (" + getResources().getString(R.string.reward) + ") </font>");
				}

				/* preselect the missions already in this campaign */
				if (c.getInt(campaignIdIndex) == campaignId) {
					/* check them */
					checkedMissions[i] = true;

					/* store the selected for easy access */
					selectedMissions.add(i);
				}

				/* next */
				c.moveToNext();
			}
    	}

    	/* inflate the custom title view */
		final LayoutInflater inflater = getActivity().getLayoutInflater();
		final View layout = inflater.inflate(
				R.layout.custom_alert_dialog_title_view, null);

		final TextView tv = (TextView) layout.findViewById(R.id.cad_title);
		/* set the title */
		tv.setText(R.string.choose_side_mission_deck);

		/* show the selection counter */
		final TextView costView = (TextView) layout.findViewById(R.id.cad_cost);
		// The counter starts at the number of preselected missions.
		costView.setText(getResources().getString(R.string.mission_selected) + ": " + selectedMissions.size());

        // Build the dialog and set up the button click handlers
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setCustomTitle(layout);

	    // Set the list items
	    builder.setMultiChoiceItems(missionLabels, checkedMissions,
	    		new DialogInterface.OnMultiChoiceClickListener() {

	    @Override
	    public void onClick(final DialogInterface dialog, final int which,
	            final boolean isChecked) {
	        // The user checked or unchecked a box
	    	if (isChecked) {
	    		selectedMissions.add(which);
	    		checkedMissions[which] = true;

	    		/* update the counter */
	    		costView.setText(getResources().getString(R.string.mission_selected) + ": " + selectedMissions.size());
	    	} else {
	    		// This guard keeps the counter and array unchanged when a row that is not in the
	    		// list is unchecked.
	    		if (selectedMissions.contains(which)) {
	    			checkedMissions[which] = false;
	    			// Integer.valueOf makes remove() drop the matching value, not the element at
	    			// index "which".
	    			selectedMissions.remove(Integer.valueOf(which));

	    			/* update the counter */
	    			costView.setText(getResources().getString(R.string.mission_selected) + ": " + selectedMissions.size());
	    		}
	    	}
	    }
	    });

        // Add action buttons
        builder.setPositiveButton(R.string.save,
                new DialogInterface.OnClickListener() {
                    /* handled in onStart() so the dialog stays open on invalid input */
                    @Override
					public void onClick(final DialogInterface dialog, final int id) {}
                }).setNegativeButton(android.R.string.cancel,
                		new DialogInterface.OnClickListener() {
                    @Override
					public void onClick(final DialogInterface dialog, final int id) {
                        ChooseSideMissionDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    @Override
    public void onStart() {
    	// The positive button exists only after super.onStart(). Its listener is replaced here so a
    	// failed check keeps the dialog open.
    	super.onStart();

    	/* get the dialog */
    	final AlertDialog mAlertDialog = (AlertDialog) this.getDialog();

    	/* verify if the dialog is really created */
    	if (mAlertDialog != null) {

	    	/* get the positive button */
	    	final Button mPositive = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

	    	/* assign it to an action that won't close the dialog, overriding the
	    	 * default dialog behavior */
	    	mPositive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Example: Return to Hoth with 3 Rebel players allows 5 to 7 missions. Any
					// other campaign with 3 players allows 7 to 11.
					int mandatoryCount = 0;
					int maximumCount = 0;
					/* depending on the campaign type, select the number of mandatory missions */
					if (CampaignType.fromId(campaignType) == CampaignType.RETURN_TO_HOTH) {
						mandatoryCount = 2;
						maximumCount = 4;
					} else {
						mandatoryCount = 4;
						maximumCount = 8;
					}

					/* based on the rebel player count, get the correct limits */
					mandatoryCount += rebelPlayerCount;
					maximumCount += rebelPlayerCount;

					/* verify the selection is within the limits */
					if (selectedMissions.size() >= mandatoryCount && selectedMissions.size() <= maximumCount) {
						/* save the selected missions */
						final SaveSideMissionsTask saveCharacter = new SaveSideMissionsTask();
						// Only the campaign id is passed. The task reads the selection and cursor
						// from the enclosing dialog.
						saveCharacter.execute(campaignId);
					} else {
						Toast.makeText(getActivity(), String.format(getResources().getString(R.string.message_select_side_missions), mandatoryCount, maximumCount), Toast.LENGTH_SHORT).show();
					}
				}
			});
    	}
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
	public void onDismiss(final DialogInterface dialog) {
		/* close the cursor */
		if (c != null) {
			// The cursor is closed once here. Setting it to null makes a later onCreateDialog() query again.
			c.close();
			c = null;
		}
		super.onDismiss(dialog);
	}

    final class SaveSideMissionsTask extends AsyncTask<Long, Void, Boolean> {
    	ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {
			/* show a progress dialog */
			progressDialog = ProgressDialog.show(getActivity(), getResources()
					.getString(R.string.saving), null, true);

			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(final Long... params) {

			// Any exception becomes false, which shows the error toast and leaves the dialog open.
			try {
				/* the campaign id */
				final int campaign_id = params[0].intValue();

				/* the mission rows to insert */
				final ContentValues[] insertMissions = new ContentValues[selectedMissions.size()];

				/* iterate trough the list of missions */
				for (int i = 0; i < insertMissions.length; i++) {
					/* allocated the new object */
					insertMissions[i] = new ContentValues();

					/* move the cursor to the correct position */
					c.moveToPosition(selectedMissions.get(i));

					/* extract the mission Id */
					final int missionId = c.getInt(c.getColumnIndex("_id"));

					/* fill the row */
					insertMissions[i].put("campaign_id", campaign_id);
					insertMissions[i].put("mission_id", missionId);
				}

				/* insert the content into the database */
				final int count = getActivity().getContentResolver().bulkInsert(
						CampaignLogContract.CampaignSideMissionDeck.CONTENT_URI,
						insertMissions);

				/* succeeded only if every row was inserted */
				return count == selectedMissions.size();
			} catch (final Exception e) {
				/* exception thrown */
			}
			// This is reached only after an exception.
			return false;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			/* dismiss the progress */
			progressDialog.dismiss();

			if (result) {
				// The dialog closes only when every selected mission was inserted.
				ChooseSideMissionDialog.this.getDialog().dismiss();
			} else {
				Toast.makeText(getActivity(), R.string.error_side_mission, Toast.LENGTH_SHORT).show();
			}
		}
    }
}
