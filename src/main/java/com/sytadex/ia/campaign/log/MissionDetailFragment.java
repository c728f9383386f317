package com.sytadex.ia.campaign.log;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.sytadex.ia.campaign.log.cardtitles.CampaignType;
import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.cardtitles.DateFormatUtility;
import com.sytadex.ia.campaign.log.cardtitles.IdMapping;
import com.sytadex.ia.campaign.log.cardtitles.MissionType;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

/**
 * Displays the details of a played mission and saves the selected
 * results to the campaign log and the Mission In Play table.
 */
public final class MissionDetailFragment
		extends Fragment
		implements LoaderManager.LoaderCallbacks<Cursor>
{
	/**
	 * Implement in order to handle callbacks from this fragment
	 */
	public interface MissionDetailListener
	{
		/**
		 * Called to signal the save operation was completed.
		 */
		void onMissionSaved();
	}
	
	/**
	 * A container for the state of a mission being played.  
	 */
	private static final class MissionState
	{
		int rowId;
		int realThreat;
		int rebelWinInfluence;
		int rebelWinRebelXp;
		int rebelWinImpXp;
		int rebelWinCredits;
		int rebelWinRewardId;
		int rebelWinNextMission;
		int imperialWinInfluence;
		int imperialWinRebelXp;
		int imperialWinImpXp;
		int imperialWinCredits;
		int imperialWinRewardId;
		int imperialWinNextMission;
		int threat;
		String startDate;
		int impXpEarned;
		int rebelXpEarned;
		int missionCredit;
		int extraCredit;
		int influenceEarned;
		int extraInfluence;
		int rewardId;
		int nextMissionId;
		int playerCount;
		boolean hasActiveImperialRewards = false;
		boolean impWon = false;
		boolean rebelWon = false;
		String sideObjective1Name;
		int sideObjective1RebelCredit;
		int sideObjective1RebelXp;
		int imperialWinInfluenceSo1;
		String sideObjective2Name;
		int sideObjective2ImpInfluence;
		int sideObjective2RebelCredit;
		int so1Tokens;
		int so1Credit;
		int so1RebelXp;
		int so1Influence;
		int so2Credit;
		int so2Influence;
		int sideObjectiveCount = 0;
		long missionId = 0;
		boolean isMissionSpecific = false;
		int savedSo1Credit = 0;
	}
	
	
	
	
	/**
	 * Persists the mission details to the campaign database.
	 */
	final class SaveMissionTask
		extends AsyncTask<MissionState, Void, Boolean>
	{
		ProgressDialog progressDialog = null;
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() 
		{
			// Show a progress indicator while saving the mission.
			progressDialog = ProgressDialog.show(getActivity(),
					getResources().getString(R.string.saving), null, true);
			super.onPreExecute();
		}

		private Boolean saveMission(MissionState... params)
		{
			boolean success = false;
			
			try
			{
				MissionState state = params[0];
				
				// Intel operations are handled separately (no single next mission is stored)
				if (state.missionId == 108 ||
					state.missionId == 109 ||
					state.missionId == 110)
				{
					state.nextMissionId = 0;
				}
				
				ContentValues updateValues = new ContentValues();
				updateValues.put("mission_credit", state.missionCredit);
				updateValues.put("extra_credit", state.extraCredit);
				updateValues.put("rebel_xp_earned", state.rebelXpEarned);
				updateValues.put("imp_xp_earned", state.impXpEarned);
				updateValues.put("extra_inf", state.extraInfluence);
				updateValues.put("influence_earned", state.influenceEarned);
				updateValues.put("end_date", DateFormatUtility.now());
				
				// A next mission of 0 leaves the stored column untouched instead of overwriting
				// it.
				if (state.nextMissionId > 0)
				{
					updateValues.put("next_mission_id", state.nextMissionId);
				}
				
				if (state.impWon)
				{
					updateValues.put("imp_win", 1);
					updateValues.put("rebel_win", 0);
				}
				else
				{
					updateValues.put("rebel_win", 1);
					updateValues.put("imp_win", 0);
				}

				updateValues.put("reward_id", state.rewardId);
				
				// Side objective columns are written only for as many objectives as were loaded.
				// This reads the fragment's state, which is the same object passed to execute.
				if (MissionDetailFragment.this.state.sideObjectiveCount > 0)
				{
					updateValues.put("so1_numTokens", state.so1Tokens);
					updateValues.put("so1_credit", state.so1Credit);
					updateValues.put("so1_rebelxp", state.so1RebelXp);
					updateValues.put("so1_inf", state.so1Influence);
					
					if (MissionDetailFragment.this.state.sideObjectiveCount > 1)
					{
						updateValues.put("so2_credit", state.so2Credit);
						updateValues.put("so2_inf", state.so2Influence);
					}
				}
				
				String[] whereArgs = { "" + state.rowId };
				
				// Update the played mission record in the database.
				getActivity().getContentResolver().update(
					CampaignLogContract.PlayedMission.CONTENT_URI,
					updateValues,
					"_id=?",
					whereArgs);
				
				// Intel operations are handled separately (start both next missions)
				if (state.missionId == 108 ||
					state.missionId == 109 ||
					state.missionId == 110)
				{
					// Now activate the next missions if they are not already active
					Cursor cursor = getActivity().getContentResolver().query(
							CampaignLogContract.CampaignMissionInPlay.CONTENT_URI,
							new String[] { "COUNT(_id)" },
							"campaign_id=? AND mission_id=?",
							new String[] { "" + campaignId, "" + state.imperialWinNextMission },
							null);
					
					boolean isAlreadyInPlay = false;
					
					// The count is checked before reading, so an empty cursor leaves the mission
					// treated as not in play.
					if (cursor.getCount() > 0)
					{
						cursor.moveToFirst();
						
						int count = cursor.getInt(0);
						
						if (count > 0)
						{
							isAlreadyInPlay = true;
						}
					}
					cursor.close();
					
					// Both follow-up missions are inserted together, but only the imperial one is
					// checked. An existing imperial row blocks both inserts.
					if (!isAlreadyInPlay)
					{
						// Activate both the rebel and imperial next missions
						ContentValues[] values = new ContentValues[2];
						values[0] = new ContentValues();
						values[0].put("campaign_id", campaignId);
						values[0].put("mission_id", state.rebelWinNextMission);
						values[0].put("is_active", 1);
						
						values[1] = new ContentValues();
						values[1].put("campaign_id", campaignId);
						values[1].put("mission_id", state.imperialWinNextMission);
						values[1].put("is_active", 1);
					
						getActivity().getContentResolver().bulkInsert(
								CampaignLogContract.CampaignMissionInPlay.CONTENT_URI, 
								values);
					}
				}
				
				// Spy operations handled separately (deactivate the other spy operation in the
				// mission in play table).
				if (state.missionId == 109 ||
					state.missionId == 110 ||
					state.missionId == 111 ||
					state.missionId == 112)
				{
					// Turn off the active flag for the other spy operation in the pair
					int mostId = 0;
					
					// Spy operations come in pairs (109/110 and 111/112). Saving one marks the
					// other as inactive for this campaign.
					if (state.missionId == 109 || state.missionId == 110)
					{
						if (state.missionId == 109)
						{
							mostId = 110;
						}
						else
						{
							mostId = 109;
						}
					}
					else if (state.missionId == 111)
					{
						mostId = 112;
					}
					else
					{
						mostId = 111;
					}
					
					ContentValues disableValues = new ContentValues();
					disableValues.put("is_active", 0);
					
					// A failed deactivation is swallowed so the played mission update above still
					// counts as a successful save.
					try
					{
						getActivity().getContentResolver().update(
							CampaignLogContract.CampaignMissionInPlay.CONTENT_URI, 
							disableValues, 
							"campaign_id=? AND mission_id=?", 
							new String[]{ "" + campaignId, String.valueOf(mostId) });
					}
					catch (Exception ex)
					{
						// Ignore this 
					}
				}
				
				if (MissionType.isThreatRange((int)MissionDetailFragment.this.state.missionId))
				{
					try
					{
						// Remove the player reward mapped to this mission
						int thRewardId = IdMapping.mapId((int)MissionDetailFragment.this.state.missionId);

						// Any failure to remove the mapped reward is swallowed, so it does not
						// turn a completed save into an error.
						getActivity().getContentResolver().delete(
							CampaignLogContract.PlayerReward.CONTENT_URI,
							"campaign_id=? AND reward_id=?",
							new String[] { "" + campaignId, String.valueOf(thRewardId) });
					}
					catch (Exception ex)
					{
						// Ignore this 
					}
				}
				
				success = true;
			}
			catch(Exception ex)
			{
				success = false;
				Log.e(LOG_TAG, ex.getMessage());
			}
			
			return success;
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Boolean doInBackground(MissionState... params)
		{
			return saveMission(params);
		}
		

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Boolean result) 
		{
			// The dialog is dismissed before any result is reported, so it never stays on screen
			// after a failure.
			progressDialog.dismiss();
			
			if (result)
			{
				// Mission saved message invoked
				listener.onMissionSaved();
			}
			else
			{
				Toast.makeText(getActivity(), R.string.error_adding_mission, Toast.LENGTH_SHORT).show();
			}
		}
	
	
	}
	
	private static final int PLAYED_MISSION_LOADER = 1;
	private static final int PLAYER_COUNT_LOADER = 2;
	private static final int SIDE_OBJECTIVE_LOADER = 3;
	private static final int MISSION_SPECIFIC_LOADER = 4;
	private static final int ACTIVE_IMPERIAL_REWARDS = 5;
	
	
    private static final String LOG_TAG = "MissionDetailFragment";

    private MissionDetailListener listener;
    
    int retryCount = 0;
    private long campaignId = 0;
    
    private ProgressDialog progressDialog = null;
    
    private int pendingQueries = 0;
    
    private final MissionState state = new MissionState();

    private TextView missionNameView = null;
    private TextView threatView = null;
    private TextView playedDateView = null;
    
    private RadioGroup resultGroup = null;
    private TextView extraBaneView = null;
    
    private Spinner extraCreditSpinner = null;
    private TextView rebelXpView = null;
    private TextView rebelCreditView = null;
    private TextView imperialXpView = null;
    private TextView imperialInfluenceView = null;
    private TextView rewardNameView = null;

    private ArrayAdapter<CharSequence> extraCreditAdapter = null;
    private ArrayAdapter<CharSequence> tokenAdapter = null;
 
    private TextView sideObjective1View = null;
    private RadioGroup sideObjective1ResultGroup = null;
    private Spinner tokenSpinner = null;
    
    private TextView sideObjective2View = null;
    private RadioGroup sideObjective2ResultGroup = null;
    
    /**
     * Updates the experience, influence and credit summary
     * of the Rewards panel from the current mission state.
     */
    private void refreshSummary()
    {
    	// Set the rewards
    	
		if (state.missionId == 113)
		{
			// Special case...for the Trench Run mission, set the hero reward
			// separately.
			if (state.rewardId != 0)
			{
				rewardNameView.setText(CardTitleLookup.getRewardTitle(state.rewardId));
			}
			else
			{
				rewardNameView.setText("None");
			}
		}
		
		// Set the earned rebel experience points
		String label = getResources().getString(R.string.xp);
		rebelXpView.setText(label + ": " + (state.rebelXpEarned + state.so1RebelXp));

		// Set the earned influence points
		int infPoints = state.influenceEarned + state.so1Influence + state.so2Influence;
		
		// Mission 73, or an active Return to Hoth reward outside missions 58 and 66, adds one bane
		// influence whenever fewer than 3 influence points were earned in total.
		if (state.missionId == 73 && infPoints < 3)
		{
			state.extraInfluence = 1;
		}
		else if (state.hasActiveImperialRewards && state.missionId != 58 && state.missionId != 66 && (infPoints < 3))
		{
			state.extraInfluence = 1;
		}
		else
		{
			state.extraInfluence = 0;
		}
		
		// Influence only counts once a win side is chosen. Before that the summary shows 0
		// whatever was loaded.
		if (state.impWon || state.rebelWon)
		{
			infPoints += state.extraInfluence;
		}
		else
		{
			infPoints = 0;
		}
		
		label = getResources().getString(R.string.camp_inf);
		imperialInfluenceView.setText(label + ": " + infPoints);
		
		if (state.extraInfluence == 1 && (state.impWon || state.rebelWon))
		{
			extraBaneView.setVisibility(View.VISIBLE);
		}
		else
		{
			extraBaneView.setVisibility(View.GONE);
		}
		
		updateCredits();
    }
    
    /**
     * Updates the slide out panel for the Rewards tab by setting
     * the values for the selected reward tier (either Rebel or
     * Imperial win).
     */
    private void refreshRewards()
    {
		// Set the earned imperial experience points
		String label = getResources().getString(R.string.xp);
		imperialXpView.setText(label + ": " + state.impXpEarned);
		
		if (state.rewardId == 0)
		{
			if (state.missionId == 61)
			{
				// Once Night of Fire has completed, the next Threat Assault mission will
				// be available.
				rewardNameView.setText(getResources().getText(R.string.activate_new_threat_mission));
			}
			else
			{
				rewardNameView.setText(R.string.none);
			}
		}
		else
		{
			// Set the reward and other data from the mission reward table
			rewardNameView.setText(CardTitleLookup.getRewardTitle(state.rewardId));
		}
		
		refreshSummary();
    }    
    
	/**
	 * Binds the current state of the mission object to the UI.
	 * This operation is called after the mission data is loaded
	 * from the database.
	 */
    private void bindMission()
    {    
    	// Set the title of the mission
    	missionNameView.setText(CardTitleLookup.getMissionTitle((int)state.missionId));
    	
    	// Threat is based on the current round for this mission
    	if (state.missionId == 61)
    	{
    		String label = getResources().getString(R.string.threat);
    		String nextRound = getResources().getString(R.string.current_round);
    		
    		threatView.setText(label + ": " + nextRound);
    	}
    	else
    	{
    		String label = getResources().getString(R.string.threat);
    		threatView.setText(label + ": " + state.threat);
    	}
		
		String label = getResources().getString(R.string.start_date);
		playedDateView.setText(label + ": " + state.startDate);
		
        // A stored extra credit that is not in the spinner list leaves the current selection
        // unchanged.
        int pos = extraCreditAdapter.getPosition("" + state.extraCredit);
        if (pos >= 0)
        {
        	extraCreditSpinner.setSelection(pos);
        }

        // Checking the radio button fires the result listener, but the guard on the current flag
        // stops it from recomputing the loaded values.
        if (state.impWon)
        {
        	// Select the imperial win option to trigger the Rewards slide out
        	// menu to display current selection.
        	resultGroup.check(R.id.md_radio_imperial_win);
        }

        if (state.rebelWon)
        {
        	// Select the rebel win option to trigger the Rewards slide out
        	// menu to display current selection.
        	resultGroup.check(R.id.md_radio_rebel_win);
        }
		
        // Set the first optional mission objective
		if (state.sideObjective1Name != null)
		{
			label = getResources().getString(R.string.add_objectives);
			sideObjective1View.setText(label + " " + 
					"(" + state.sideObjective1Name + ")");
			
			if (state.so1Credit > 0 || state.so1RebelXp > 0  || state.so1Influence > 0)
			{
				sideObjective1View.setVisibility(View.VISIBLE);
			
				if (state.missionId == 14 || state.missionId == 98)
				{
					// Missions 14 and 98 use a token count instead of a win side
					
					// Set the default token value
					tokenSpinner.setVisibility(View.VISIBLE);

		            pos = tokenAdapter.getPosition("" + state.so1Tokens);
		            
		            if (pos >= 0)
		            {
		            	tokenSpinner.setSelection(pos);
		            }
				}
				else
				{
					sideObjective1ResultGroup.setVisibility(View.VISIBLE);
					
					if (state.so1Influence > 0)
					{
						sideObjective1ResultGroup.check(R.id.md_radio_so1_imperial_win);
					}
					else
					{
						sideObjective1ResultGroup.check(R.id.md_radio_so1_rebel_win);
					}
				}
			}
			else if (state.missionId == 113)
			{
				sideObjective1View.setVisibility(View.VISIBLE);
				sideObjective1ResultGroup.setVisibility(View.VISIBLE);
				
				// The side objective result is derived from the stored next mission.
				if (state.nextMissionId > 0)
				{
					if (state.nextMissionId ==  state.imperialWinNextMission)
					{
						sideObjective1ResultGroup.check(R.id.md_radio_so1_imperial_win);
					}
					else
					{
						sideObjective1ResultGroup.check(R.id.md_radio_so1_rebel_win);
					}
				}
			}
		}
		
		// Set the second optional mission objective
		if (state.sideObjective2Name != null)
		{
			label = getResources().getString(R.string.add_objectives);
			sideObjective2View.setText(label + " " + "(" + state.sideObjective2Name + ")");
			
			if (state.so2Credit > 0 || state.so2Influence > 0)
			{
				sideObjective2View.setVisibility(View.VISIBLE);
				sideObjective2ResultGroup.setVisibility(View.VISIBLE);

				if (state.so2Influence > 0)
				{
					sideObjective2ResultGroup.check(R.id.md_radio_so2_imperial_win);
				}
				else
				{
					sideObjective2ResultGroup.check(R.id.md_radio_so2_rebel_win);
				}
			}
		}
		
		// Update the content for the reports tab
		refreshRewards();
    }
    
    private void updateCredits()
    {
		String label = getResources().getString(R.string.camp_credits);
		// Total credits combine the mission, extra, and both side objective amounts. For example,
		// 300 + 50 + 200 + 0 gives 550.
		rebelCreditView.setText(label + ": " + (state.missionCredit + state.extraCredit + state.so1Credit + state.so2Credit));   
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) 
    {
    	long campaignId = getArguments().getLong("campaign_id");
    	long missionId = getArguments().getLong("mission_id");
    	
    	// Save the current mission id
    	state.missionId = missionId;
    	
    	Loader<Cursor> loader = null;
    	
    	switch(id)
    	{
    		case SIDE_OBJECTIVE_LOADER:
    		{
	        	// Returns the side objectives of the mission (some missions have more than one)
	        	loader = new CursorLoader(
	        		getActivity().getApplicationContext(),
	        		CampaignLogContract.MissionSideObjectives.CONTENT_URI,
	        		null,
	        		"mission_id=?",
	        		new String[] { String.valueOf(missionId) },
	        		null);
    		}
    		
    		break;
    	
	    	case PLAYER_COUNT_LOADER:
	    		// Counts the number of players
	        	loader = new CursorLoader(
	        		getActivity().getApplicationContext(),
	        		CampaignLogContract.Player.CONTENT_URI,
	        		new String[] { "COUNT(_id)" },
	        		"campaign_id=?",
	        		new String[] { "" + campaignId },
	        		null);
	    		
	    		break;
	    		
	    	case MISSION_SPECIFIC_LOADER:
	    	{
	    		// This defaults to "12" for any mission not listed, which matches mission 50.
	    		String playerId = "12";
	    		
	    		switch((int)missionId)
	    		{
	    			case 50:
	    				playerId = "12";
	    				break;
	    			
	    			case 51:
	    				playerId = "11";
	    				break;
	    			
	    			case 91:
	    				playerId = "18";
	    				break;
	    			
	    			case 92:
	    				playerId = "19";
	    				break;
	    		}
	    		
	        	loader = new CursorLoader(
		        		getActivity().getApplicationContext(),
		        		CampaignLogContract.Player.CONTENT_URI,
		        		new String[] { "COUNT(_id)" },
		        		"campaign_id=? AND character_id=?",
		        		new String[] { String.valueOf(campaignId), playerId},
		        		null);
	    	}
    			break;
    			
	    	case ACTIVE_IMPERIAL_REWARDS:
	    	{
	    		String thRefugeeCard = String.valueOf(45);
	    		
	        	loader = new CursorLoader(
		        		getActivity().getApplicationContext(),
		        		CampaignLogContract.PlayerReward.CONTENT_URI,
		        		new String[] { "COUNT(_id)" },
		        		"campaign_id=? AND reward_id=?",
		        		new String[] { String.valueOf(campaignId), thRefugeeCard},
		        		null);
	    	}
	    		
	    		break;
	    		
    		case PLAYED_MISSION_LOADER:
    		{
    			long id1 = getArguments().getLong("play_mission_id");
    			
	        	loader = new CursorLoader(
		        		getActivity().getApplicationContext(),
		        		CampaignLogContract.PlayedMissionSummary.CONTENT_URI,
		        		null,
		        		"campaign_id= ? AND _id=?",
		        		new String[] { String.valueOf(campaignId), String.valueOf(id1)},
		        		null);
	    	}
    		
    			break;
    		}
    	
    	return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) 
    {
        View rootView = inflater.inflate(
                R.layout.mission_detail_view, container, false);
        
        // Set the id for the current mission...
        state.missionId = getArguments().getLong("mission_id");
        
		// Data displayed on the Mission tab
        missionNameView = (TextView) rootView.findViewById(R.id.md_missionName);
        threatView = (TextView) rootView.findViewById(R.id.md_threat);
        playedDateView = (TextView) rootView.findViewById(R.id.md_playedDate);
        
        resultGroup = (RadioGroup) rootView.findViewById(R.id.md_result);
        // Register the listener for the main radio button group
        resultGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) 
                {
                	// Compute the mission credit and xp
                	int playerCredits = 0;
	                
	                if (state.playerCount > 0)
	                {
	                	// Credits scale with the players other than the first, so a count of 1
	                	// pays nothing and a count of 0 (not loaded yet) also pays nothing. For
	                	// example, 4 players and 100 credits per player gives 300.
	                	playerCredits = (state.playerCount - 1);
	                }
                	
                    if (checkedId == R.id.md_radio_imperial_win)
                    {
                    	// Only a change of side recomputes the state. Checking the side that is
                    	// already active (for example from bindMission after loading) keeps the
                    	// loaded values.
                    	if (!state.impWon)
                    	{
                    		// Imperial player wins
                    		Log.i(LOG_TAG, "Imperial Win");
                    		
                    		// Update the select mission win data according
                    		// to the set winner
	                    	state.impWon = true;
	                    	state.rebelWon = false;
	                    	
	                    	// Update the experience gained by the rebel side
	                    	state.rebelXpEarned = state.imperialWinRebelXp;
	                    	state.impXpEarned = state.imperialWinImpXp;
	                    	state.influenceEarned = state.imperialWinInfluence;
	                    	state.missionCredit = playerCredits * state.imperialWinCredits;
	                    	
	                    	// Trench Run is handled separately as it applies to a select hero character
	                    	if (state.missionId != 113)
	                    	{
	                    		state.rewardId = state.imperialWinRewardId;
	                    		state.nextMissionId = state.imperialWinNextMission;
	                    	}
	                    	
	                	  	// Update the side objective results
	                    	if (state.sideObjective1Name != null)
	                    	{
	                    		// Reset the visibility options
	                    		if (state.missionId == 14)
	                    		{
	                    			// Ambush at Mos Pulvet: show objective and remaining refugees
	                    			sideObjective1View.setVisibility(View.VISIBLE);
	                    			tokenSpinner.setVisibility(View.VISIBLE);
	                    		}
	                    		else if (state.missionId == 98)
	                    		{
	                    			// Hide the objective and keep its credits aside for a
	                    			// later Rebel win selection.
	                    			sideObjective1View.setVisibility(View.GONE);
	                    			tokenSpinner.setVisibility(View.GONE);
	                    			// Mission 98's objective credits are kept in savedSo1Credit so
	                    			// that switching back to Rebel win can restore them. Without
	                    			// this, toggling sides would lose the value.
	                    			state.savedSo1Credit = state.so1Credit;
	                    			state.so1Credit = 0;
	                    		}
	                    		else
	                    		{
									// Show the side objective and reward options
									sideObjective1View.setVisibility(View.VISIBLE);
									sideObjective1ResultGroup.setVisibility(View.VISIBLE);
	                    		}

	                    		// Restore side objective credits that were put aside when
	                    		// the Rebel win side was selected
	                    		if (state.missionId >= 109 && state.missionId <= 117 && state.missionId != 113)
	                    		{
	                    	        if (state.savedSo1Credit > 0)
	                    	        {
	                    	        	state.so1Credit = state.savedSo1Credit;
	                    	        }
	                    		}
	
	                    		// Reset the side objective values for this mission
		                    	if (state.missionId == 24)
		                    	{
		                    		state.so1RebelXp = 0;
		                    		state.so1Influence = 0;
		                    	}

	                    	}
	                    	
	                    	if (state.sideObjective2Name != null)
	                    	{
	                    		sideObjective2View.setVisibility(View.VISIBLE);
	                    		sideObjective2ResultGroup.setVisibility(View.VISIBLE);
	                    	}
	                    	
	                    	// Update the reward values in the slide out panel
	                    	refreshRewards();
                    	}
                    }
                    else if (checkedId == R.id.md_radio_rebel_win)
                    {
                    	if (!state.rebelWon)
                    	{
                    		Log.i(LOG_TAG, "Rebel Win");
                    	
	                    	state.impWon = false;
	                    	state.rebelWon = true;
	                    	state.rebelXpEarned = state.rebelWinRebelXp;
	                    	state.impXpEarned = state.rebelWinImpXp;
	                    	state.influenceEarned = state.rebelWinInfluence;
	                    	state.missionCredit = state.rebelWinCredits * playerCredits;
	                    	
	                    	// Trench Run is handled separately as it applies to a select hero character
	                    	if (state.missionId != 113)
	                    	{
	                    		state.rewardId = state.rebelWinRewardId;
	                    		state.nextMissionId = state.rebelWinNextMission;
	                    	}
	                    	
	                    	if (state.missionId == 50 || state.missionId == 51 || state.missionId == 91 || state.missionId == 92)
	                    	{
	                    		// Get the hard-coded credit and reward values for the 
	                    		// Rebel side of the Threat Assault missions.
	                    		
	                    		if (!state.isMissionSpecific)
	                    		{
	                    			// No hero record for the mission was found, so award extra credits and no reward
		                    		state.missionCredit = playerCredits * (state.rebelWinCredits + 150);
		                    		state.rewardId = 0;
	                    		}
	                    	
	                    	}
	                    	
                        	// Update the side objective results
	                    	if (state.sideObjective1Name != null)
	                    	{
		                    	if (state.missionId == 24)
		                    	{
		                    		// Clear out the side objective 1 options.  This mission keeps
		                    		// the credits
		                    		sideObjective1View.setVisibility(View.GONE);
		                    		sideObjective1ResultGroup.setVisibility(View.GONE);
		                    		state.so1Influence = 0;
		                    		state.so1RebelXp = 0;
		                    	}
		                    	else if (state.missionId >= 109 && state.missionId <= 117 && state.missionId != 113)
		                    	{
		                    		// Hide the side objective and put its credits aside
		                    		sideObjective1View.setVisibility(View.GONE);
		                    		sideObjective1ResultGroup.setVisibility(View.GONE);
		                    		// The credits are moved aside rather than cleared, so
		                    		// switching back to Imperial win can restore them.
		                    		state.savedSo1Credit = state.so1Credit;
		                    		state.so1Credit = 0;
		                    	}
		                    	else
		                    	{
		                    		sideObjective1View.setVisibility(View.VISIBLE);
		                    		
		                    		if (state.missionId == 14)
		                    		{
		                    			// Mission 14 Ambush at Mos Pulvet
		                    			tokenSpinner.setVisibility(View.VISIBLE);
		                    		}
		                    		else if (state.missionId == 98)
		                    		{
		                    			// Restore the credits put aside when the
		                    			// Imperial side was selected
		                    	        if (state.savedSo1Credit > 0)
		                    	        {
		                    	        	state.so1Credit = state.savedSo1Credit;
		                    	        }
		                    	        
		                    	        // Show the refugee chooser
		                    	        tokenSpinner.setVisibility(View.VISIBLE);
		                    	        

		                    		}
		                    		else
		                    		{
		                    			// Show the side objective reward radio options
		                    			sideObjective1ResultGroup.setVisibility(View.VISIBLE);
		                    		}
		                    	}
	                    	}
	                    	
	                    	if (state.sideObjective2Name != null)
	                    	{
	                    		sideObjective2View.setVisibility(View.VISIBLE);
	                    		sideObjective2ResultGroup.setVisibility(View.VISIBLE);
	                    	}
	                    	
							// Update the reward values in the slide out panel
	                    	refreshRewards();
                    
                    	}
                    }
                        
                }
            });
        
        
        extraBaneView = (TextView) rootView.findViewById(R.id.md_mission_extra_bane_inf);
        
        extraCreditSpinner = (Spinner) rootView.findViewById(R.id.md_extraCredit);

        extraCreditAdapter = ArrayAdapter.createFromResource(
        		getActivity(), R.array.extra_credits, android.R.layout.simple_spinner_item);
        
        extraCreditAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        extraCreditSpinner.setAdapter(extraCreditAdapter);
        extraCreditSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
        	{
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
				{
					// Get the extra credit amount awarded
					String resultText = extraCreditAdapter.getItem(position).toString();
					
					int pos = Integer.parseInt(resultText);
					
					// This updates only when the value actually changes, which avoids a redundant
					// refresh when the spinner is set during binding.
					if (state != null && pos != state.extraCredit)
					{
						state.extraCredit = pos;
						// Update the summary section for Rewards
						updateCredits();
					}
					
				}

				public void onNothingSelected(AdapterView<?> arg0) 
				{
				}
        		
        	});
               
        // Reward data
        rebelXpView = (TextView) rootView.findViewById(R.id.md_mission_report_rebel_xp);
        rebelCreditView = (TextView) rootView.findViewById(R.id.md_mission_report_rebel_credit);
        imperialXpView = (TextView) rootView.findViewById(R.id.md_mission_report_imperial_xp);
        imperialInfluenceView = (TextView) rootView.findViewById(R.id.md_mission_report_imperial_influence);
        rewardNameView = (TextView) rootView.findViewById(R.id.md_mission_report_reward_name);

        // First side objective data
        sideObjective1View = (TextView) rootView.findViewById(R.id.md_sideObjective1);
        sideObjective1ResultGroup = (RadioGroup) rootView.findViewById(R.id.md_so1_result);
        sideObjective1ResultGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) 
                {
                	// This uses the same player-count rule as the main result group, so side
                	// objective credits scale the same way as mission credits.
                	int playerCredits = 0;
	                
	                if (state.playerCount > 0)
	                {
	                	playerCredits = (state.playerCount - 1);
	                }

                    // The guard on so1Influence == 0 makes a repeated check of the already applied
                    // side a no-op. This matters because bindMission checks these buttons
                    // programmatically.
                    if (checkedId == R.id.md_radio_so1_imperial_win && state.so1Influence == 0)
                    {
                    	// Imperial player wins the first side objective mission
                		Log.i(LOG_TAG, "Side objective1 Imperial Win");
                		
                    	state.so1Influence = state.imperialWinInfluenceSo1;
                    	
                    	// Clear out the money
                    	state.so1Credit = 0;
                    	state.so1RebelXp = 0;
                    	
                    	if (state.missionId == 24 || state.missionId == 113)
                    	{
                    		// For these missions, the next mission is based on the result of side objective
                    		state.nextMissionId = state.imperialWinNextMission;
                    	}
                    	
                    	if (state.missionId == 113)
                    	{
                    		// The reward is based on the result of side objective
                    		state.rewardId = state.imperialWinRewardId;
                    	}
                    	
                    	// Update the summary section for Rewards
                    	refreshSummary();
                    }
                    else if (checkedId == R.id.md_radio_so1_rebel_win && state.so1Credit == 0 && state.so1RebelXp == 0)
                    {
                    	// Rebel player wins the first side objective mission
                		Log.i(LOG_TAG, "Side objective1 Rebel Win");
                    	
                    	state.so1Credit = playerCredits * state.sideObjective1RebelCredit;
                    	state.so1RebelXp = state.sideObjective1RebelXp;
                    	state.so1Influence = 0;
                    	
                    	if (state.missionId == 24 || state.missionId == 113)
                    	{
                    		// For these missions, the next mission is based on the result of side objective
                    		state.nextMissionId = state.rebelWinNextMission;
                    	}
                    	
                    	if (state.missionId == 113)
                    	{
                    		// The reward is based on the result of side objective
                    		state.rewardId = state.rebelWinRewardId;
                    	}

                    	// Update the summary section for Rewards
                    	refreshSummary();
                    }
                        
                }
            });
        
        sideObjective2View = (TextView) rootView.findViewById(R.id.md_sideObjective2); 
        sideObjective2ResultGroup = (RadioGroup) rootView.findViewById(R.id.md_so2_result);
        sideObjective2ResultGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) 
                {
                	// This uses the same player-count rule as the main result group.
                	int playerCredits = 0;
	                
	                if (state.playerCount > 0)
	                {
	                	playerCredits = (state.playerCount - 1);
	                }
	                
                    // This applies only when so2 influence is still 0, so a repeated or
                    // programmatic check of the same button changes nothing.
                    if (checkedId == R.id.md_radio_so2_imperial_win && state.so2Influence == 0)
                    {
                    	// Imperial player wins the second side objective mission
                		Log.i(LOG_TAG, "Side objective2 Imperial Win");
                		
                    	state.so2Influence = state.sideObjective2ImpInfluence;
                    	state.so2Credit = 0;
                    	refreshSummary();
                    }
                    else if (checkedId == R.id.md_radio_so2_rebel_win && state.so2Credit == 0)
                    {
                    	// Rebel player wins the second side objective mission
                		Log.i(LOG_TAG, "Side objective2 Rebel Win");
                		
                    	state.so2Credit = playerCredits * state.sideObjective2RebelCredit;
                    	state.so2Influence = 0;
                    	
                    	// Update the summary section for Rewards
                    	refreshSummary();
                    }
                        
                }
            });
        
        // Token selection
        tokenSpinner = (Spinner) rootView.findViewById(R.id.md_token_acquired);
        
        // Mission 98 counts remaining refugees, so its spinner uses a different list. The adapter
        // is fixed when the view is created.
        if (state.missionId == 98)
        {
    		// This mission uses the number of remaining refugees
	        tokenAdapter = ArrayAdapter.createFromResource(
	        		getActivity(), R.array.refugee_remaining, android.R.layout.simple_spinner_item);
        }
        else
        {
	        tokenAdapter = ArrayAdapter.createFromResource(
	        		getActivity(), R.array.token_acquired, android.R.layout.simple_spinner_item);
        }
        
        tokenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tokenSpinner.setAdapter(tokenAdapter);
        tokenSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
    	{
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				// Get the selected token count
				String resultText = tokenAdapter.getItem(position).toString();
				
				// An empty spinner entry resets the side objective instead of reaching
				// Integer.parseInt, which would throw on an empty string.
				if (resultText.length() == 0)
				{
					// No token count selected...reset all data 
					state.so1Tokens = 0;
					state.so1Credit = 0;
					state.so1Influence = 0;
					
					refreshSummary();
				}
				else
				{   
					int tc = Integer.parseInt(resultText);
					int playerCredits = 0;
	                
	                if (state.playerCount > 0)
	                {
	                	playerCredits = (state.playerCount - 1);
	                }
					
					// A count of 0 is always recomputed, so picking 0 again still clears any
					// credit or influence left over from an earlier choice.
					if (state != null && (tc == 0 || tc != state.so1Tokens))
					{
						
						if (state.missionId == 98)
						{
							// Credits are awarded per remaining refugee
							state.so1Tokens = tc;
							// Mission 98 pays 50 credits per remaining refugee for each player
							// after the first, e.g. 4 players and 3 refugees gives 3 * 150 = 450.
							state.so1Credit = playerCredits * (50 * tc);
						}
						else
						{
							// Selected tokens acquired...update the points earned from this side objective
							state.so1Tokens = tc;
							// Credits come in steps of 100 per full set of 3 tokens, with integer
							// division dropping the rest, e.g. 4 players and 7 tokens gives 3 * (2
							// * 100) = 600.
							state.so1Credit = playerCredits * ((tc / 3) * 100);
							// Influence falls as more tokens are taken, in steps of one per 3,
							// e.g. 7 tokens gives (12 - 7) / 3 = 1. A count above 12 would make
							// this negative.
							state.so1Influence = (12 - tc) / 3;
						}
						
						refreshSummary();
					}
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
    		
    	});
        
        return rootView;
    }
    
    @Override
    public void onAttach(Activity activity) 
    {
        super.onAttach(activity);
        
        try 
        {
            listener = (MissionDetailListener) activity;
        } 
        catch (ClassCastException e) 
        {
            // The host activity must implement MissionDetailListener, because save completion is
            // reported to it.
            throw new ClassCastException(activity.toString()
                    + " must implement MissionDetailFragment.MissionDetailListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Inform the activity that the fragment has options 
        // (Make sure onCreateOptionsMenu() is called).
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
    {
        inflater.inflate(R.menu.mission_detail_menu, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        boolean handled = true;
        
    	switch (item.getItemId()) 
    	{
    		case R.id.action_save:
    		{
    			// The mission requires a win side
    			if (state.rowId > 0 && (state.impWon || state.rebelWon ))
    			{
	    			// Save the details to the campaign database
					SaveMissionTask addPlayedMission = new SaveMissionTask();
					addPlayedMission.execute(state);
    			}
    			else
    			{
    				Toast.makeText(
    						getActivity(), 
    						R.string.message_select_mission_win_side, 
    						Toast.LENGTH_SHORT).show();
    			}
    			
    		}
    		
    		break;
    		
            default:
    			handled = super.onOptionsItemSelected(item);
    			break;
    	}
    	
    	return handled;
    }

    
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) 
	{
		// This is called when a background query has completed, porting the results
		// from the database to the UI.
		
		// Every branch must decrement pendingQueries exactly once, or bindMission and the dialog
		// dismissal below never run.
		switch(loader.getId())
		{
        	case PLAYED_MISSION_LOADER:
	        	pendingQueries--;
	        	
	        	if (data != null && data.getCount() > 0)
	        	{
	        		data.moveToFirst();
	        		
	        		// Query succeeded so get the data values from cursor
	        		state.rowId = data.getInt(data.getColumnIndex("_id"));
	        		state.realThreat = data.getInt(data.getColumnIndex("real_threat"));
		        	
	        		state.rebelWinInfluence =  data.getInt(data.getColumnIndex("rebel_win_influence"));
	        		state.rebelWinRebelXp =  data.getInt(data.getColumnIndex("rebel_win_rebel_xp"));
	        		state.rebelWinImpXp =  data.getInt(data.getColumnIndex("rebel_win_imp_xp"));
	        		state.rebelWinCredits =  data.getInt(data.getColumnIndex("rebel_win_credits"));
	        		state.rebelWinRewardId = data.getInt(data.getColumnIndex("rebel_win_reward_id"));
	        		state.rebelWinNextMission =  data.getInt(data.getColumnIndex("rebel_win_next_mission"));
	        		
	        		state.so1Tokens =  data.getInt(data.getColumnIndex("so1_numTokens"));
	        		state.so1Credit =  data.getInt(data.getColumnIndex("so1_credit"));
	        		state.so1RebelXp = data.getInt(data.getColumnIndex("so1_rebelxp"));
	        		state.so1Influence = data.getInt(data.getColumnIndex("so1_inf"));
	        		
	        		state.so2Credit = data.getInt(data.getColumnIndex("so2_credit"));
	        		state.so2Influence = data.getInt(data.getColumnIndex("so2_inf"));
	        		
	        		state.imperialWinInfluence =  data.getInt(data.getColumnIndex("imp_win_influence"));
	        		state.imperialWinRebelXp =  data.getInt(data.getColumnIndex("imp_win_rebel_xp"));
	        		state.imperialWinImpXp =  data.getInt(data.getColumnIndex("imp_win_imp_xp"));
	        		state.imperialWinCredits =  data.getInt(data.getColumnIndex("imp_win_credits"));
	        		state.imperialWinRewardId = data.getInt(data.getColumnIndex("imp_win_reward_id"));
	        		state.imperialWinNextMission =  data.getInt(data.getColumnIndex("imp_win_next_mission"));
	        		
	        		state.threat = data.getInt(data.getColumnIndex("threat"));
	        		state.startDate = data.getString(data.getColumnIndex("start_date"));
	        		
	        		int impWon = data.getInt(data.getColumnIndex("imp_win"));
	        		int rebelWon = data.getInt(data.getColumnIndex("rebel_win"));
	        		
	        		if (impWon > 0)
	        		{
	        			// Specify imperial side as the winner
	        			state.impWon = true;
	        			state.rebelWon = false;
	        		}
	        		
	        		// If both flags were stored, the rebel win takes precedence because it is
	        		// applied last.
	        		if (rebelWon > 0)
	        		{
	        			state.rebelWon = true;
	        			state.impWon = false;
	        		}
	        		
	        		state.rebelXpEarned = data.getInt(data.getColumnIndex("rebel_xp_earned"));
	        		state.impXpEarned = data.getInt(data.getColumnIndex("imp_xp_earned"));
	        		state.missionCredit =  data.getInt(data.getColumnIndex("mission_credit"));
	        		state.extraCredit = data.getInt(data.getColumnIndex("extra_credit"));
	        		state.influenceEarned = data.getInt(data.getColumnIndex("influence_earned"));
	        		state.extraInfluence = data.getInt(data.getColumnIndex("extra_inf"));
	        		
	        		// Get the reward assigned 
	        		state.rewardId = data.getInt(data.getColumnIndex("reward_id"));
	        		state.nextMissionId = data.getInt(data.getColumnIndex("next_mission_id"));
	        	}
	        	else
	        	{
	        		// Query failed so inform the user an error occurred
	        		Toast.makeText(
	        				getActivity(), 
	        				R.string.error_mission_details, 
	        				Toast.LENGTH_SHORT).show();
	        	}
	        	break;
	        	
	    	case PLAYER_COUNT_LOADER:
	    	{
	    		// Counts the number of players
	    		pendingQueries--;
	    		
	        	if (data != null && data.getCount() > 0)
	        	{
	        		data.moveToFirst();
	        		
	        		state.playerCount = data.getInt(0);
	        	}
	        	else
	        	{
	        		Log.e(LOG_TAG, "Error getting player count");
	        	}
	        	
	    	}
	    		break;
	    		
	    	case SIDE_OBJECTIVE_LOADER:
	    		pendingQueries--;
	    		
	    		// Returns the side objectives of the mission (some missions have more than one)
	        	if (data != null && data.getCount() > 0)
	        	{
	        		state.sideObjectiveCount = data.getCount();
	        		
	        		data.moveToFirst();
	        		
	        		// Get details of 1st side objective for the mission from the database.
	        		int index = (int)data.getLong(data.getColumnIndex("_id"));
	        		state.sideObjective1Name = getResources().getString(
	        			CardTitleLookup.getObjectiveTitle(index));
	        		
	        		state.sideObjective1RebelCredit = data.getInt(data.getColumnIndex("rebel_win_credit"));
	        		state.sideObjective1RebelXp = data.getInt(data.getColumnIndex("rebel_win_xp"));
	        		state.imperialWinInfluenceSo1 = data.getInt(data.getColumnIndex("imp_win_influence"));
	        		
	        		// Only the first two side objective rows are read. Any further rows are
	        		// counted but ignored.
	        		if (state.sideObjectiveCount >= 2)
	        		{
	        			data.moveToNext();
	        			
	        			// Get details of 2nd side objective for the mission
	            		index = (int)data.getLong(data.getColumnIndex("_id"));
	            		state.sideObjective2Name = getResources().getString(
	            				CardTitleLookup.getObjectiveTitle(index));
	            		state.sideObjective2RebelCredit = data.getInt(data.getColumnIndex("rebel_win_credit"));
	            		state.sideObjective2ImpInfluence = data.getInt(data.getColumnIndex("imp_win_influence"));
	        		}
	        		
	        	}
				break;
				
	    	case MISSION_SPECIFIC_LOADER:
	    	{
	    		pendingQueries--;
	    		
	        	if (data != null && data.getCount() > 0)
	        	{
	        		data.moveToFirst();
	        		
	        		int playerDataCount = data.getInt(0);
	        		
	        		if (playerDataCount > 0)
	        		{
	        			state.isMissionSpecific = true;
	        		}
	        	}
	        	else
	        	{
	        		Log.e(LOG_TAG, "Error getting mission specific count");
	        	}
	        	
	    	}
	    		break;
	    		
			case ACTIVE_IMPERIAL_REWARDS:
	    	{
	    		pendingQueries--;
	    		
	        	if (data != null && data.getCount() > 0)
	        	{
	        		data.moveToFirst();
	        		
	        		int rewardCount = data.getInt(0);
	        		
	        		if (rewardCount > 0)
	        		{
	        			state.hasActiveImperialRewards = true;
	        		}
	        	}
	        	else
	        	{
	        		Log.e(LOG_TAG, "Error getting active imperial rewards information");
	        	}
	        	
	    	}
	    		
				break;
		}
		
		// Binding waits until every started query has returned, so the UI never shows a partially
		// loaded state.
		if (pendingQueries == 0)
		{
			
			// Display the details in the UI now that the queries 
			// have completed
			bindMission();
			
			// Close the progress dialog
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) 
	{
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);
		
        long missionId = getArguments().getLong("mission_id");
        int campaignType = getArguments().getInt("campaign_type");
		campaignId = getArguments().getLong("campaign_id");
		
		// If the state is not loaded yet, query the data for the selected
		// mission already saved in the database
		if (state.rowId == 0)
		{
			// The counter is reset before the loaders start, because each start increments it. A
			// loader kept from before a rotation is not created again but still reports, so the
			// count is taken here, not in onCreateLoader().
			pendingQueries = 0;
			
			state.sideObjectiveCount = 0;
			
			// Show a progress dialog while data is loaded from the database
			progressDialog = new ProgressDialog(
					getActivity(),
					R.style.MyTheme);
			
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			
			// The imperial reward check runs only for Return to Hoth campaigns. Otherwise
			// hasActiveImperialRewards stays false.
			if (CampaignType.fromIndex(campaignType) == CampaignType.RETURN_TO_HOTH)
			{
				// Check to see if any imperial rewards are active
				 pendingQueries++;
				 getLoaderManager().initLoader(ACTIVE_IMPERIAL_REWARDS, null, this);
			}
			

			// Start up the loader system to get the data from the database
			 pendingQueries++;
			 getLoaderManager().initLoader(PLAYED_MISSION_LOADER, null, this);
			 pendingQueries++;
			 getLoaderManager().initLoader(PLAYER_COUNT_LOADER, null, this);
			 pendingQueries++;
			 getLoaderManager().initLoader(SIDE_OBJECTIVE_LOADER, null, this);
			 
			 // Only the missions mapped to a hero in the mission specific loader need this query.
			 // Their Rebel win payout depends on it.
			 if (missionId == 50 || missionId == 51 || missionId == 91 || missionId == 92)
			 {
				 // Additional query to see if a hero was selected for a Threat Assault
				 // mission
				 pendingQueries++;
				 getLoaderManager().initLoader(MISSION_SPECIFIC_LOADER, null, this);
			 }
		}
		else
		{
			// Mission data set so refresh the UI
			bindMission();
		}
	}
    
}
