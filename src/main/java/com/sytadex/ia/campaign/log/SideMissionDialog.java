/*
 * Lets the user pick which two side missions of a campaign are active. onCreateDialog queries the
 * campaign's side-mission deck through the content provider once, turns the rows into
 * SideMissionItem objects and orders them. It then builds the parallel labels/checked arrays and
 * the selectedPositions/initialPositions index lists, and all later code refers to missions by
 * their index in that list. The instance is retained, so these fields survive rotation and a
 * rebuilt dialog shows the current ticks. The Save button, rewired in onStart, starts
 * SaveSideMissionsTask only when exactly two missions are ticked, and the task writes the change
 * from the initial choice back to the deck table.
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
import android.text.Html;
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

public class SideMissionDialog extends DialogFragment {
	/**
	 * Indexes into missions that are ticked right now; the multi-choice listener keeps this list
	 * and the checked array in step.
	 */
	private	final ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	/**
	 * Indexes that were active when the rows were loaded; left unchanged afterwards so the save
	 * task can tell which missions were switched off.
	 */
	private final ArrayList<Integer> initialPositions = new ArrayList<Integer>();
	private CharSequence[] labels;
	private boolean[] checked;
	private Cursor	cursor = null;
	/**
	 * Null until the first onCreateDialog; the null test there lets a retained instance skip the
	 * query when the dialog is rebuilt.
	 */
	private ArrayList<SideMissionItem> missions = null;
	/**
	 * Read by SideMissionItem.compareTo, so it is assigned before Collections.sort can run.
	 */
	private Collator collator = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		// Set so onDestroyView() can clear the dismiss message before the base class tears the view down on
		// rotation.
		setRetainInstance(true);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)	{
		// Loading runs once per fragment instance; later calls, such as after rotation, reuse the
		// arrays and lists already built.
		if(missions == null)	{
			selectedPositions.clear();
			initialPositions.clear();
			/* find all side missions that match the campaign id */
			long campaignId = getArguments().getLong("campaign_id");
			String[] projection = {"Campaign_SideMissionDeck._id", "mission_id", "is_active"};
			String selection = "campaign_id > 0 AND category LIKE ? "
				+ "AND NOT EXISTS (SELECT Play_Mission._id FROM Play_Mission WHERE Mission._id=Play_Mission.mission_id AND campaign_id=" + campaignId + ")";
			Locale locale = getResources().getConfiguration().locale;
			collator = Collator.getInstance(locale);
			// For English the provider returns rows active-first and then by name; for other
			// languages null is passed and the list is sorted in memory afterwards.
			String sortOrder;
			if(locale.getLanguage().equals("en"))	{
				sortOrder = "is_active DESC ,name";
			}
			else {
				sortOrder = null;
			}
			
			cursor = getActivity().getContentResolver().query(
					CampaignLogContract.SideMissionSetup.CONTENT_URI, 
					projection, 
					selection, 
					new String[] {String.valueOf(campaignId), "SideH"}, 
					sortOrder);
			assert(cursor != null);
			int nameColumn = cursor.getColumnIndex("mission_id");
			int activeColumn = cursor.getColumnIndex("is_active");
			int idColumn = cursor.getColumnIndex("_id");
			/* populate mission items */
			cursor.moveToFirst();
			final int count = cursor.getCount();
			missions = new ArrayList<SideMissionItem>();
			for(int i = 0; i < count; ++i)	{
				SideMissionItem item = new SideMissionItem();
				// Any is_active value other than 1 leaves the item inactive.
				if(cursor.getInt(activeColumn) == 1)	{
					item.active = true;
				}
				// mission_id only selects the string resource for the shown name, while the row's
				// _id is the key the save task later updates.
				int id = cursor.getInt(nameColumn);
				item.id = cursor.getInt(idColumn);
				item.name = getResources().getString(CardTitleLookup.getMissionTitle(id));
				missions.add(item);
				cursor.moveToNext();
			}
			
			/* non-English names are sorted with the locale's collator, active missions first */
			if(!locale.getLanguage().equals("en"))	{
				Collections.sort(missions);
			}
			
			labels = new CharSequence[missions.size()];
			checked = new boolean[missions.size()];
			for(int i = 0; i < missions.size(); ++i)	{
				SideMissionItem item = missions.get(i);
				// Active rows start ticked and are recorded in both lists, so the counter starts
				// at the number of active missions.
				if(item.active)	{
					 labels[i] = Html.fromHtml(item.name + "<font color=green> (" + getResources().getString(R.string.active) + ") </font>");
					 checked[i] = true;
					 selectedPositions.add(i);
					 initialPositions.add(i);
				}
				else	{
					labels[i] = item.name;
					}
			}
			cursor.close();
			cursor = null;
		}

		LayoutInflater inflater = getActivity().getLayoutInflater();
	    View customTitle = inflater.inflate(R.layout.custom_alert_dialog_title_view, null);
	    
	    TextView v = (TextView) customTitle.findViewById(R.id.cad_title);
	    v.setText(R.string.choose_active_mission);
	    final TextView costView = (TextView) customTitle.findViewById(R.id.cad_cost);
	    final String selectedLabel = getResources().getString(R.string.mission_selected);
	    costView.setText(selectedLabel + " " + selectedPositions.size());
	    
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		builder.setCustomTitle(customTitle);
		// The same checked array is handed to the builder and updated here, so a dialog rebuilt
		// from this retained instance shows the user's latest ticks. Unticking changes state only
		// when the index is in the selected list.
		builder.setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					if(isChecked)	{
						selectedPositions.add(which);
						checked[which] = true;
						costView.setText(selectedLabel + " " + selectedPositions.size());
					}
					else if(selectedPositions.contains(which))	{
						checked[which] = false;
						selectedPositions.remove(Integer.valueOf(which));
						costView.setText(selectedLabel + " " + selectedPositions.size());
					}
				}
			});
		
		builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
			// Left empty on purpose; onStart() replaces the click handler so the dialog stays open when
			// validation fails.
			public void onClick(DialogInterface dialog, int app) {}
		})
		.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
				getDialog().cancel();
			}
		});
		return builder.create();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		AlertDialog d = (AlertDialog)getDialog();
        if (d != null)	{
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// With one or three ticks a toast asks for a proper choice and the dialog
                    	// stays open.
                    	if(selectedPositions.size() == 2)	{
                    		new SaveSideMissionsTask().execute(getArguments().getLong("campaign_id"));
                    	}
                    	else	{
                    		Toast.makeText(getActivity(), R.string.message_select_active_missions, Toast.LENGTH_SHORT).show();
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
	public void onDismiss(DialogInterface dialog) {
		// The cursor is normally closed and nulled at the end of loading; this catches one that is
		// still open.
		if(cursor != null)	{
			cursor.close();
			cursor = null;
		}
		super.onDismiss(dialog);
	}
	
	/**
	 * Raw AsyncTask: the provider updates run off the main thread and a Boolean is handed to
	 * onPostExecute.
	 */
	final class SaveSideMissionsTask extends AsyncTask {
		ProgressDialog progressDialog = null;
		
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), "Saving", null, true);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			try	{
				// Missions that were active but are no longer ticked. Example: initial [0, 3] and
				// selected [3, 5] give [0], so only item 0's deck row is set to is_active 0;
				// afterwards items 3 and 5 are both set to 1, even though 3 already was.
				ArrayList<Integer> inactiveIndexes = new ArrayList<Integer>(initialPositions);
				inactiveIndexes.removeAll(selectedPositions);
				if(inactiveIndexes.size() > 0)	{
					ContentValues values = new ContentValues();
					values.put("is_active", 0);
					StringBuilder idsString = new StringBuilder();
					for(int i = 0; i < inactiveIndexes.size(); ++i)	{
						if(i > 0)
							idsString.append(",");
						SideMissionItem item = missions.get(inactiveIndexes.get(i));
						idsString.append(item.id);
					}

					getActivity().getContentResolver().update(CampaignLogContract.CampaignSideMissionDeck.CONTENT_URI, values, 
							"_id IN (" + idsString.toString() + ")", null);
				}
				ContentValues values = new ContentValues();
				values.put("is_active", 1);
				
				// Exactly two entries are guaranteed by the check in onStart before the task is
				// started.
				final int id1 = missions.get(selectedPositions.get(0)).id;
				final int id2 = missions.get(selectedPositions.get(1)).id;
				
				getActivity().getContentResolver().update(CampaignLogContract.CampaignSideMissionDeck.CONTENT_URI, values, 
						"_id IN (?,?)", new String[]{String.valueOf(id1), String.valueOf(id2)});
				
				return true;
			}
			catch(Exception e)	{
				return false;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			Boolean success = (Boolean)result;
			progressDialog.dismiss();
			// On success the dialog is dismissed; on failure it stays open so the user can try
			// again.
			if(success)	{
				getDialog().dismiss();
			}
			else	{
				Toast.makeText(getActivity(), R.string.error_saving_active_missions, Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	
	/**
	 * Orders active items first, then by the locale collator set in onCreateDialog(); collator must be non-null
	 * before sorting.
	 */
	final class SideMissionItem implements Comparable	{
		String name;
		boolean active;
		int id;
		
		@Override
		public int compareTo(Object another)	{
			SideMissionItem anotherItem = (SideMissionItem)another;
			if(active != anotherItem.active)	{
				return active ? -1 : 1;
			}
			return collator.compare(name, anotherItem.name);
		}
	};
}
