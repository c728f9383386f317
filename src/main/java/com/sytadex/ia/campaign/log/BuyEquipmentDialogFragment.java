/*
 * Shows a multi-choice list of equipment labelled with cost and tier, limited to items with a cost
 * above zero that this campaign has not bought. The user may tick items only while their total
 * cost stays within the available_credit argument. onCreateDialog() queries once, copies rows into
 * EquipmentItem objects ordered by tier and then name, and builds labels and check states indexed
 * like equipments. The click listener keeps selectedIndexes, equipmentChecked and spentCredit in
 * step. The replaced Buy button starts SaveEquipmentsTask, which bulk-inserts one PlayerEquipment
 * row per ticked item and closes the dialog only if all rows were inserted.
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

import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class BuyEquipmentDialogFragment extends DialogFragment {
	/**
	 * equipmentNames, equipmentChecked and equipments share indexes, and each list position
	 * indexes all three.
	 */
	private CharSequence[] equipmentNames;
	private boolean[] equipmentChecked;
	/**
	 * Indexes of ticked items in tick order; each one is counted exactly once in spentCredit.
	 */
	private final ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
	private Cursor cursor = null;
	private ArrayList<EquipmentItem> equipments = null;
	private Collator collator = null;
	
	/**
	 * Total cost of ticked items. It never exceeds availableCredit, because an over-budget tick is
	 * undone.
	 */
	private int spentCredit;
	private int availableCredit;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
	    // Load guard: a rebuilt dialog of the retained fragment reuses the loaded items and keeps
	    // the current ticks.
	    if (equipments == null) {
			long campaignId = this.getArguments().getLong("campaign_id");
			availableCredit = this.getArguments().getInt("available_credit");
	
			String[] projection = new String[] { "_id", "tier", "cost" };
	        
			Locale locale = getResources().getConfiguration().locale;
			collator = Collator.getInstance(locale);
			String sortOrder = null;
	        // For English the provider returns rows ordered by tier and then name. Other locales
	        // are sorted after loading with the same tier-first rule.
	        if (locale.getLanguage().equals("en")) {
	            sortOrder = "tier" + "," + "name";
	        }

	        // Cost > 0 &&
	        // Not already bought for this campaign
			String selection = "cost"
					+ " > 0 AND NOT EXISTS (SELECT " + "Player_Equipment" + "." + "_id" + " FROM " + "Player_Equipment"
					+ " WHERE " + "Equipment" + "." + "_id" + "=" + "Player_Equipment" + "." + "equipment_id"
					+ " AND " + "campaign_id" + "=" + campaignId + ")";

			// The selection keeps items with a cost above zero that have no Player_Equipment row
			// for this campaign, so a bought item is never offered again here. campaignId is
			// written into the selection text, so no selection arguments are passed.
			cursor = getActivity().getContentResolver().query(
					CampaignLogContract.Equipment.CONTENT_URI, projection, selection, null, sortOrder);

			assert (cursor != null);

			int costCol = cursor.getColumnIndex("cost");
			int idCol = cursor.getColumnIndex("_id");
	        int tierCol = cursor.getColumnIndex("tier");
	
			cursor.moveToFirst();
			int cost = 0;
			int id = 0;
			int count = cursor.getCount();
	
			equipments = new ArrayList<EquipmentItem>();
			
			// The loop is bounded by getCount(). An empty result leaves the list empty, and Buy
			// only shows a toast.
			for (int i = 0; i < count; i++) {
				EquipmentItem e = new EquipmentItem();
	
				id = cursor.getInt(idCol);
				e.id = id;
	
				cost = cursor.getInt(costCol);
				e.cost = cost;
				
				e.tier = cursor.getInt(tierCol);
				// The name is a string resource looked up by the equipment _id.
				e.name = getResources().getString(CardTitleLookup.getEquipmentTitle(id));
	
				equipments.add(e);
	
				cursor.moveToNext();
			}
	        
			// Sorting must come before the labels are built, because the labels take equipments'
			// order.
			if (!locale.getLanguage().equals("en")) {
	            Collections.sort(equipments);
	        }
	        
			equipmentNames = new CharSequence[equipments.size()];
	        
	        for (int i = 0; i < equipments.size(); i++) {
	            EquipmentItem e = equipments.get(i);
				// Example: an item costing 250 in tier 2 reads as its name followed by 250, the
				// credits label and T2 in parentheses.
				equipmentNames[i] = e.name + " (" + e.cost + " "
						+ getResources().getString(R.string.credits) + ", T" + e.tier
						+ ")";
	        }
	        
			// Every item starts unticked, which matches spentCredit starting at zero.
			equipmentChecked = new boolean[equipments.size()];
			
			cursor.close();
			cursor = null;
	    }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View titleView = inflater.inflate(R.layout.custom_alert_dialog_title_view, null);
        TextView titleTextView = (TextView)titleView.findViewById(R.id.cad_title);
        TextView dynamicTextView = (TextView)titleView.findViewById(R.id.cad_cost);
        titleTextView.setText(R.string.buy_equipments);
        String text = getResources().getString(R.string.available_credit) + " " + availableCredit;
        dynamicTextView.setText(text);
        builder.setCustomTitle(titleView);
        // Example with availableCredit 400: ticking a 250 item sets spentCredit to 250. Ticking a
        // 200 item is refused because 450 > 400. Unticking the first item returns spentCredit to
        // 0.
        builder.setMultiChoiceItems(equipmentNames, equipmentChecked,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            // User selected an item to buy

                            int itemCost = equipments.get(which).cost;

                            // On refusal the list view already shows the tick, so it is cleared
                            // there as well as in equipmentChecked.
                            if (spentCredit + itemCost <= availableCredit) {
                                // Buying allowed
                                selectedIndexes.add(which);
                                equipmentChecked[which] = true;
                                spentCredit += itemCost;
                            } else {
                                // Buying not allowed
                                equipmentChecked[which] = false;
                                ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                                Toast t = Toast.makeText(getActivity()
                                        .getApplicationContext(),
                                        R.string.error_not_enough_credit_equipment,
                                        Toast.LENGTH_SHORT);
                                t.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                                t.show();
                            }

                        } else if (selectedIndexes.contains(which)) {
                            // User doesn't want to buy anymore
                            equipmentChecked[which] = false;
                            // Reached only for a row counted when ticked, so just its cost is
                            // returned and spentCredit stays at least zero.
                            int itemCost = equipments.get(which).cost;
                            spentCredit -= itemCost;
                            // Integer.valueOf selects remove(Object), so the value is removed
                            // rather than the element at that index.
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
                BuyEquipmentDialogFragment.this.getDialog().cancel();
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
        // Follows super.onStart(), which shows the dialog, so the positive button already exists
        // here.
        if (dialog != null) {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // With no ticks the dialog stays open and a toast asks for a selection.
                    if (selectedIndexes.size() > 0) {
                        long campaignId = getArguments().getLong("campaign_id");
                        new SaveEquipmentsTask().execute(campaignId);
                    } else {
                        Toast.makeText(getActivity(), R.string.message_select_item, Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }
    }
	
	@Override
	public void onDestroyView() {
		// Clear the dismiss message of a retained dialog
		if ((getDialog() != null) && getRetainInstance()) {
			// Detaching the dismiss callback keeps the dismissal caused by view teardown from
			// reaching onDismiss().
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Usually already null, because onCreateDialog() closes the cursor right after loading.
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		super.onDismiss(dialog);
	}

	/**
	 * Sorts by tier first, then by localized name through the fragment's collator. Example: any
	 * tier 1 item comes before any tier 2 item, and two tier 2 items are ordered by collator on
	 * their names.
	 */
	final class EquipmentItem implements Comparable {
	    String name;
		int id;
		int cost;
		int tier;
        
		@Override
		public final int compareTo(Object another) {
			EquipmentItem e = (EquipmentItem) another;

			if (tier > e.tier) {
				return 1;
			} else if (tier < e.tier) {
				return -1;
			} else {
				return collator.compare(name, e.name);
			}
		}
	}

	/**
	 * Inserts the purchases off the UI thread. The progress dialog is shown in onPreExecute() and
	 * dismissed in onPostExecute(), both on the UI thread.
	 */
	final class SaveEquipmentsTask extends AsyncTask<Long, Void, Boolean> {
		ProgressDialog progressDialog = null;

		private Boolean insertEquipments(Long... params) {
			try {
				int campaignId = params[0].intValue();
				// One row per ticked item, in tick order, linking the equipment _id to the
				// campaign.
				ContentValues[] values = new ContentValues[selectedIndexes.size()];

				for (int i = 0; i < values.length; i++) {
					values[i] = new ContentValues();

					EquipmentItem e = equipments.get(selectedIndexes.get(i));

					values[i].put("campaign_id", campaignId);
					values[i].put("equipment_id", e.id);
				}

				// bulkInsert reports how many rows were inserted; anything short of the tick count
				// counts as failure.
				int rowsAffected = getActivity().getContentResolver().bulkInsert(
						CampaignLogContract.PlayerEquipment.CONTENT_URI, values);
				if (rowsAffected != selectedIndexes.size()) {
					return false;
				}
				Log.i("BuyEquipmentDialogFragment", "Bought Equipments: " + rowsAffected);
				return true;
			} catch (Exception e) {
				// Any exception becomes false, so onPostExecute() shows the error toast instead of
				// crashing.
				return false;
			}

		}

		protected Boolean doInBackground(Long... params) {
			return insertEquipments(params);
		}

		protected void onPostExecute(Boolean result) {
			// On failure the dialog stays open with its ticks, so Buy can be pressed again.
			progressDialog.dismiss();
				
			if (result) {
				BuyEquipmentDialogFragment.this.getDialog().dismiss();
			} else {
				Toast.makeText(getActivity(),
								R.string.error_buying_equipment, Toast.LENGTH_SHORT)
								.show();
			}
		}
		
		@Override
		protected void onPreExecute() {
			// Indeterminate, shown only until onPostExecute() dismisses it.
			progressDialog = ProgressDialog.show(getActivity(), "Saving", null, true);
			super.onPreExecute();
		}
	}
}
