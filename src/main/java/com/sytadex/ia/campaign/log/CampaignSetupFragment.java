/*
 * Shows the setup checklist for one campaign: a row per item with an edit button and an indicator
 * image. onCreate reads the campaign id and type from the arguments, and onCreateView uses the
 * type to hide or show the side and threat mission rows. onActivityCreated shows a blocking
 * spinner and starts a loader for the campaign's five count columns. onLoadFinished turns each
 * count into the visibility of its indicator and dismisses the spinner. Edit buttons open a dialog
 * fragment under the shared "dialog" tag, passing the campaign id and type.
 */
package com.sytadex.ia.campaign.log;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sytadex.ia.campaign.log.cardtitles.CampaignType;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

public final class CampaignSetupFragment extends Fragment
implements LoaderManager.LoaderCallbacks<Cursor>,
View.OnClickListener{
	/**
	 * Filled from the arguments in onCreate; the loader query and every dialog bundle depend on
	 * it.
	 */
	private long campaignId;
	/**
	 * Matched against CampaignType ids to choose which rows are shown, both when building the view
	 * and when applying loaded counts.
	 */
	private int campaignType;
	
	/**
	 * Indicator images; onLoadFinished shows each one only when its count column is above zero.
	 */
	private View imperialPlayersView;
	private View rebelPlayersView;
	private View agendaDeckView;
	private View sideMissionView;
	private View threatMissionView;
	
	/**
	 * Shown in onActivityCreated and dismissed in onLoadFinished, so the screen is blocked until
	 * the first load result arrives.
	 */
	private ProgressDialog progressDialog = null;
	
	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// onLoadFinished reads these exact column names, so a rename here must be matched there.
		String[] projection = {	"num_imperial_players",
				"num_rebel_players",
				"num_agenda_sets",
				"num_side_missions",
				"num_threat_missions"};
		// The campaign id is passed as a bound argument for "_id= ?", so the cursor holds at most
		// the one matching campaign row.
		return new CursorLoader(getActivity().getApplicationContext(), CampaignLogContract.Campaign.CONTENT_URI, projection, "_id= ?", new String[]{campaignId+""}, null);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.campaign_setup_view, container, false);
		
		imperialPlayersView = rootView.findViewById(R.id.cam_set_image_accept_imperial_player);
		rebelPlayersView = rootView.findViewById(R.id.cam_set_image_accept_rebel_players);
		agendaDeckView = rootView.findViewById(R.id.cam_set_image_accept_agenda_deck);
		sideMissionView = rootView.findViewById(R.id.cam_set_image_accept_side_mission);
		threatMissionView = rootView.findViewById(R.id.cam_set_image_accept_threat_mission);
		
		final View editSideMission = rootView.findViewById(R.id.cam_set_image_edit_side_mission);
		// Two-player campaign types have no side mission deck, so that row, its separator, its
		// edit button and its indicator are all removed from the layout.
		final boolean is2Player = campaignType == CampaignType.TWIN_SHADOW.id || campaignType == CampaignType.BESPIN_GAMBIT.id;
		
		if (is2Player) {
			rootView.findViewById(R.id.cam_set_choose_side_mission_deck).setVisibility(View.GONE);
			rootView.findViewById(R.id.sep4).setVisibility(View.GONE);
			editSideMission.setVisibility(View.GONE);
			sideMissionView.setVisibility(View.GONE);
		} else {
			// The side mission edit button gets a click listener only when the row is visible.
			editSideMission.setOnClickListener(this);
		}
		
		final View editThreatMission = rootView.findViewById(R.id.cam_set_image_edit_threat_mission);
		final View chooseTheatDeck = rootView.findViewById(R.id.cam_set_choose_threat_mission_deck);
		final View sep5 = rootView.findViewById(R.id.sep5);
		// Only the Return to Hoth type shows the threat mission row; for every other type its
		// heading, edit button and separator are GONE.
		final boolean showTheatMission = campaignType == CampaignType.RETURN_TO_HOTH.id;
		if (showTheatMission) {
			chooseTheatDeck.setVisibility(View.VISIBLE);
			editThreatMission.setVisibility(View.VISIBLE);
			editThreatMission.setOnClickListener(this);
			sep5.setVisibility(View.VISIBLE);
		} else {
			chooseTheatDeck.setVisibility(View.GONE);
			editThreatMission.setVisibility(View.GONE);
			sep5.setVisibility(View.GONE);
		}
		
		final View editAgendaDeck = rootView.findViewById(R.id.cam_set_image_edit_agenda_deck);
		// The agenda, rebel and imperial edit buttons are wired for every campaign type.
		editAgendaDeck.setOnClickListener(this);
		
		final View editRebelPlayers = rootView.findViewById(R.id.cam_set_image_edit_rebel_players);
		editRebelPlayers.setOnClickListener(this);
		
		final View editImperialPlayers = rootView.findViewById(R.id.cam_set_image_edit_imperial_player);
		editImperialPlayers.setOnClickListener(this);
		
		return rootView;
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps campaignId, campaignType and the dialog reference across
		// activity recreation.
		setRetainInstance(true);
		// The fragment must be created with arguments holding "campaign_id" and "campaign_type";
		// this runs before onCreateView, which already needs the type.
		this.campaignId = this.getArguments().getLong("campaign_id");
		this.campaignType = this.getArguments().getInt("campaign_type");
		
		getActivity().getActionBar().setTitle(R.string.campaign_setup);
	}

	@Override
	public final void onLoadFinished(final Loader<Cursor> loader,
			final Cursor cursor) {
		// An empty or null result changes no indicator, but the spinner is still dismissed below.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			final int numImperial = cursor.getInt(cursor.getColumnIndex("num_imperial_players"));
			if (numImperial > 0) {
				imperialPlayersView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the indicator's space, so the row layout stays the same whether
				// or not the item is set up; for example num_agenda_sets 0 hides the agenda image
				// but leaves its slot.
				imperialPlayersView.setVisibility(View.INVISIBLE);
			}
			
			final int numRebel = cursor.getInt(cursor.getColumnIndex("num_rebel_players"));
			if (numRebel > 0) {
				rebelPlayersView.setVisibility(View.VISIBLE);
			} else {
				rebelPlayersView.setVisibility(View.INVISIBLE);
			}
			
			final int numAgenda = cursor.getInt(cursor.getColumnIndex("num_agenda_sets"));
			if (numAgenda > 0) {
				agendaDeckView.setVisibility(View.VISIBLE);
			} else {
				agendaDeckView.setVisibility(View.INVISIBLE);
			}
			
			final int numSideMission = cursor.getInt(cursor.getColumnIndex("num_side_missions"));
			// Two-player campaign types keep the image hidden as the layout step left it.
			if (campaignType != CampaignType.TWIN_SHADOW.id && campaignType != CampaignType.BESPIN_GAMBIT.id) {
				if (numSideMission > 0) {
					sideMissionView.setVisibility(View.VISIBLE);
				} else {
					sideMissionView.setVisibility(View.INVISIBLE);
				}
			}
			
			final int numThreatMission = cursor.getInt(cursor.getColumnIndex("num_threat_missions"));
			// The threat indicator is touched only for Return to Hoth, matching the row shown in
			// onCreateView, and a zero count removes it with GONE.
			if (campaignType == CampaignType.RETURN_TO_HOTH.id) {
				if (numThreatMission > 0) {
					threatMissionView.setVisibility(View.VISIBLE);
				} else {
					threatMissionView.setVisibility(View.GONE);
				}
			}
		}
		
		// The null check covers a load result that arrives while no spinner exists.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final void onCreateOptionsMenu(final Menu menu,
			final MenuInflater inflater) {
		// Add items to the action bar
	    inflater.inflate(R.menu.campaign_setup_menu, menu);
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		boolean res;
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	        case R.id.action_exit:
	        	// Exit behaves like the back button, leaving the setup screen.
	        	getActivity().onBackPressed();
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
	}
	
	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this call onCreateOptionsMenu is not invoked and the exit item never appears.
		setHasOptionsMenu(true);
		
		progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
		// The spinner cannot be cancelled by the user, so it stays until onLoadFinished dismisses
		// it.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		
		// Loader id 1 with no args; onCreateLoader builds the query from campaignId alone.
		getLoaderManager().initLoader(1, null, this);
	}

	@Override
	public final void onClick(final View v) {
		// Any dialog already shown under the "dialog" tag is dismissed first, so at most one
		// dialog from this screen is open.
		final DialogFragment previous = (DialogFragment) getActivity().getFragmentManager().findFragmentByTag("dialog");
		if (previous != null) {
			previous.dismiss();
		}
		
		// Every dialog receives the campaign id and type; the player dialogs also get player_type.
		final Bundle arguments = new Bundle();
		arguments.putLong("campaign_id", campaignId);
		arguments.putInt("campaign_type", campaignType);
		
		switch (v.getId()) {
		case R.id.cam_set_image_edit_imperial_player:
			final DialogFragment imperialPlayerDialog = new ChoosePlayerDialog();
			// The imperial and rebel cases use the same dialog class and differ only in the
			// player_type value.
			arguments.putString("player_type", "Imperial");
			imperialPlayerDialog.setArguments(arguments);
			imperialPlayerDialog.show(getActivity().getFragmentManager(), "dialog");
			
			break;
		case R.id.cam_set_image_edit_rebel_players:
			final DialogFragment rebelPlayerDialog = new ChoosePlayerDialog();
			arguments.putString("player_type", "Rebel");
			rebelPlayerDialog.setArguments(arguments);
			
			rebelPlayerDialog.show(getActivity().getFragmentManager(), "dialog");
			break;
		case R.id.cam_set_image_edit_agenda_deck:
			final DialogFragment agendaDialog = new AgendaSetDialogFragment();
			agendaDialog.setArguments(arguments);
			agendaDialog.show(getActivity().getFragmentManager(), "dialog");
			
			break;
		case R.id.cam_set_image_edit_side_mission:
			final DialogFragment sideMissionDialog = new ChooseSideMissionDialog();
			sideMissionDialog.setArguments(arguments);
			sideMissionDialog.show(getActivity().getFragmentManager(), "dialog");
			
			break;
		// A click on a view id not listed here opens nothing, though any earlier dialog has
		// already been dismissed.
		case R.id.cam_set_image_edit_threat_mission:
			final DialogFragment threatMissionDialog = new ChooseThreatMissionDialog();
			threatMissionDialog.setArguments(arguments);
			threatMissionDialog.show(getActivity().getFragmentManager(), "dialog");
			
			break;
		}
	}
}
