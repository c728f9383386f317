/*
 * Lists the played missions of one campaign, newest row id first, and lets the user open, add or
 * delete them. onActivityCreated sets up modal multi-select, creates the cursor adapter, starts
 * the loader and shows a blocking spinner. The loader's cursor is swapped into MissionAdapter,
 * which turns each row into a mission report with summed XP, credits and influence. Tapping a row
 * reports its ids to the host activity through MissionListener. The options menu opens add, side
 * mission or threat mission dialogs under the shared "dialog" tag, and the action mode deletes the
 * checked rows directly through the content resolver.
 */
package com.sytadex.ia.campaign.log;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.cardtitles.CampaignType;
import com.sytadex.ia.campaign.log.cardtitles.DateFormatUtility;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.util.ArrayList;

/**
 * Needs arguments holding "campaign_id" and "campaign_type", and a host activity that implements
 * MissionListener.
 */
public final class MissionListFragment extends ListFragment
	implements LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Set in onAttach from the host activity; onListItemClick uses it to report a tapped row.
	 */
	private MissionListener listener;
	private MissionAdapter adapter = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Row ids of the checked list items, filled by onItemCheckedStateChanged and used to build the
	 * delete query.
	 */
	final ArrayList<Long> selectedMissionIds = new ArrayList<Long>();
	
	@Override
	public Loader<Cursor> onCreateLoader(final int id, Bundle args) {
		// The empty view is hidden while the query is set up so it does not show before results
		// arrive.
		getListView().getEmptyView().setVisibility(View.GONE);
		
		final long campaignId = this.getArguments().getLong("campaign_id");
		final String[] projection = {"_id",
				"mission_id",
				"end_date",
				"imp_win",
				"rebel_win",
				"threat", 
				"rebel_xp_earned",
				"so1_rebelxp",
				"mission_credit",
				"extra_credit", 
				"extra_inf",
				"so1_credit",
				"so2_credit",
				"imp_xp_earned",
				"influence_earned",
				"so1_inf",
				"so2_inf",
				"reward_id"};
		
		// The campaign id is concatenated into the selection, and "_id DESC" puts the highest row
		// id at the top of the list.
		return new CursorLoader(getActivity().getApplicationContext(), CampaignLogContract.PlayedMission.CONTENT_URI, projection, "campaign_id= " + campaignId, null, "_id DESC");

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mission_list_view, container, false);
	}
	
	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			// The cast ties the fragment to its host; a host that does not implement
			// MissionListener fails here with a ClassCastException.
			this.listener = (MissionListener)activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString()+ " must implement CampaignListFragment.Listener");
		}
	}

	@Override
	public final void onLoadFinished(final Loader<Cursor> loader,
			final Cursor cursor) {
		// The adapter must already exist, which onActivityCreated ensures by creating it before
		// initLoader.
		adapter.swapCursor(cursor);
		progressDialog.dismiss();
	}

	@Override
	public final void onCreateOptionsMenu(final Menu menu,
			final MenuInflater inflater) {
		final int campaignType = this.getArguments().getInt("campaign_type");
		
		// Two-player types take precedence, then Return to Hoth; every other type gets the
		// standard mission menu.
		final boolean is2Player = campaignType == CampaignType.TWIN_SHADOW.id || campaignType == CampaignType.BESPIN_GAMBIT.id;
		
		if (is2Player) {
			inflater.inflate(R.menu.mission_list_menu_noactivemission, menu);
		} else if (this.getArguments().getInt("campaign_type") == CampaignType.RETURN_TO_HOTH.id) {
		    inflater.inflate(R.menu.mission_list_menu_threatactivemission, menu);
		} else {
			inflater.inflate(R.menu.mission_list_menu, menu);
		}
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		// Each handled item returns true; anything else is left to the superclass.
		boolean res = false;
		
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_add:
            	final long campaignId = this.getArguments().getLong("campaign_id");
            	final int campaignType = this.getArguments().getInt("campaign_type");
            	final Bundle arguments = new Bundle();
            	arguments.putLong("campaign_id", campaignId);
            	arguments.putInt("campaign_type", campaignType);
            	
            	// Any dialog already shown under the "dialog" tag is closed first, so at most one
            	// of these dialogs is open at a time.
            	final DialogFragment previous = (DialogFragment) getActivity().getFragmentManager().findFragmentByTag("dialog");
            	if (previous != null) {
            		previous.dismiss();
            	}
            	
            	// The add dialog gets the same campaign id and type that this fragment was created
            	// with.
            	final DialogFragment dialog = new AddMissionDialogFragment();
            	dialog.setArguments(arguments);
            	
            	dialog.show(getActivity().getFragmentManager(), "dialog");
            	res = true;
            	break;
            // The side mission and threat mission actions follow the same steps as add and differ
            // only in the dialog class they show.
            case R.id.action_active_mission:
            	final long campaignId2 = this.getArguments().getLong("campaign_id");
            	final int campaignType2 = this.getArguments().getInt("campaign_type");
            	final Bundle arguments2 = new Bundle();
            	arguments2.putLong("campaign_id", campaignId2);
            	arguments2.putInt("campaign_type", campaignType2);
            	
            	final DialogFragment previous2 = (DialogFragment) getActivity().getFragmentManager().findFragmentByTag("dialog");
            	if (previous2 != null) {
            		previous2.dismiss();
            	}
            	
            	final DialogFragment dialog2 = new SideMissionDialog();
            	dialog2.setArguments(arguments2);
            	
            	dialog2.show(getActivity().getFragmentManager(), "dialog");
            	res = true;
            	break;
            case R.id.action_active_threat_mission:
            	final long campaignId3 = this.getArguments().getLong("campaign_id");
            	final int campaignType3 = this.getArguments().getInt("campaign_type");
            	final Bundle arguments3 = new Bundle();
            	arguments3.putLong("campaign_id", campaignId3);
            	arguments3.putInt("campaign_type", campaignType3);
            	
            	final DialogFragment previous3 = (DialogFragment) getActivity().getFragmentManager().findFragmentByTag("dialog");
            	if (previous3 != null) {
            		previous3.dismiss();
            	}
            	
            	final DialogFragment dialog3 = new ThreatMissionDialog();
            	dialog3.setArguments(arguments3);
            	
            	dialog3.show(getActivity().getFragmentManager(), "dialog");
            	res = true;
            	break;
            default:
    			res = super.onOptionsItemSelected(item);
    			break;
        }
        
        return res;
    }
	
	@Override
	public final void onLoaderReset(Loader<Cursor> loader) {
		// Dropping the cursor keeps the adapter from reading a cursor the loader is about to
		// close.
		adapter.swapCursor(null);

	}
	
	@Override
	public final void onListItemClick(ListView listView, View row, final int index, long id) {
		// The adapter's cursor is moved to the tapped position so its _id and mission_id match the
		// row the user sees.
		final Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(index);
		final long missionRowId = cursor.getLong(cursor.getColumnIndex("_id"));
		final long missionId = cursor.getLong(cursor.getColumnIndex("mission_id"));
		// rowId identifies the played-mission record, missionId the mission itself; the listener
		// gets both.
		listener.onMissionSelected(missionRowId, missionId);
	}
	
	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		
		final ListView listView = getListView();
		// Set the list to use a multiple choice selection mode
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		// Multi-select keeps its own selection list here instead of relying on the list's checked
		// items.
		listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener(){

		    @Override
		    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
		        // Inflate the menu for the CAB
		        selectedMissionIds.clear();
		        final MenuInflater inflater = mode.getMenuInflater();
		        inflater.inflate(R.menu.delete_list_context_menu, menu);
		        return true;
		    }

		    @Override
		    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
		        // Handle presses on the action bar items
		        switch (item.getItemId()) {
		            case R.id.action_delete:
		            	// For checked ids 3 and 7 the clause becomes "_id IN (3,7)", deleting
		            	// exactly those played-mission rows.
		            	final StringBuilder where = new StringBuilder();
		            	where.append("_id").append(" IN (").append(TextUtils.join(",", selectedMissionIds.toArray())).append(")");
		            	
		            	try {
							// The list refreshes only through the loader, so the delete goes
							// straight to the content resolver.
							getActivity().getContentResolver().delete(CampaignLogContract.PlayedMission.CONTENT_URI, where.toString(), null);
							// The toast count is the size of the selection, e.g. 2 rows give the
							// delete message formatted with 2.
							Toast.makeText(getActivity(), String.format(getResources().getString(R.string.message_delete_mission), selectedMissionIds.size()), Toast.LENGTH_SHORT).show();
						} catch (final Exception e) {
							// Any failure is logged and reported with a toast instead of leaving
							// the action mode open.
							Log.e("MissionListFragment", e.getMessage());
							Toast.makeText(getActivity(), R.string.error_deleting_missions, Toast.LENGTH_SHORT).show();
						}
		            	
		                // The mode is finished whether or not the delete succeeded.
		                mode.finish(); // Action picked, so close the CAB
		                return true;
		            default:
		                return false;
		        }
		    }

		    @Override
		    public void onDestroyActionMode(final ActionMode mode) {
		    }

		    @Override
		    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
		        // Returning false leaves the menu built in onCreateActionMode unchanged.
		        return false;
		    }

		    @Override
		    public void onItemCheckedStateChanged(final ActionMode mode, final int position,
		                                          final long id, final boolean checked) {
		        // Track the selection and show its size as the CAB title
		    	if (checked) {
		   	        // The id here is the adapter's row id, which for a CursorAdapter is the
		   	        // cursor's _id column, so these values match the delete clause.
		   	        selectedMissionIds.add(id);
		    	} else {
		    		// The long id is boxed, so this removes the matching value rather than an
		    		// index.
		    		selectedMissionIds.remove(id);
		    	}
		        mode.setTitle(String.format(getResources().getString(R.string.selected), selectedMissionIds.size()));
		    }
		});

		// The adapter is created before the loader starts because onLoadFinished and onLoaderReset
		// use it.
		adapter = new MissionAdapter(getActivity());
		setListAdapter(adapter);
		
		// Loader id 0 with no args; onCreateLoader reads the campaign id from the fragment
		// arguments instead.
		getLoaderManager().initLoader(0, null, this);
		
		progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
	
	/**
	 * Binds one played-mission row to a report item, showing either an in-progress summary or a
	 * completed result with totals.
	 */
	private final class MissionAdapter extends CursorAdapter {
		/**
		 * Caches the item's child views in the view's tag so bindView avoids repeated lookups.
		 */
		final class ViewHolder {
			TextView missionName;
			TextView threat;
			TextView result;
			TextView rebelReport;
			TextView rebelXp;
			TextView rebelCredit;
			
			TextView imperialReport;
			TextView imperialXp;
			TextView imperialInfluence;
			
			TextView missionDate;
			TextView missionReward;
			TextView reward;
			
			ImageView map;
		}
		
		private LayoutInflater inflater = null;
		private final Activity activity;
		
		public MissionAdapter(final Activity activity) {
            // Starts with no cursor and flags 0; data arrives later through swapCursor in
            // onLoadFinished.
            super(activity, null, 0);
            this.activity = activity;
    		inflater = LayoutInflater.from(activity.getApplicationContext());
        }

		@Override
		public final void bindView(final View view, Context context, final Cursor cursor) {
			// The holder was stored by newView, so each recycled view already carries its lookups.
			final ViewHolder holder = (ViewHolder)view.getTag();
			 
			final int missionId = cursor.getInt(cursor.getColumnIndex("mission_id"));
			// mission 61 shows the current round as its threat
			if (missionId == 61) {
				holder.threat.setText(getResources().getString(R.string.threat) + ": " + getResources().getString(R.string.current_round));
			} else {
				holder.threat.setText(getResources().getString(R.string.threat) + ": " + cursor.getInt(cursor.getColumnIndex("threat")));
			}
			
			final int impWin = cursor.getInt(cursor.getColumnIndex("imp_win"));
			final int rebelWin = cursor.getInt(cursor.getColumnIndex("rebel_win"));
			
			// A row with neither win flag above zero is treated as in progress: report, reward and
			// date are hidden and the title gets the in-progress suffix.
			if (impWin <= 0 && rebelWin <= 0) {
				holder.map.setVisibility(View.GONE);
				holder.missionReward.setVisibility(View.GONE);
				holder.reward.setVisibility(View.GONE);
				holder.missionDate.setText("");
				holder.missionName.setText(getResources().getString(CardTitleLookup.getMissionTitle(missionId)) + " (" + getResources().getString(R.string.in_progress) + ")");
				
				// hide the mission report
				holder.imperialReport.setVisibility(View.GONE);
				holder.imperialXp.setVisibility(View.GONE);
				holder.imperialInfluence.setVisibility(View.GONE);
				holder.result.setVisibility(View.GONE);
				holder.rebelReport.setVisibility(View.GONE);
				holder.rebelXp.setVisibility(View.GONE);
				holder.rebelCredit.setVisibility(View.GONE);
				holder.result.setVisibility(View.GONE);
			} else {
				final String winner;
				// If both flags were above zero the imperial win takes precedence.
				if (impWin > 0) {
					winner = getResources().getString(R.string.empire_mission_win);
				} else {
					winner = getResources().getString(R.string.rebel_mission_win);
				}
				
				holder.result.setText(getResources().getString(R.string.result) + ": " + winner);
				holder.missionName.setText(getResources().getString(CardTitleLookup.getMissionTitle(missionId)) + " (" + getResources().getString(R.string.completed)+ ")");
				
				// Rows are reused, so views hidden for an in-progress row must be shown again here
				// explicitly.
				holder.result.setVisibility(View.VISIBLE);
				holder.rebelReport.setVisibility(View.VISIBLE);
				holder.rebelXp.setVisibility(View.VISIBLE);
				holder.rebelCredit.setVisibility(View.VISIBLE);
				final int so1RebelXp = cursor.getInt(cursor.getColumnIndex("so1_rebelxp"));
				final int rebelXpEarned = cursor.getInt(cursor.getColumnIndex("rebel_xp_earned"));
				// Rebel XP adds the earned XP and the so1 bonus, e.g. 2 + 1 = 3.
				final int rebelXp = rebelXpEarned + so1RebelXp;
				holder.rebelXp.setText("    " + getResources().getString(R.string.xp) + ": " + String.valueOf(rebelXp));
				
				final int missionCredit = cursor.getInt(cursor.getColumnIndex("mission_credit"));
				final int so1Credit = cursor.getInt(cursor.getColumnIndex("so1_credit"));
				final int so2Credit = cursor.getInt(cursor.getColumnIndex("so2_credit"));
				final int extraCredit = cursor.getInt(cursor.getColumnIndex("extra_credit"));
				// Credits sum four columns, e.g. mission 100 + so1 50 + so2 0 + extra 25 = 175.
				final int rebelCredit = missionCredit + so1Credit + so2Credit + extraCredit;
				holder.rebelCredit.setText(getResources().getString(R.string.camp_credits) + ": " + String.valueOf(rebelCredit));
				
				holder.imperialReport.setVisibility(View.VISIBLE);
				holder.imperialXp.setVisibility(View.VISIBLE);
				holder.imperialInfluence.setVisibility(View.VISIBLE);
				final int impXp = cursor.getInt(cursor.getColumnIndex("imp_xp_earned"));
				holder.imperialXp.setText(getResources().getString(R.string.xp) + ": " + String.valueOf(impXp));
				
				final int influenceEarned = cursor.getInt(cursor.getColumnIndex("influence_earned"));
				final int extraInf = cursor.getInt(cursor.getColumnIndex("extra_inf"));
				final int so1Inf = cursor.getInt(cursor.getColumnIndex("so1_inf"));
				final int so2Inf = cursor.getInt(cursor.getColumnIndex("so2_inf"));
				// Influence sums four columns, e.g. earned 2 + extra 1 + so1 0 + so2 1 = 4.
				final int imperialInfluence = influenceEarned + extraInf + so1Inf + so2Inf;
				holder.imperialInfluence.setText(getResources().getString(R.string.camp_inf) + ": " + String.valueOf(imperialInfluence));
				
				final String date = cursor.getString(cursor.getColumnIndex("end_date"));
				final String missionDate;
				// A missing end date shows an empty date instead of passing null to the formatter.
				if (date != null) {
					missionDate = DateFormatUtility.formatDate(date);
				} else {
					missionDate = "";
				}
				
				holder.missionDate.setText(missionDate);
				final int rewardId = cursor.getInt(cursor.getColumnIndex("reward_id"));
				// The reward line shows when a reward id is set or for mission 61; a set reward id
				// shows its title, otherwise mission 61 shows the activate-new-threat-mission
				// text.
				if (rewardId > 0 || missionId == 61) {
					holder.missionReward.setVisibility(View.VISIBLE);
					holder.reward.setVisibility(View.VISIBLE);
					if (rewardId > 0) {
						final String rewardName = getResources().getString(CardTitleLookup.getRewardTitle(rewardId));
						holder.missionReward.setText(rewardName);
					} else {
						holder.missionReward.setText(getResources().getString(R.string.activate_new_threat_mission));
					}
				} else {
					holder.missionReward.setVisibility(View.GONE);
					holder.reward.setVisibility(View.GONE);
				}
				
				// The map image is hidden for completed rows as well as in-progress ones.
				holder.map.setVisibility(View.GONE);
			}
		}

		@Override
		public final View newView(final Context context, final Cursor c, final ViewGroup parent) {
			// Only inflates and caches views; the CursorAdapter then calls bindView to fill them.
			final ViewHolder holder = new ViewHolder();
			
			final View view = inflater.inflate(R.layout.mission_list_item_view, parent, false);
			
			holder.missionName = (TextView)view.findViewById(R.id.ml_missionName);
			holder.threat = (TextView)view.findViewById(R.id.ml_threat);
			holder.result = (TextView) view.findViewById(R.id.ml_result);
			holder.rebelReport = (TextView) view.findViewById(R.id.ml_mission_report_rebel);
			holder.rebelXp = (TextView) view.findViewById(R.id.ml_mission_report_rebel_xp);
			holder.rebelCredit = (TextView) view.findViewById(R.id.ml_mission_report_rebel_credit);
			
			holder.imperialReport = (TextView) view.findViewById(R.id.ml_mission_report_imperial);
			holder.imperialXp = (TextView) view.findViewById(R.id.ml_mission_report_imperial_xp);
			holder.imperialInfluence = (TextView) view.findViewById(R.id.ml_mission_report_imperial_influence);
			holder.missionDate = (TextView) view.findViewById(R.id.ml_missionDate);
			
			holder.missionReward = (TextView) view.findViewById(R.id.ml_mission_reward);
			holder.reward = (TextView) view.findViewById(R.id.ml_reward);
			
			holder.map = (ImageView) view.findViewById(R.id.ml_map);
			
			view.setTag(holder);
			return view;
		}
	}
	
	/**
	 * The host activity implements this to learn which played-mission row was tapped.
	 */
	public interface MissionListener {
		public void onMissionSelected(long rowId, long id);
	}

}
