/*
 * Lists campaigns from the campaign summary provider through a CursorLoader, showing a spinner
 * until the first load arrives. Each row shows the campaign's stats and a settings icon that flags
 * an incomplete setup. The host activity, which must implement Listener, is told when to create,
 * open or edit a campaign. Tapping a campaign opens it straight away if its setup is complete and
 * otherwise asks first. Selected campaigns are deleted in two steps: deleteSelected shows
 * DeleteConfirmDialog, and its delete button calls delete(), which removes every id in selectedIds
 * with one provider call.
 */
package com.sytadex.ia.campaign.log;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import com.sytadex.ia.campaign.log.cardtitles.CampaignType;
import com.sytadex.ia.campaign.log.cardtitles.DateFormatUtility;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.util.ArrayList;

public final class CampaignListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

   /**
    * The host activity, set in onAttach.
    */
   private Listener listener;

   private CampaignListAdapter adapter = null;
   private ProgressDialog progressDialog = null;
   /**
    * Campaign ids used by delete() and by the confirmation dialog's count; package visibility lets
    * other classes in this package reach it.
    */
   final ArrayList<Long> selectedIds = new ArrayList<Long>();

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // A host that does not implement Listener fails here with a clearer message.
      try {
         listener = (Listener) activity;
      }
      catch (ClassCastException ex) {
         throw new ClassCastException(activity.toString() + " must implement " +
            "CampaignListFragment.Listener");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.campaign_list_view, container, false);
      getActivity().getActionBar().setTitle(R.string.app_name);

      return rootView;
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.campaign_list_menu, menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
      case R.id.action_newCampaign:
         listener.onNewCampaign();
         return true;
      default:
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Needed for onCreateOptionsMenu to be called at all.
      setHasOptionsMenu(true);

      ListView listView = getListView();

      // Long-press starts a multi-select action mode driven by CampaignMultiChoiceListener, which
      // is given this fragment.
      listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
      listView.setMultiChoiceModeListener(new CampaignMultiChoiceListener(this));

      // The adapter starts with no cursor; onLoadFinished supplies it.
      adapter = new CampaignListAdapter(getActivity().getApplicationContext());
      setListAdapter(adapter);

      // Not cancelable, so the list cannot be used until the first load hides the spinner.
      progressDialog = new ProgressDialog(
         getActivity(), R.style.MyTheme);

      progressDialog.setCancelable(false);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.show();

      // initLoader reuses an existing loader with id 1 instead of querying again.
      getLoaderManager().initLoader(1, null, this);
   }

   @Override
   public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      // The empty view is hidden while the query runs, so it does not show before any data
      // arrives.
      getListView().getEmptyView().setVisibility(View.GONE);

      String orderBy = "status DESC, " +
            "_id DESC";

      return new CursorLoader(
         getActivity().getApplicationContext(),
         CampaignLogContract.CampaignSummary.CONTENT_URI,
         null,
         null,
         null,
         orderBy);
   }

   @Override
   public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
      // The loader owns this cursor; the adapter only shows it.
      adapter.swapCursor(data);
      progressDialog.dismiss();
   }

   @Override
   public void onLoaderReset(Loader<Cursor> loader) {
      // Drops the adapter's reference once the loader's cursor is no longer valid.
      adapter.swapCursor(null);
   }

   @Override
   public void onListItemClick(ListView listView, View row, int position, long id) {
      // getItem returns the adapter's cursor, so the row's columns are read from it at this
      // position.
      Cursor cur = (Cursor) adapter.getItem(position);
      cur.moveToPosition(position);

      final long campaignId = cur.getLong(cur.getColumnIndex("_id"));
      final String campaignName = cur.getString(cur.getColumnIndex("name"));
      final int campaignType = cur.getInt(cur.getColumnIndex("campaign_type"));

      int numEmpirePlayers = cur.getInt(cur.getColumnIndex("num_imperial_players"));
      int numRebelPlayers = cur.getInt(cur.getColumnIndex("num_rebel_players"));
      int numAgendaSets = cur.getInt(cur.getColumnIndex("num_agenda_sets"));
      int numSidePlots = cur.getInt(cur.getColumnIndex("num_side_missions"));
      int numThreatPlots = cur.getInt(cur.getColumnIndex("num_threat_missions"));

      // These campaigns need no side missions.
      boolean noSideMissionsNeeded = (campaignType == CampaignType.TWIN_SHADOW.id ||
            campaignType == CampaignType.BESPIN_GAMBIT.id);

      // Opens directly only if there are imperial players, rebel players and agenda sets, plus
      // side missions unless the type is TWIN_SHADOW or BESPIN_GAMBIT, plus threat missions if the
      // type is RETURN_TO_HOTH. Example: a TWIN_SHADOW campaign with 1 imperial and 3 rebel
      // players, 1 agenda set and no side or threat missions opens directly.
      if (numEmpirePlayers != 0 &&
            numRebelPlayers != 0 &&
            numAgendaSets != 0 &&
            (numSidePlots != 0 || noSideMissionsNeeded) &&
            (numThreatPlots != 0 || campaignType != CampaignType.RETURN_TO_HOTH.id)) {
         listener.onCampaignSelected(campaignId, campaignName, campaignType);
      }
      else {
         // An incomplete setup gets a yes/no prompt; yes opens the campaign anyway.
         View view = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_dialog_title_view, null);
         ((TextView)view.findViewById(R.id.cad_title)).setText(R.string.message_setup_incomplete);

         new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
         .setCustomTitle(view)
         .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               listener.onCampaignSelected(campaignId, campaignName, campaignType);
            }
         })
         .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // Do nothing here.
            }
         })
         .create()
         .show();
      }
   }

   /**
    * Asks before the selected campaigns are deleted, each with its whole log; the dialog's delete
    * button runs the delete.
    */
   static void deleteSelected(CampaignListFragment fragment) {
      DeleteConfirmDialog dialog = new DeleteConfirmDialog();
      // The target fragment is how DeleteConfirmDialog reaches this fragment's selectedIds and
      // delete().
      dialog.setTargetFragment(fragment, 0);
      dialog.show(fragment.getActivity().getFragmentManager(), "dialog");
   }

   /** Deletes the selected campaigns; the provider's delete takes each one's whole log with it. */
   void delete() {
      // Need to build a nice "IN (1, 3, 5)" so we can delete all of the selects in
      // one call.
      StringBuilder selection = new StringBuilder();
      // Example: selectedIds [1, 3, 5] gives "_id IN (1,3,5)".
      selection.append("_id");
      selection.append(" IN (");
      selection.append(TextUtils.join(",", selectedIds.toArray()));
      selection.append(")");

      try {
         ContentResolver cr = getActivity().getContentResolver();
         // No selection args are needed because the ids are Long values written into the clause as
         // numbers.
         cr.delete(CampaignLogContract.Campaign.CONTENT_URI,
               selection.toString(),
               null);

         // The count shown is the number of selected ids, not the count returned by the provider.
         Toast toast = Toast.makeText(
               getActivity(),
               String.format(getResources().getString(R.string.message_delete_items), selectedIds.size()),
               Toast.LENGTH_SHORT);
         toast.show();

      }
      catch (Exception ex) {
         Log.e(CampaignListFragment.class.getSimpleName(), ex.getMessage());
         Toast.makeText(getActivity(), R.string.error_deleting_missions, Toast.LENGTH_SHORT).show();
      }
   }

   /** Asks before the delete runs; cancelling keeps the campaigns. */
   public static final class DeleteConfirmDialog extends DialogFragment {
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         // Relies on deleteSelected having set this fragment as the target.
         final CampaignListFragment fragment = (CampaignListFragment) getTargetFragment();
         int count = fragment.selectedIds.size();
         AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
               .setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     fragment.delete();
                  }
               });
         // One campaign uses the singular message; more use the plural one with the count
         // formatted in.
         if (count == 1) {
            builder.setMessage(R.string.message_confirm_delete_campaign)
                  .setNegativeButton(android.R.string.cancel, new DeleteCancelListener(this));
         }
         else {
            builder.setMessage(getResources().getString(R.string.message_confirm_delete_campaigns, count))
                  .setNegativeButton(android.R.string.cancel, new DeleteCancelListener(this));
         }
         return builder.create();
      }
   }

   /**
    * Callbacks the host activity must implement.
    */
   public interface Listener {
      /** Called when this hosting activity should open the new campaign fragment.  */
      void onNewCampaign();

      /**
       * Gets the campaign's _id, name and campaign_type from the tapped row.
       */
      void onCampaignSelected(long id, String title, int type);

      /**
       * Fired by a row's settings icon with that row's id and type.
       */
      void onCampaignChanged(long id, int type);
   }

   /**
    * newView inflates a row and caches its views in a ViewHolder; bindView fills them from the
    * cursor each time a row is shown or recycled.
    */
   final class CampaignListAdapter extends CursorAdapter {
      private final Context context;

      final class ViewHolder {
         TextView title;
         TextView type;
         TextView rebelWins;
         TextView rebelXp;
         TextView rebelCredit;
         TextView imperialXp;
         TextView imperialInfluence;
         TextView imperialWins;
         TextView missionStatus;
         TextView winBy;
         ImageView setupImage;
         TextView startDate;
         TextView endDate;
      }

      private LayoutInflater inflater = null;

      public CampaignListAdapter(Context context) {
         // No cursor and no flags, so it never requeries on its own; cursors come only from the
         // loader through swapCursor.
         super(context, null, 0);

         this.context = context;
         inflater = LayoutInflater.from(this.context);
      }

      @Override
      public void bindView(View v, Context context, final Cursor cur) {
         // The holder was stored on the view by newView.
         ViewHolder vh = (ViewHolder)v.getTag();

         vh.title.setText(cur.getString(cur.getColumnIndex("name")));

         String status = cur.getString(cur.getColumnIndex("status"));
         // Any status other than "completed" (case ignored) is shown as in progress.
         String statusLabel = (status.equalsIgnoreCase("completed") ? getResources().getString(R.string.completed) : getResources().getString(R.string.in_progress));
         vh.missionStatus.setText(getResources().getString(R.string.status) + ": " + statusLabel);

         final long campaignId = cur.getLong(cur.getColumnIndex("_id"));
         // The icon's tag holds this row's id, and the listener reads it back at click time;
         // rebinding replaces both when a row is recycled.
         vh.setupImage.setTag(campaignId);
         final int campaignType = cur.getInt(cur.getColumnIndex("campaign_type"));
         final CampaignType campType = CampaignType.fromIndex(campaignType);

         vh.type.setText(campType.titleRes);

         vh.setupImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listener.onCampaignChanged((Long) view.getTag(), campaignType);
            }
         });

         int rebelWins = cur.getInt(cur.getColumnIndex("rebel_wins"));
         int empireWins = cur.getInt(cur.getColumnIndex("imperial_wins"));
         int empireXp = cur.getInt(cur.getColumnIndex("imperial_xp"));
         // Shown XP is the stored XP plus the type's startXp; example: stored 4 and startXp 2 show
         // 6.
         final int empireNetXp = empireXp + campType.startXp;
         int rebelXp = cur.getInt(cur.getColumnIndex("rebel_xp"));
         final int rebelNetXp = rebelXp + campType.startXp;
         int baseRebelCredit = cur.getInt(cur.getColumnIndex("credit"));

         int empireInfluence = cur.getInt(cur.getColumnIndex("influence"));

         String startDate = DateFormatUtility.formatDate(cur.getString(cur.getColumnIndex("start_date")));

         vh.startDate.setText(getResources().getString(R.string.start_date) + ": " + startDate);

         // Recycled rows may have shown a finished campaign, so the else branch clears and hides
         // those fields.
         if (status.equalsIgnoreCase("completed")) {
            vh.winBy.setVisibility(View.VISIBLE);

            String winner = cur.getString(cur.getColumnIndex("win_by"));
            // Any winner other than "Rebel" (case ignored) is shown as the empire.
            String winLabel = (winner.equalsIgnoreCase("Rebel") ? getResources().getString(R.string.rebel) : getResources().getString(R.string.empire));
            vh.winBy.setText(getResources().getString(R.string.win_by) + ": " + winLabel);

            String endDate = cur.getString(cur.getColumnIndex("last_played"));

            // A completed campaign may have no last_played date; the end date is then left blank.
            if (endDate != null) {
               endDate = DateFormatUtility.formatDate(endDate);

               vh.endDate.setText(getResources().getString(R.string.end_date) + ": " + endDate);
            }
            else {
               vh.endDate.setText("");
            }
         }
         else {
            vh.winBy.setText("");
            vh.winBy.setVisibility(View.GONE);
            vh.endDate.setText("");
         }

         int numEmpirePlayers = cur.getInt(cur.getColumnIndex("num_imperial_players"));
         int numRebelPlayers = cur.getInt(cur.getColumnIndex("num_rebel_players"));

         int numAgendaSets = cur.getInt(cur.getColumnIndex("num_agenda_sets"));
         int numSidePlots = cur.getInt(cur.getColumnIndex("num_side_missions"));
         int numThreatPlots = cur.getInt(cur.getColumnIndex("num_threat_missions"));

         // Same types as noSideMissionsNeeded in onListItemClick(); these skip the side-mission requirement.
         boolean hasEtfThreat = (campType == CampaignType.TWIN_SHADOW || campType == CampaignType.BESPIN_GAMBIT);

         // The reverse of the open-directly test in onListItemClick, so the warning icon marks
         // exactly the campaigns that open with a prompt.
         if (numEmpirePlayers == 0 ||
               numRebelPlayers == 0 ||
               numAgendaSets == 0 ||
               (numSidePlots == 0 && !hasEtfThreat) ||
               (numThreatPlots == 0 && campType == CampaignType.RETURN_TO_HOTH)) {
            vh.setupImage.setImageResource(R.drawable.ic_action_settings_warning);
         }
         else {
            vh.setupImage.setImageResource(R.drawable.ic_action_settings);
         }

         // Stored credit plus the type's startCredit for each rebel player; example: 100 stored,
         // startCredit 300 and 4 rebels give 1300.
         final int rebelCredit = baseRebelCredit +
               campType.startCredit*numRebelPlayers;

         vh.rebelWins.setText(getResources().getString(R.string.rebel_win) + ": " + rebelWins);
         vh.rebelCredit.setText(getResources().getString(R.string.camp_credits) + ": " + rebelCredit);
         vh.rebelXp.setText("    " + getResources().getString(R.string.xp) + ": " + rebelNetXp);
         vh.imperialXp.setText(getResources().getString(R.string.xp) + ": " + empireNetXp);
         vh.imperialInfluence.setText(getResources().getString(R.string.camp_inf) + ": " + empireInfluence);
         vh.imperialWins.setText(getResources().getString(R.string.imperial_win) + ": " + empireWins);
      }

      @Override
      public View newView(Context context, Cursor cur, ViewGroup parent) {
         ViewHolder vh = new ViewHolder();

         // Not attached here, because the ListView adds the returned row itself.
         View v = inflater.inflate(R.layout.campaign_list_item_view, parent, false);

         vh.title = (TextView)v.findViewById(R.id.cl_campaignName);
         vh.type = (TextView)v.findViewById(R.id.cl_campaignType);

         vh.rebelWins = (TextView)v.findViewById(R.id.cl_rebelWins);
         vh.rebelXp = (TextView)v.findViewById(R.id.cl_rebelXP);
         vh.rebelCredit = (TextView)v.findViewById(R.id.cl_rebelCredit);

         vh.imperialXp = (TextView)v.findViewById(R.id.cl_impXP);
         vh.imperialInfluence = (TextView)v.findViewById(R.id.cl_impInf);
         vh.imperialWins = (TextView)v.findViewById(R.id.cl_impWins);

         vh.missionStatus = (TextView)v.findViewById(R.id.cl_missionStatus); // In Progress/Completed
         vh.winBy = (TextView)v.findViewById(R.id.cl_campaignWinBy);
         vh.setupImage = (ImageView)v.findViewById(R.id.cl_setup_image);

         vh.startDate = (TextView)v.findViewById(R.id.cl_start_date);
         vh.endDate = (TextView)v.findViewById(R.id.cl_end_date);

         // bindView reads this holder back instead of calling findViewById again.
         v.setTag(vh);
         return v;
      }
   }
}
