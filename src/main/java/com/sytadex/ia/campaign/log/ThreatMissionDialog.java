/*
 * Lets the user choose which threat missions of a campaign are active and keeps a reward row for
 * each newly active one. Missions are loaded like the side-mission dialog: one provider query,
 * ThreatMissionItem objects with a derived rewardId, index lists of initial and current ticks, all
 * kept across rotation by a retained instance. Save is refused only when nothing was active at
 * load and nothing is ticked. SaveThreatMissionsTask compares initial and final ticks.
 * Switched-off missions are set inactive and their PlayerReward rows for this campaign deleted,
 * newly ticked ones are set active and get a reward row inserted, and unchanged ones are not
 * touched.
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
import com.sytadex.ia.campaign.log.cardtitles.IdMapping;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ThreatMissionDialog extends DialogFragment {
	private	final ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	private final ArrayList<Integer> initialPositions = new ArrayList<Integer>();
	private CharSequence[] labels;
	private boolean[] checked;
	private Cursor	cursor = null;
	private ArrayList<ThreatMissionItem> missions = null;
	private Collator collator = null;
	/**
	 * Read from the arguments at load time and reused by the save task to scope reward deletes and
	 * inserts to this campaign.
	 */
	private long campaignId;
	
	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		// Retaining keeps the loaded lists across rotation; onDestroyView pairs with this by
		// clearing the dismiss message before the view is torn down.
		setRetainInstance(true);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)	{
		// Loading happens once per instance; rebuilt dialogs reuse the existing arrays and lists.
		if(missions == null)	{
			selectedPositions.clear();
			initialPositions.clear();
			/* find all side missions that match the campaign id */
			campaignId = getArguments().getLong("campaign_id");
			String[] projection = {"Campaign_SideMissionDeck._id", "mission_id", "is_active"};
			String selection = "campaign_id > 0 AND category LIKE ? "
				+ "AND NOT EXISTS (SELECT Play_Mission._id FROM Play_Mission WHERE Mission._id=Play_Mission.mission_id AND campaign_id=" + campaignId + ")";
			Locale locale = getResources().getConfiguration().locale;
			collator = Collator.getInstance(locale);
			String sortOrder;
			// English relies on the provider's active-first, name order; other languages get null
			// here and are sorted in memory below.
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
					new String[] {""+campaignId, "Threat"}, 
					sortOrder);
			assert(cursor != null);
			int nameColumn = cursor.getColumnIndex("mission_id");
			int activeColumn = cursor.getColumnIndex("is_active");
			int idColumn = cursor.getColumnIndex("_id");
			/* populate mission items */
			cursor.moveToFirst();
			final int count = cursor.getCount();
			missions = new ArrayList<ThreatMissionItem>();
			for(int i = 0; i < count; ++i)	{
				ThreatMissionItem item = new ThreatMissionItem();
				if(cursor.getInt(activeColumn) == 1)	{
					item.active = true;
				}
				int id = cursor.getInt(nameColumn);
				item.id = cursor.getInt(idColumn);
				item.name = getResources().getString(CardTitleLookup.getMissionTitle(id));
				// rewardId is derived from the mission id, not the deck row id, and is the key for
				// this mission's PlayerReward rows.
				item.rewardId = IdMapping.mapId(id);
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
				ThreatMissionItem item = missions.get(i);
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
	    v.setText(R.string.choose_threat_missions);
	    final TextView costView = (TextView) customTitle.findViewById(R.id.cad_cost);
	    final String selectedLabel = getResources().getString(R.string.mission_selected);
	    costView.setText(selectedLabel + " " + selectedPositions.size());
	    
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		builder.setCustomTitle(customTitle);
		// The checked array is shared with the builder and updated here, so a rebuilt dialog shows
		// the latest ticks.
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
                    	// Unticking every previously active mission is still accepted and
                    	// deactivates them all; only an empty choice with nothing active at load
                    	// is rejected.
                    	if(initialPositions.size() == 0 && selectedPositions.size() == 0)	{
                    		Toast.makeText(getActivity(), R.string.message_select_active_threat_missions, Toast.LENGTH_SHORT).show();
                    	}
                    	else	{
                    		new SaveThreatMissionsTask().execute(getArguments().getLong("campaign_id"));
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
		if(cursor != null)	{
			cursor.close();
			cursor = null;
		}
		super.onDismiss(dialog);
	}
	
	/**
	 * Raw AsyncTask; the work is in saveActiveMissions so doInBackground only forwards its
	 * Boolean.
	 */
	final class SaveThreatMissionsTask extends AsyncTask {
		ProgressDialog progressDialog = null;
		
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), "Saving", null, true);
			super.onPreExecute();
		}

		private Boolean saveActiveMissions()	{
			try	{
				// Missions active at load but now unticked. Example: initial [1] and selected [2,
				// 4] give [1], so item 1's deck row gets is_active 0 and its reward row is
				// deleted.
				ArrayList<Integer> inactiveIndexes = new ArrayList<Integer>(initialPositions);
				inactiveIndexes.removeAll(selectedPositions);
				if(inactiveIndexes.size() > 0)	{
					ContentValues values = new ContentValues();
					values.put("is_active", 0);
					StringBuilder idsString = new StringBuilder();
					StringBuilder rewardIdsString = new StringBuilder();
					// Builds a clause of the form campaign_id=C AND reward_id IN (r1,r2), so only
					// this campaign's rewards for the switched-off missions are removed.
					rewardIdsString.append("campaign_id=").append(campaignId).append(" AND reward_id IN (");
					for(int i = 0; i < inactiveIndexes.size(); ++i)	{
						if(i > 0)	{
							idsString.append(",");
							rewardIdsString.append(",");
						}
						ThreatMissionItem item = missions.get(inactiveIndexes.get(i));
						idsString.append(item.id);
						rewardIdsString.append(item.rewardId);
					}
					rewardIdsString.append(")");

					getActivity().getContentResolver().update(CampaignLogContract.CampaignSideMissionDeck.CONTENT_URI, values, 
							"_id IN (" + idsString.toString() + ")", null);
					getActivity().getContentResolver().delete(CampaignLogContract.PlayerReward.CONTENT_URI, rewardIdsString.toString(), null);
				}
				
				/*
				 * set is_active variable and mark the active missions
				 */
				ContentValues values = new ContentValues();
				values.put("is_active", 1);
				StringBuilder idsString = new StringBuilder();
				idsString.append("_id IN (");
				
				// Only newly ticked missions; ones already active keep their existing deck state
				// and reward rows, so re-saving does not add a second reward. In the example above
				// this gives [2, 4].
				final ArrayList<Integer> activeIndexes = new ArrayList<Integer>(selectedPositions);
				activeIndexes.removeAll(initialPositions);
				// When nothing new is ticked no update or insert runs, and the partly built
				// idsString is never used.
				if(activeIndexes.size() > 0)	{
					ContentValues[] rewardsToInsert = new ContentValues[activeIndexes.size()];
					for(int i = 0; i < activeIndexes.size(); ++i)	{
						if(i > 0)	{
							idsString.append(",");
						}
						ThreatMissionItem item = missions.get(activeIndexes.get(i));
						idsString.append(item.id);
						/*
						 * set the rewards
						 */
						rewardsToInsert[i] = new ContentValues();
						rewardsToInsert[i].put("campaign_id", campaignId);
						rewardsToInsert[i].put("reward_id", item.rewardId);
						/*
						 * every reward gets the same fixed name
						 */
						rewardsToInsert[i].put("reward_name", "Bane Reward");
					}
					idsString.append(")");

					getActivity().getContentResolver().update(CampaignLogContract.CampaignSideMissionDeck.CONTENT_URI, values, 
							idsString.toString(), null);
					// One reward row per newly activated mission, all tied to this campaign.
					getActivity().getContentResolver().bulkInsert(CampaignLogContract.PlayerReward.CONTENT_URI, rewardsToInsert);
				}
				
				return true;
			}
			catch(Exception e)	{
				return false;
			}
		}
		
		@Override
		protected Boolean doInBackground(Object... params) {
			return saveActiveMissions();
		}

		@Override
		protected void onPostExecute(Object result) {
			Boolean success = (Boolean)result;
			progressDialog.dismiss();
			// Success dismisses the dialog; failure leaves it open for another attempt.
			if(success)	{
				getDialog().dismiss();
			}
			else	{
				Toast.makeText(getActivity(), R.string.error_saving_active_missions, Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	
	/**
	 * Orders active items first and then by the locale collator, which onCreateDialog sets before
	 * sorting.
	 */
	final class ThreatMissionItem implements Comparable	{
		String name;
		boolean active;
		int id;
		int rewardId;
		
		@Override
		public int compareTo(Object another)	{
			ThreatMissionItem anotherItem = (ThreatMissionItem)another;
			if(active != anotherItem.active)	{
				return active ? -1 : 1;
			}
			return collator.compare(name, anotherItem.name);
		}
	};
}
