/*
 * Builds and runs a dialog that lets the user pick one mission not yet played in a campaign and
 * records it as played. On first creation, onCreateDialog queries the side-mission setup provider
 * using the campaign id and type from the arguments, copies the rows into MissionItem objects,
 * sorts them and renders coloured labels. The fragment is retained, so a recreated dialog reuses
 * those lists without querying again. Loader 2 fills topMissions and maxThreat with the campaign's
 * most recent played missions. The Add button then runs AddMissionTask, which derives the threat
 * level from those values and inserts a PlayedMission row.
 */
package com.sytadex.ia.campaign.log;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CampaignType;
import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.cardtitles.MissionType;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class AddMissionDialogFragment extends DialogFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Index into missions and itemLabels set by the single-choice click; -1 means nothing has been
	 * picked, and the Add handler refuses to save in that case.
	 */
	private int selectedPosition = -1;
	private long campaignId;
	private int campaignType;
	private Cursor cursor = null;

	/**
	 * Stays null until the first onCreateDialog builds it; because the instance is retained, a
	 * non-null list means the query already ran.
	 */
	private ArrayList<MissionItem> missions = null;
	private Collator collator = null;
	/**
	 * Threat of the most recent played mission (row 0 of loader 2), used as a floor for the new
	 * mission's threat; it stays 0 until that loader delivers.
	 */
	private int maxThreat = 0;

	/**
	 * Up to three most recent played missions, newest first; slots past the number of rows
	 * returned stay null, which saveMission checks before reading them.
	 */
	private final MissionItem[] topMissions = new MissionItem[3];

    /**
     * One label per entry of missions, at the same index, so a clicked position maps straight to a
     * MissionItem.
     */
    private CharSequence[] itemLabels;

	public AddMissionDialogFragment() {
	}

	/**
	 * Loader 1 reads mission ids and threats sorted by name; loader 2 reads the played-mission
	 * summary for this campaign. Any other id returns null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		Loader<Cursor> loader = null;
		switch (id) {
		case 1:
			String[] mission_threat_col = new String[] { "_id", "threat" };
			loader = new CursorLoader(getActivity()
					.getApplicationContext(),
					CampaignLogContract.Mission.CONTENT_URI,
					mission_threat_col, null, null, "name");
			break;

		case 2:
			String[] top_missions_col = new String[] {
					"mission_id",
					"category",
					"threat" };
			loader = new CursorLoader(getActivity()
					.getApplicationContext(),
					CampaignLogContract.PlayedMissionSummary.CONTENT_URI,
					top_missions_col,
					"campaign_id" + "=?",
					new String[] { campaignId + "" }, "_id DESC LIMIT 3");
			break;
		}
		return loader;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps missions, itemLabels, topMissions and selectedPosition across configuration
        // changes instead of rebuilding them.
        setRetainInstance(true);

    }
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
		case 2:
			int i;
			if (data != null) {
				if (data.getCount() > 0) {
					data.moveToFirst();
					int mIdx = data
							.getColumnIndex("mission_id");
					int cIdx = data
							.getColumnIndex("category");
					int tIdx = data
							.getColumnIndex("threat");

					// Row i goes into slot i, so slot 0 is the newest played mission; LIMIT 3
					// keeps i within the three slots.
					for (i = 0; i < data.getCount(); i++) {
						topMissions[i] = new MissionItem();
						topMissions[i].id = data.getInt(mIdx);
						topMissions[i].category = data.getString(cIdx);
						topMissions[i].threat = data.getInt(tIdx);

						if (i == 0)
							maxThreat = topMissions[i].threat;
						data.moveToNext();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Bundle args;
		// Only the first creation queries; a retained instance skips straight to building the
		// dialog from the saved labels.
		if (missions == null) {

			// Load the camapaign Id and campaign type
			args = getArguments();
			campaignId = args.getLong("campaign_id");
			campaignType = args.getInt("campaign_type");

			String[] proj = {
					"Mission._id",
					"threat",
					"category",
					"type",
					"is_active" };

			StringBuilder query_sb = new StringBuilder();

			// Both of these campaign types are limited to Story missions by the clause below.
			boolean isShed = (campaignType == CampaignType.TWIN_SHADOW
					.id || campaignType == CampaignType.BESPIN_GAMBIT.id);

			// Restrict the mission categories by campaign type
			if (isShed) {
				query_sb.append("category");
				query_sb.append(" = 'Story' AND ");
			} else if (campaignType == CampaignType.RETURN_TO_HOTH.id) {
				// For Return to Hoth this yields "(category= 'SideH' OR is_active = 1) AND ", so
				// active missions of any category also pass.
				query_sb.append("(");
				query_sb.append("category");
				query_sb.append("= 'SideH' OR ");
				query_sb.append("is_active");
				query_sb.append(" = 1) AND ");
			}

			// Load only missions with campaign_id > 0
			query_sb.append("campaign_id");
			query_sb.append(" > 0 AND ");

			// Don't show missions already in play
			query_sb.append("NOT EXISTS (SELECT ");
			query_sb.append("Play_Mission")
					.append(".").append("_id");
			query_sb.append(" FROM ")
					.append("Play_Mission");
			// With campaignId 5 the subquery ends "WHERE Mission._id=Play_Mission.mission_id AND
			// campaign_id=5)", which excludes missions this campaign has already played.
			query_sb.append(" WHERE ").append("Mission").append(".").append("_id").append("=")
					.append("Play_Mission")
					.append(".")
					.append("mission_id");
			query_sb.append(" AND ")
					.append("campaign_id")
					.append("=").append(campaignId).append(")");

			String select = query_sb.toString();

			Resources resources = getResources();
			Locale loc = resources.getConfiguration().locale;

			// The collator is also read by MissionItem.compareTo when the list is sorted below.
			collator = Collator.getInstance(loc);

			// Only English is sorted by the query; other languages are sorted with the collator
			String order = null;
			if (loc.getLanguage().equals("en"))
				order = "is_active" + " DESC ,"
						+ "name";

			// The campaign id is already written into the selection string itself.
			cursor = getActivity().getContentResolver().query(
					CampaignLogContract.SideMissionSetup.CONTENT_URI, proj,
					select, new String[] { campaignId + "" }, order);

			assert cursor != null;

			int idIdx = cursor.getColumnIndex("_id");
			int activeIdx = cursor
					.getColumnIndex("is_active");
			int catIdx = cursor
					.getColumnIndex("category");
			int threatIdx = cursor
					.getColumnIndex("threat");

			int typeIdx = cursor
					.getColumnIndex("type");

			cursor.moveToFirst();

			int i;

			int count = cursor.getCount();
			missions = new ArrayList<>();
			for (i = 0; i < count; i++) {
				MissionItem m = new MissionItem();

				// Only active rows can be flagged story, so an inactive Story mission gets the
				// plain label.
				if (cursor.getInt(activeIdx) == 1) {
                    m.active = true;
                    if ( cursor.getString(catIdx).equalsIgnoreCase("Story") ) m.story = true;
                }
				m.forced =  cursor.getString(typeIdx).startsWith("Forced");
				m.threat = cursor.getInt(threatIdx);
				m.id = cursor.getInt(idIdx);
				// Titles come from string resources keyed by mission id, so the collator sorts the
				// localized text.
				m.title = getResources().getString(CardTitleLookup.getMissionTitle(m.id));
				missions.add(m);
				cursor.moveToNext();
			}

			// compareTo puts active missions first, then orders by title with the locale collator,
			// which matches the English SQL order.
			if (!loc.getLanguage().equals("en"))
				Collections.sort(missions);

            // Active story missions get a green "story" suffix and other active ones a green
            // "active" suffix. Ids 70–73 show the title in red, and id 96 gets an "optional"
            // suffix.
            itemLabels = new CharSequence[missions.size()];
            for (i =0; i < missions.size(); i++){
                MissionItem m = missions.get(i);
                if (m.active)
                    if (m.story) {
                        itemLabels[i] = Html.fromHtml (m.title + "<font color=green> (" + getResources().getString(R.string.story) +") </font>");
                    } else if (m.id == 70 || m.id == 71 || m.id == 72 || m.id == 73) {
                        itemLabels[i] = Html.fromHtml ("<font color=red>" + m.title + "</font> <font color=green> ("  + getResources().getString(R.string.active) + ") </font>");
                    } else itemLabels[i] = Html.fromHtml (m.title + "<font color=green> ("  + getResources().getString(R.string.active) + ") </font>");
                else {
                    if (m.id == 70 || m.id == 71 || m.id == 72 || m.id == 73) {
                        itemLabels[i] =  Html.fromHtml ("<font color=red>" + m.title + "</font>");
                    }
                    else if (m.id == 96) itemLabels[i] = Html.fromHtml (m.title + "<font color=green> ("  + getResources().getString(R.string.optional) + ") </font>");
                    else itemLabels[i] = m.title;
                }
            }
			// The data now lives in missions, so the cursor is closed and the field cleared;
			// onDismiss will then not close it again.
			cursor.close();
			cursor = null;

        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View titleView = inflater.inflate(R.layout.custom_alert_dialog_title_view, null);
        final TextView titleText = (TextView) titleView.findViewById(R.id.cad_title);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        alertDialogBuilder.setCustomTitle(titleView);

		if (itemLabels.length > 0) {
            titleText.setText(R.string.start_mission);

            // Passing -1 checks no item initially, so the user must click one before Add will
            // save.
            alertDialogBuilder.setSingleChoiceItems(itemLabels, -1,new DialogInterface.OnClickListener()

                {
                    public void onClick (DialogInterface dialog,int position){
                        Log.i("AddNewMissionDF", "Clicked item in position " + position);
                        selectedPosition = position;
                    }
                }

            );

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
            // Loader 2 is started only when there is something to add; its results arrive
            // asynchronously in onLoadFinished.
            getLoaderManager().initLoader(2, null, this);
        } else { // empty list
            titleText.setText(R.string.no_active_mission);
            alertDialogBuilder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    getDialog().cancel();
                }
            });
        }
        return  alertDialogBuilder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // keep the dialog open until the mission has been saved
        final AlertDialog dlg = (AlertDialog) getDialog();
        if(dlg != null) {
            Button positiveButton = dlg.getButton(Dialog.BUTTON_POSITIVE);
            // Replacing the button's own listener bypasses AlertDialog's automatic dismiss, so the
            // dialog stays open when nothing is selected or the save fails.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v)    // on dialog  "Add" button click
                {
                    if (selectedPosition >= 0) {
                        new AddMissionTask().execute(new Long[] { getArguments().getLong("campaign_id") });
                    } else {
                        Toast.makeText(getActivity(), R.string.message_select_mission_add, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

	@Override
	public void onDestroyView() {
		final Dialog dialog = getDialog();
		// For a retained fragment, clearing the dismiss message stops the dialog from dismissing
		// the fragment when its view is destroyed during recreation.
		if (dialog != null && getRetainInstance())
			dialog.setDismissMessage(null);

		super.onDestroyView();
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}

		super.onDismiss(dialogInterface);
	}   

    /**
     * Candidate mission copied from the query; the compareTo order is used only when the locale is
     * not English.
     */
    final class MissionItem implements Comparable {
        String title;
        String category;
        int threat;
        int id;
        boolean active;
        boolean story;
        boolean forced;

        @Override
        public int compareTo(Object arg) {

            MissionItem m1, m2;
            m1 = this;
            m2 = (MissionItem) arg;

            // If m1 is active and m2 is not, the result is -1 and m1 sorts first; when both share
            // the same active flag, the titles decide.
            int c = m1.active ? -1 : 1;
            if (m1.active != m2.active) return c;

            c = collator.compare(m1.title, m2.title);
            return c;

        }

    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground inserts the row, and
     * onPostExecute closes the progress dialog and either dismisses this dialog or shows an error
     * toast.
     */
    final class AddMissionTask extends AsyncTask<Long, Void, Boolean> {
        ProgressDialog progressDialog = null;

        // Runs on the background thread
        @Override
        protected Boolean doInBackground(Long... params) {

            // params comes from the execute() call: params[0] is the campaign id.
            return saveMission(params);
        }

        private Boolean saveMission(Long... params) {

            Boolean result = true;
            try {
                int campaignId = params[0].intValue();
                ContentValues mission_values = new ContentValues();

                // The selection index is read on the background thread; it matches the missions
                // order set in onCreateDialog().
                MissionItem m = (MissionItem) missions.get(selectedPosition);
                // Starts from the mission's own threat, which may be raised below.
                int tIdx = m.threat;
                // Escalation applies only to optional missions in Return to Hoth. A last mission
                // at threat 3 in a Side or Threat category raises the threat to 4, and a last
                // Story mission at threat 4 raises it to 5. If that last mission's id is in the
                // forced range, the one before it must also match the category.
                if (!m.story && !m.forced
                        && CampaignType.fromIndex(campaignType) == CampaignType.RETURN_TO_HOTH) {
                        // Example: the chosen mission has threat 2 and the last played one is
                        // "SideH" at threat 3 outside the forced range, so tIdx becomes 4.
                        if (topMissions[0] != null && topMissions[0].threat == 3) {
                            if ( topMissions[0].category.startsWith("Side") || topMissions[0].category.startsWith("Threat") ) {
                                if (MissionType.isForcedRange(topMissions[0].id)) {
                                    if (topMissions[1] != null && (topMissions[1].category.startsWith("Side") || topMissions[1].category.startsWith("Threat")))
                                        tIdx = 4;
                                } else tIdx = 4;
                            }
                        } else if (topMissions[0] != null && topMissions[0].threat == 4  ) {
                            if ( topMissions[0].category.startsWith("Story") ) {
                                if (MissionType.isForcedRange(topMissions[0].id)) {
                                    if (topMissions[1] != null && topMissions[1].category.startsWith("Story"))
                                        tIdx = 5;
                                } else tIdx = 5;
                            }
                        }
                }              
                // The newest played mission's threat acts as a floor: chosen threat 2 with
                // maxThreat 3 gives 3, while an escalated 4 stays 4.
                if (maxThreat > tIdx) {
                    tIdx = maxThreat;
                }
                mission_values.put("campaign_id",
                        campaignId);
                mission_values
                        .put("mission_id",
                                m.id);
                mission_values.put(
                        "mission_name",
                        m.title);
                mission_values.put("threat",
                        tIdx);

                getActivity().getContentResolver().insert(
                        CampaignLogContract.PlayedMission.CONTENT_URI,
                        mission_values);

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
                // Only a successful save closes the mission dialog; after a failure it stays open
                // for another try.
                getDialog().dismiss();
            } else {
                Toast.makeText(getActivity(), R.string.error_adding_mission, Toast.LENGTH_SHORT).show();
            }
        }

        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(getActivity(),
                    "Saving", null, true);

            super.onPreExecute();
        }

    }
}
