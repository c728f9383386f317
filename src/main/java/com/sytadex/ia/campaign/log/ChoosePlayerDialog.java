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
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.cardtitles.CampaignType;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.util.ArrayList;

/**
 * Lets the user pick the characters of one side for a campaign. The Rebel side picks several with
 * checkboxes and the Imperial side picks one row.
 */
public final class ChoosePlayerDialog extends DialogFragment {

	/**
	 * Holds the cursor positions of the checked rows, in the order they were checked. The save
	 * task moves the cursor to each entry, so every value must stay a valid position in c while
	 * the cursor is open.
	 */
	private final ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	private CharSequence[] itemLabels;
	private boolean[] checkedItems;
	private long campaignId;
	private int campaignType;
	/**
	 * Stays open for the life of the dialog because the save task reads rows from it. onDismiss
	 * closes it and sets it back to null.
	 */
	private Cursor c = null;
	/**
	 * The query and the title treat any value other than "Imperial" as Rebel. The list mode, the
	 * validation and the save code test for "Rebel" exactly.
	 */
	private String playerType = "Rebel";
	/**
	 * -1 means no row is preselected. setSingleChoiceItems takes -1 as "check nothing".
	 */
	private int selectedPosition = -1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* set the flag that onDestroyView() checks before clearing the dismiss message */
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// The query runs only while no cursor is held. When onCreateDialog() runs again, the earlier labels,
    	// checks and selections are reused, so the user's choices survive.
    	if (c == null) {
			/* campaign_id */
			this.campaignId = getArguments().getLong("campaign_id");

			/* get the campaign type */
			this.campaignType = getArguments().getInt("campaign_type");

			/* get the player type */
			playerType = getArguments().getString("player_type");

			/* get data */
			final String[] projection = new String[] { "Character._id",
					"campaign_id", "Player.name" };

			/* apply the filter */
			final String selection = "type LIKE ?";
			final String[] selectionArgs = new String[2];
			selectionArgs[0] = campaignId + "";
			// Only the exact string "Imperial" picks the Imperial filter value.
			if (playerType.equals("Imperial")) {
				selectionArgs[1] = "Imperial";
			} else {
				selectionArgs[1] = "Rebel";
			}
			/* sort order */
			final String titleSortOrder = "Character.name";
			/* execute the query */
			c = getActivity().getContentResolver().query(
					CampaignLogContract.CharacterSetup.CONTENT_URI, projection,
					selection, selectionArgs, titleSortOrder);

			/* get the columns */
			final int idIndex = c.getColumnIndex("_id");
			final int campaignIdIndex = c
					.getColumnIndex("campaign_id");

			/* load the content into memory */
			itemLabels = new CharSequence[c.getCount()];
			// Both arrays are sized from the row count, so index i matches cursor position i. An
			// empty result gives an empty list and no selection.
			checkedItems = new boolean[c.getCount()];

			/* no selection yet */
			selectedPosition = -1;

			/* rewind the cursor */
			c.moveToFirst();

			/* iterate */
			for (int i = 0; i < itemLabels.length; i++) {
				// A row whose campaign_id equals this campaign is already assigned and starts
				// checked. In single-choice mode the last such row wins as the selection.
				int characterId = c.getInt(idIndex);

				/* get the labels */
				itemLabels[i] = getResources().getString(
						CardTitleLookup.getCharacterTitle(characterId));

				/* preselect the entries already in this campaign */
				if (c.getInt(campaignIdIndex) == campaignId) {
					/* check them */
					checkedItems[i] = true;

					/* store the selected for easy access */
					selectedPositions.add(i);

					/* set the selected position */
					selectedPosition = i;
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
		final TextView costView = (TextView) layout.findViewById(R.id.cad_cost);

		/* set the title */
		if (playerType.equals("Imperial")) {
			tv.setText(R.string.choose_imperial_player);
		} else {
			// Only the Rebel title shows the selected-player counter. The Imperial title leaves
			// the counter view as inflated.
			tv.setText(R.string.choose_rebel_player);
			/* show the selection counter */
			costView.setText(getResources().getString(R.string.players_selected) + ": " + selectedPositions.size());
		}


        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setCustomTitle(layout);
        // The list mode follows the side: checkboxes for Rebel, one radio row otherwise.
        if (playerType.equals("Rebel")) {
		    // Set the list items
		    builder.setMultiChoiceItems(itemLabels, checkedItems,
		    		new DialogInterface.OnMultiChoiceClickListener() {

		    @Override
		    public void onClick(final DialogInterface dialog, final int which,
		            final boolean isChecked) {
		        // The user checked or unchecked a box
		    	if (isChecked) {
		    		selectedPositions.add(which);
		    		checkedItems[which] = true;

		    		/* update the counter */
		    		costView.setText(getResources().getString(R.string.players_selected) + ": " + selectedPositions.size());
		    	} else {
		    		// This guard keeps the counter and array unchanged when a row that is not in
		    		// the list is unchecked.
		    		if (selectedPositions.contains(which)) {
		    			checkedItems[which] = false;
		    			// Integer.valueOf makes remove() drop the matching value, not the element
		    			// at index "which".
		    			selectedPositions.remove(Integer.valueOf(which));

		    			/* update the counter */
		    			costView.setText(getResources().getString(R.string.players_selected) + ": " + selectedPositions.size());
		    		}
		    	}
		    }
		    });
        } else {
		    // Set the list items
		    builder.setSingleChoiceItems(itemLabels, selectedPosition,
		    		new DialogInterface.OnClickListener() {

		    @Override
		    public void onClick(final DialogInterface dialog,
		            final int which) {
		    	// A single choice replaces the whole list, so it never holds more than one entry.
		    	selectedPosition = which;
		    	selectedPositions.clear();
		    	selectedPositions.add(which);
		    }
		    });
        }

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
                        ChoosePlayerDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    @Override
    public void onStart() {
    	// The positive button exists only after super.onStart(). Its listener is replaced here so a
    	// failed check does not close the dialog.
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
					/* verify if we have all the players */
					if (selectedPositions.size() > 0) {

						// Rebel needs 2 to 4 players. The message is formatted with 2 and 4 as the
						// limits it shows.
						if (playerType.equals("Rebel") && (selectedPositions.size() < 2 || selectedPositions.size() > 4)) {
							Toast.makeText(getActivity(), String.format(getResources().getString(R.string.message_choose_rebel_players), 2, 4), Toast.LENGTH_SHORT).show();
						} else {
							/* save the selected players */
							final SavePlayersTask saveCharacter = new SavePlayersTask();
							// The campaign type is boxed as a Long to fit the task's Long
							// parameters. doInBackground turns it back with intValue().
							saveCharacter.execute(campaignId, Long.valueOf(campaignType));
						}

					} else {
						Toast.makeText(getActivity(), R.string.message_choose_player_before_save, Toast.LENGTH_SHORT).show();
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
			// The cursor is closed once here. Setting it to null makes a later onCreateDialog() run the query
			// again.
			c.close();
			c = null;
		}
		super.onDismiss(dialog);
	}

    final class SavePlayersTask extends AsyncTask<Long, Void, Boolean> {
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

			// Any exception, such as reading the cursor after it was closed, ends up as false and
			// an error toast.
			try {
				/* the campaign id */
				final int campaign_id = params[0].intValue();

				/* retrieve the campaign type */
				final CampaignType campaignType = CampaignType.fromIndex(params[1].intValue());

				/* the player rows to insert */
				final ContentValues[] insertPlayers = new ContentValues[selectedPositions.size()];
				// The name is read from each row. When the column is null, a default name is built
				// instead.
				String name = null;

				/* iterate trough the list of players */
				for (int i = 0; i < insertPlayers.length; i++) {
					/* allocated the new object */
					insertPlayers[i] = new ContentValues();

					/* move the cursor to the correct position */
					c.moveToPosition(selectedPositions.get(i));

					/* extract the character Id */
					final int characterId = c.getInt(c.getColumnIndex("_id"));

					/* extract the character name */
					final String characterName = getResources().getString(
							CardTitleLookup.getCharacterTitle(characterId));

					/* extract the name */
					name = c.getString(c.getColumnIndex("name"));

					/* fill the row */
					insertPlayers[i].put("campaign_id", campaign_id);
					insertPlayers[i].put("character_id", characterId);
					insertPlayers[i].put("character_name", characterName);
					insertPlayers[i].put("player_type", playerType);
					insertPlayers[i].put("start_xp", campaignType.startXp);

					if (playerType.equals("Rebel")) {
						// Only Rebel rows get a starting credit value. Every row gets the starting
						// XP.
						insertPlayers[i].put("start_credit", campaignType.startCredit);
					}

					/* fall back to a default name */
					if (name == null) {
						// Example: Imperial at i=0 gives "Player1". Rebel at i=0 gives "Player2",
						// and at i=1 gives "Player3".
						name = "Player" + (i + 1);
						if (playerType.equals("Rebel")) {
							name = "Player" + (i + 2);
						}
					}

					insertPlayers[i].put("name", name);
				}

				/* insert the content into the database */
				final int count = getActivity().getContentResolver().bulkInsert(
						CampaignLogContract.Player.CONTENT_URI,
						insertPlayers);

				/* succeeded only if every row was inserted */
				return count == selectedPositions.size();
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
				// The dialog closes only when every row was inserted. On failure it stays open so
				// the user can save again.
				ChoosePlayerDialog.this.getDialog().dismiss();
			} else {
				Toast.makeText(getActivity(), R.string.error_adding_players, Toast.LENGTH_SHORT).show();
			}
		}
    }
}
