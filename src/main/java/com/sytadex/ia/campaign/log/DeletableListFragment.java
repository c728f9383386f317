/*
 * Shows one of three per-campaign lists, picked by the "list" argument. That value (0, 1 or 2)
 * indexes the parallel arrays LISTS, TABLES, TABLE_NAMES and CARD_IDS. Loader 0 fills ItemAdapter
 * with the rows. Loader 1 runs for every list except REWARDS and returns one row of sums, which
 * onLoadFinished folds into the credit or influence shown above the list. The add menu item passes
 * that figure to a buy or add dialog, a row click passes the row's ids to ItemDialog and then on
 * to AssignPlayerDialogFragment, and deleteSelected removes whatever ids selectedIds holds when it
 * is called.
 */
package com.sytadex.ia.campaign.log;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.util.ArrayList;

/**
 * The equipment, the rewards or the agenda cards of a campaign (the "list" argument says which),
 * each row the card's title and the player who holds it, with the available credit or influence
 * above the list, multi-select delete, a menu that buys or adds more, and a dialog that hands an
 * item to another player.
 */
public final class DeletableListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Values of the "list" argument; each is also the index into LISTS, TABLES, TABLE_NAMES and
     * CARD_IDS, so the arrays must keep this order.
     */
    public static final int EQUIPMENT = 0;
    public static final int REWARDS = 1;
    public static final int AGENDA_CARDS = 2;

    /**
     * Query URIs for loader 0, in the order EQUIPMENT, REWARDS, AGENDA_CARDS.
     */
    private static final Uri[] LISTS = {CampaignLogContract.PlayerEquipmentList.CONTENT_URI,
            CampaignLogContract.PlayerRewardList.CONTENT_URI, CampaignLogContract.PlayerAgendaCardList.CONTENT_URI};
    /**
     * Plain table URIs that deleteSelected deletes from, in the same order as LISTS.
     */
    private static final Uri[] TABLES = {CampaignLogContract.PlayerEquipment.CONTENT_URI,
            CampaignLogContract.PlayerReward.CONTENT_URI, CampaignLogContract.PlayerAgendaCard.CONTENT_URI};
    /**
     * Used to qualify _id and player_id in the projection and in the sort order, so they must
     * match the provider's table names.
     */
    private static final String[] TABLE_NAMES = {"Player_Equipment", "Player_Reward", "Player_AgendaCard"};
    /**
     * Column holding the card number in each table; it is aliased to card_id so the adapter reads
     * it at index 1 for every list.
     */
    private static final String[] CARD_IDS = {"equipment_id", "reward_id", "agendacard_id"};

    /**
     * Row ids to delete; package-visible rather than private, and joined by deleteSelected into
     * its IN clause.
     */
    final ArrayList<Long> selectedIds = new ArrayList<Long>();
    private ItemAdapter adapter;
    private TextView availableView;
    /**
     * Last computed credit or influence; it stays 0 for REWARDS and until loader 1 returns a row.
     */
    private int available;

    /**
     * Reads the arguments on every call; a Bundle with no "list" key yields 0, which is EQUIPMENT.
     */
    private int list() {
        return getArguments().getInt("list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.deletable_list_view, container, false);
        availableView = (TextView) rootView.findViewById(R.id.available);
        // Rewards have no spendable figure, so their line is hidden and onActivityCreated starts
        // no sums loader for them.
        availableView.setVisibility(list() == REWARDS ? View.GONE : View.VISIBLE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Modal multi-choice starts an action mode once a row is checked; the listener is handed
        // this fragment.
        getListView().setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        getListView().setMultiChoiceModeListener(new DeleteMultiChoiceListener(this));
        adapter = new ItemAdapter(getActivity().getApplicationContext());
        setListAdapter(adapter);
        // Loader ids matter: onCreateLoader and onLoadFinished both switch on 0 for the rows and 1
        // for the sums.
        getLoaderManager().initLoader(0, null, this);
        if (list() != REWARDS) {
            getLoaderManager().initLoader(1, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The campaign arrives as a long and is bound as a string in every selection argument
        // below.
        String campaignId = String.valueOf(getArguments().getLong("campaign_id"));
        String table = TABLE_NAMES[list()];
        if (id == 1) {
            // The sums bind the campaign once for each of their placeholders.
            boolean credit = list() == EQUIPMENT;
            // Credit binds the same campaign id six times and influence twice; the count has to
            // match the placeholders the provider uses for that URI.
            return new CursorLoader(getActivity().getApplicationContext(),
                    credit ? CampaignLogContract.AvailableCredit.CONTENT_URI : CampaignLogContract.AvailableInfluence.CONTENT_URI,
                    null, null, credit ? new String[]{campaignId, campaignId, campaignId, campaignId, campaignId, campaignId}
                            : new String[]{campaignId, campaignId}, null);
        }
        // Column order is fixed: 0 row _id, 1 card_id, 2 player_id, 3 character_id, the indexes
        // that bindView and onListItemClick read. Agenda cards have no holder, so both player
        // columns come back NULL.
        String[] projection = {table + "._id AS _id", CARD_IDS[list()] + " AS card_id",
                list() == AGENDA_CARDS ? "NULL AS player_id" : table + ".player_id",
                list() == AGENDA_CARDS ? "NULL AS character_id" : "Player.character_id"};
        // The equipment list has no placeholder of its own, so the campaign comes as the selection.
        return list() == EQUIPMENT
                ? new CursorLoader(getActivity().getApplicationContext(), LISTS[EQUIPMENT], projection,
                        "Player_Equipment.campaign_id = ?", new String[]{campaignId}, table + "._id")
                : new CursorLoader(getActivity().getApplicationContext(), LISTS[list()], projection,
                        null, new String[]{campaignId}, table + "._id");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Loader 0 hands its cursor to the adapter; swapCursor does not close the old cursor,
        // which is left to the loader.
        if (loader.getId() == 0) {
            adapter.swapCursor(cursor);
        } else if (cursor.moveToFirst()) {
            // Credit is columns 0+1-2+3-4-5; for example 100, 50, 30, 20, 10, 5 gives 125.
            // Influence is column 0 minus column 1. An empty result leaves the previous figure and
            // text unchanged.
            available = list() == EQUIPMENT
                    ? cursor.getInt(0) + cursor.getInt(1) - cursor.getInt(2) + cursor.getInt(3)
                            - cursor.getInt(4) - cursor.getInt(5)
                    : cursor.getInt(0) - cursor.getInt(1);
            // The text is the localized label, a space, and then the number.
            availableView.setText(getResources().getString(list() == EQUIPMENT ? R.string.available_credit
                    : R.string.available_influence) + " " + available);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor so it stops reading one that the loader is about to close.
        adapter.swapCursor(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.deletable_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_add) {
            return super.onOptionsItemSelected(item);
        }
        Bundle arguments = new Bundle();
        arguments.putLong("campaign_id", getArguments().getLong("campaign_id"));
        arguments.putInt("campaign_type", getArguments().getInt("campaign_type"));
        // Both keys carry the same figure: credit when the list is EQUIPMENT, and influence when
        // it is AGENDA_CARDS.
        arguments.putInt("available_credit", available);
        arguments.putInt("available_influence", available);
        DialogFragment dialog = list() == EQUIPMENT ? new BuyEquipmentDialogFragment()
                : list() == REWARDS ? new AddRewardDialogFragment() : new BuyAgendaDialogFragment();
        dialog.setArguments(arguments);
        dialog.show(getActivity().getFragmentManager(), "dialog");
        return true;
    }

    @Override
    public void onListItemClick(ListView listView, View row, int position, long id) {
        // Agenda rows carry NULL player and character ids, and clicks on them open nothing.
        if (list() == AGENDA_CARDS) {
            return;
        }
        Cursor cursor = adapter.getCursor();
        // Cursor position equals list position because the adapter shows every cursor row in
        // order.
        cursor.moveToPosition(position);
        Bundle arguments = new Bundle();
        arguments.putLong("campaign_id", getArguments().getLong("campaign_id"));
        arguments.putInt("list", list());
        // Index 2 is player_id, 0 is the row _id and 1 is card_id, as set by the projection. The
        // row key's name depends on the list, while the card number always goes under
        // key_eq_or_rew_id.
        arguments.putLong("key_player_id", cursor.getLong(2));
        arguments.putLong(list() == EQUIPMENT ? "key_equipment_id" : "key_reward_id", cursor.getLong(0));
        arguments.putLong("key_eq_or_rew_id", cursor.getLong(1));
        ItemDialog dialog = new ItemDialog();
        dialog.setArguments(arguments);
        dialog.show(getActivity().getFragmentManager(), "dialog");
    }

    /** Deletes the checked rows from the list's table; the provider's notice refreshes the list. */
    static void deleteSelected(DeletableListFragment fragment) {
        // Ids [4, 7] give "_id IN (4,7)"; each Long is joined in its decimal string form.
        String selection = "_id IN (" + TextUtils.join(",", fragment.selectedIds.toArray()) + ")";
        try {
            fragment.getActivity().getContentResolver().delete(TABLES[fragment.list()], selection, null);
            // The message counts the ids that were asked for, not the number of rows the delete
            // reported.
            Toast.makeText(fragment.getActivity(), String.format(fragment.getResources().getString(R.string.message_delete_items),
                    fragment.selectedIds.size()), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // Any exception from the delete is shown as a short toast instead of being thrown on.
            Toast.makeText(fragment.getActivity(), R.string.error_deleting_missions, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a card number to a string resource id for that list's kind; any value other than
     * EQUIPMENT or REWARDS uses the bounty lookup.
     */
    private static int title(int list, int cardId) {
        return list == EQUIPMENT ? CardTitleLookup.getEquipmentTitle(cardId)
                : list == REWARDS ? CardTitleLookup.getRewardTitle(cardId) : CardTitleLookup.getBountyTitle(cardId);
    }

    /** One equipment item or reward: hands it to a player. */
    public static final class ItemDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the arguments onListItemClick set; for the title, the card number is narrowed
            // from long to int.
            boolean equipment = getArguments().getInt("list") == EQUIPMENT;
            return new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setTitle(title(getArguments().getInt("list"), (int) getArguments().getLong("key_eq_or_rew_id")))
                    .setPositiveButton(equipment ? R.string.assign_player_equipment : R.string.assign_player_reward,
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    AssignPlayerDialogFragment assign = new AssignPlayerDialogFragment();
                                    // Passes the same Bundle on, so the assign dialog receives the
                                    // campaign, list, player and row ids unchanged.
                                    assign.setArguments(getArguments());
                                    assign.show(getActivity().getFragmentManager(), "dialog");
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
                    .create();
        }
    }

    /** Rows of the card's title and the holder's name. */
    private final class ItemAdapter extends CursorAdapter {
        /**
         * Built once from the context given at construction and reused for every row.
         */
        private final LayoutInflater inflater;

        ItemAdapter(Context context) {
            // Starts with no cursor and flags 0, so it neither requeries nor observes changes;
            // data arrives only through loader 0's swapCursor.
            super(context, null, 0);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // The activated two-line layout highlights rows while they are checked during
            // multi-select.
            return inflater.inflate(android.R.layout.simple_list_item_activated_2, parent, false);
        }

        /**
         * Line one is the card title from column 1; line two is the holder's character name from
         * column 3, or empty when that column is NULL, as it is for every agenda card.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view.findViewById(android.R.id.text1)).setText(title(list(), cursor.getInt(1)));
            ((TextView) view.findViewById(android.R.id.text2)).setText(cursor.isNull(3) ? ""
                    : getResources().getString(CardTitleLookup.getCharacterTitle(cursor.getInt(3))));
        }
    }
}
