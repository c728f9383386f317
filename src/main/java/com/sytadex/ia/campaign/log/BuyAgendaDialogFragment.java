/*
 * Shows a multi-choice list of agenda cards, each labelled with its influence cost. The list
 * leaves out cards already bought in this campaign, except those whose status is Shuffled. The
 * user may tick cards only while their total cost stays within the available_influence argument.
 * onCreateDialog() runs the query once, copies the rows into Agenda objects, sorts them by locale
 * when the provider did not, and builds label and check-state arrays indexed the same way as
 * agendas. The click listener keeps selectedIndexes, agendaChecked and spentInfluence in step. The
 * replaced Buy button starts SaveAgendasTask, which bulk-inserts one PlayerAgendaCard row per
 * ticked card and closes the dialog only if every row was inserted.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CampaignType;
import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.cardtitles.DeckState;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class BuyAgendaDialogFragment extends DialogFragment {
	/**
	 * agendaNames, agendaChecked and agendas share indexes, and a list position in the dialog is
	 * an index into all three.
	 */
	private CharSequence[] agendaNames;
	private boolean[] agendaChecked;
	/**
	 * Indexes of ticked cards in tick order; each one is counted exactly once in spentInfluence.
	 */
	private final ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
	/**
	 * Open only while loading in onCreateDialog(), which closes it afterwards; onDismiss() closes
	 * it if it is still open.
	 */
	private Cursor cursor = null;
	/**
	 * Null until the first onCreateDialog(). A retained fragment keeps the list, so a rebuilt
	 * dialog skips the query and keeps its ticks.
	 */
	private ArrayList<Agenda> agendas = null;
	/**
	 * The locale collator that Agenda.compareTo() relies on; it is set before any sorting.
	 */
	private Collator collator = null;

	/**
	 * Sum of the costs of ticked cards. It never exceeds availableInfluence, because a tick that
	 * would pass the limit is undone.
	 */
	private int spentInfluence;
	private int availableInfluence;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Load guard: runs only for the first dialog of this retained instance.
		if (agendas == null) {
			long campaignId = this.getArguments().getLong("campaign_id");

			int type = this.getArguments().getInt("campaign_type");
			availableInfluence = this.getArguments().getInt("available_influence");

			String[] projection = new String[] { "AgendaCard._id",
					"cost",
					"mission_id" };
			// For English the provider sorts by the agenda column. Other locales are sorted after
			// loading, by collator on the localized names.
			Locale locale = getResources().getConfiguration().locale;
			collator = Collator.getInstance(locale);
			String sortOrder = null;
			if (locale.getLanguage().equals("en")) {
				sortOrder = "agenda";
			}
			StringBuilder selection = new StringBuilder();

			// For these two campaign types, only cards with mission_id 0 are offered.
			boolean shadowExpansion = type == CampaignType.TWIN_SHADOW.id
					|| type == CampaignType.BESPIN_GAMBIT.id;
			if (shadowExpansion) {
				selection.append("mission_id");
				selection.append("= 0");
				selection.append(" AND ");
			}

			// Drops cards already recorded for this campaign unless their status is Shuffled,
			// which puts them back on offer. Example: a bought card still in play is hidden, while
			// the same card with Shuffled status is listed again.
			selection.append("NOT EXISTS (");
			// Exclude cards already bought, unless shuffled back
			selection.append("SELECT ");
			selection.append("Player_AgendaCard");
			selection.append(".");
			selection.append("_id");
			selection.append(" FROM ");
			selection.append("Player_AgendaCard");
			selection.append(" WHERE ");
			selection.append("AgendaCard");
			selection.append(".");
			selection.append("_id");
			selection.append("=");
			selection.append("Player_AgendaCard");
			selection.append(".");
			selection.append("agendacard_id");
			selection.append(" AND ");
			selection.append("campaign_id");
			selection.append("=");
			selection.append(campaignId);
			selection.append(" AND ");
			selection.append("status");
			selection.append(" != ");
			selection.append(DeckState.Shuffled.value);
			selection.append(")");

			cursor = getActivity().getContentResolver().query(
					CampaignLogContract.AgendaCardBuy.CONTENT_URI, projection,
					selection.toString(), new String[] { "" + campaignId },
					sortOrder);

			assert (cursor != null);

			int costCol = cursor.getColumnIndex("cost");
			int missionIdCol = cursor.getColumnIndex("mission_id");
			int idCol = cursor.getColumnIndex("_id");

			cursor.moveToFirst();
			int cost = 0;
			int id = 0;
			int missionId = 0;
			int count = cursor.getCount();

			agendas = new ArrayList<Agenda>();

			// The loop is bounded by getCount(). An empty result leaves agendas empty, and Buy
			// then only shows a toast.
			for (int i = 0; i < count; i++) {
				Agenda a = new Agenda();

				id = cursor.getInt(idCol);
				a.id = id;
				// The title is a string resource looked up by the card's _id.
				a.name = getResources().getString(CardTitleLookup.getBountyTitle(id));

				cost = cursor.getInt(costCol);
				a.cost = cost;
				
				missionId = cursor.getInt(missionIdCol);
				a.missionId = missionId;

				agendas.add(a);

				cursor.moveToNext();
			}

			// Sorted with the collator through Agenda.compareTo(). This must happen before the
			// labels below are built, since they follow agendas' order.
			if (!locale.getLanguage().equals("en")) {
				Collections.sort(agendas);
			}

			agendaNames = new CharSequence[agendas.size()];

			for (int i = 0; i < agendas.size(); i++) {
				Agenda a = agendas.get(i);
				// Each label is the name followed by the cost and the localized influence word in
				// parentheses.
				agendaNames[i] = a.name + " (" + a.cost + " " + getResources().getString(R.string.influence) + ")";
			}

			// Every card starts unticked; the builder reads this array for the initial check
			// states.
			agendaChecked = new boolean[agendas.size()];

			cursor.close();
			cursor = null;
		}

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View titleView = inflater.inflate(R.layout.custom_alert_dialog_title_view, null);
		TextView titleTextView = (TextView)titleView.findViewById(R.id.cad_title);
		TextView dynamicTextView = (TextView)titleView.findViewById(R.id.cad_cost);
		titleTextView.setText(R.string.buy_agenda);
		String text = getResources().getString(R.string.available_influence) + " " + availableInfluence;
		dynamicTextView.setText(text);
		
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		builder.setCustomTitle(titleView);
		builder.setMultiChoiceItems(agendaNames, agendaChecked,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	                    // Example with availableInfluence 5: ticking a cost-3 card makes
	                    // spentInfluence 3. Ticking a cost-4 card then fails because 3 + 4 > 5, so
	                    // the tick is undone and a toast appears. Unticking the first card brings
	                    // spentInfluence back to 0.
	                    if (isChecked) {
	                        // User selected an item to buy

	                        int itemCost = agendas.get(which).cost;

	                        // On rejection the list view already shows the tick, so it is cleared
	                        // in the view as well as in agendaChecked.
	                        if (spentInfluence + itemCost <= availableInfluence) {
	                            // Buying allowed
	                            selectedIndexes.add(which);
	                            agendaChecked[which] = true;
	                            spentInfluence += itemCost;
	                        } else {
	                            // Buying not allowed
	                            agendaChecked[which] = false;
	                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
	                            Toast t = Toast.makeText(getActivity()
	                                    .getApplicationContext(),
	                                    R.string.error_not_enough_inf_agenda,
	                                    Toast.LENGTH_SHORT);
	                            t.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
	                            t.show();
	                        }

	                    } else if (selectedIndexes.contains(which)) {
	                        // User doesn't want to buy anymore
	                        agendaChecked[which] = false;
	                        // Reached only for a row that was counted when ticked, so exactly its
	                        // cost is given back and spentInfluence never drops below zero.
	                        int itemCost = agendas.get(which).cost;
	                        spentInfluence -= itemCost;
	                        // Integer.valueOf selects remove(Object), so the value is removed
	                        // rather than the element at that position.
	                        selectedIndexes.remove(Integer.valueOf(which));
	                    }
					}
				});
		builder.setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// replaced in onStart()
			}
		})
		.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				BuyAgendaDialogFragment.this.getDialog().cancel();
			}
		});

		return builder.create();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// overriding the default click listener, which causes the dialog to close even
		// when we don't want it to
		AlertDialog dialog = (AlertDialog)getDialog();
		// Placed after super.onStart(), which shows the dialog, because the positive button exists
		// only from then on.
		if (dialog != null) {
			Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

			positiveButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
				    // The campaign id is read again from the arguments and passed as the task's
				    // parameter.
				    if (selectedIndexes.size() > 0) {
				        long campaignId = getArguments().getLong("campaign_id");
						new SaveAgendasTask().execute(campaignId);
				    } else {
				    	Toast.makeText(getActivity(), R.string.message_select_agenda, Toast.LENGTH_SHORT).show();
				    }
				}

			});
		}
	}
	
	@Override
	public void onDestroyView() {
		// Clear the dismiss message of a retained dialog
		if ((getDialog() != null) && getRetainInstance()) {
			// Detaching the dismiss callback keeps the dismissal that comes with view teardown
			// from reaching onDismiss().
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Normally already null, because onCreateDialog() closes the cursor once loading is done.
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		super.onDismiss(dialog);
	}

	/**
	 * Orders agendas by localized name using the fragment's collator, so collator must be set
	 * before sorting.
	 */
	final class Agenda implements Comparable {
		String name;
		int id;
		int cost;
		int missionId;

		@Override
		public final int compareTo(Object another) {
			Agenda a = (Agenda) another;

			return collator.compare(name, a.name);

		}
	}

	/**
	 * Inserts the purchases off the UI thread. The progress dialog spans onPreExecute() to
	 * onPostExecute(), both on the UI thread.
	 */
	final class SaveAgendasTask extends AsyncTask<Long, Void, Boolean> {
		ProgressDialog progressDialog = null;
		
		private Boolean insertAgendas(Long... params) {
			try {
				int campaignId = params[0].intValue();
				// One row per ticked card, in tick order.
				ContentValues[] values = new ContentValues[selectedIndexes.size()];

				for (int i = 0; i < values.length; i++) {
					values[i] = new ContentValues();

					Agenda a = agendas.get(selectedIndexes.get(i));

					values[i].put("campaign_id", campaignId);
					values[i].put("agendacard_id", a.id);
					values[i].put("agendacard_name", a.name);
					values[i].put("cost", a.cost);
					// agenda_mission_id is set only for cards tied to a mission, that is with
					// mission_id above 0.
					if (a.missionId > 0)
						values[i].put("agenda_mission_id", a.missionId);
				}

				// bulkInsert returns the number of rows inserted, and any shortfall is treated as
				// failure.
				int rowsAffected = getActivity().getContentResolver().bulkInsert(
						CampaignLogContract.PlayerAgendaCard.CONTENT_URI, values);
				if (rowsAffected != selectedIndexes.size()) {
					return false;
				}
				Log.i("BuyAgendaDialogFragment", "Purchased Agenda cards: "
						+ rowsAffected);
				return true;
			} catch (Exception e) {
				// Any exception becomes false, so onPostExecute() shows an error toast.
				return false;
			}

		}

		protected Boolean doInBackground(Long... params) {
			return insertAgendas(params);
		}

		protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            
            // On success the whole dialog closes. On failure it stays open with its ticks kept, so
            // Buy can be tried again.
            if (result) {
                BuyAgendaDialogFragment.this.getDialog().dismiss();
            } else {
				Toast
						.makeText(getActivity(), R.string.error_purchasing_agenda,
								Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		protected void onPreExecute() {
			// Indeterminate; it only spins until onPostExecute() dismisses it.
			progressDialog = ProgressDialog.show(getActivity(), "Saving", null, true);
			super.onPreExecute();
		}
	}
}
