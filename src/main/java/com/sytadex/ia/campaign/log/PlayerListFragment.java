/*
 * Lists the players of the campaign given by the "campaign_id" argument. The rows come from a
 * CursorLoader over PlayerSummary, and PlayerAdapter binds each row to the player's name,
 * character, XP totals, starting equipment and reward. A non-cancelable progress dialog is shown
 * in onActivityCreated and dismissed when the loader delivers. Tapping a row passes the player's
 * and character's ids to the host activity through Listener.
 */
package com.sytadex.ia.campaign.log;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

public final class PlayerListFragment extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    private PlayerAdapter adapter = null;
    private ProgressDialog progressDialog = null;
    /**
     * Host activity, cast in onAttach; list taps are reported to it.
     */
    private Listener listener;

    /**
     * The host activity must implement this, or onAttach throws.
     */
    public interface Listener {
        void onPlayerSelected(long playerId, long characterId);
    }

    /**
     * Starts without a cursor; the loader supplies one through swapCursor.
     */
    final class PlayerAdapter extends CursorAdapter {
        private final Context context;
        private LayoutInflater inflater = null;

        public PlayerAdapter(Context context) {
            super(context, null, 0);
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            // The holder caches the row's TextViews on the view's tag, so bindView does not search
            // for them again when a row is recycled.
            ViewHolder holder = new ViewHolder();
            View view = this.inflater.inflate(R.layout.player_list_item_view, viewGroup,
                    false);
            holder.playerName = (TextView)view.findViewById(R.id.pl_playerName);
            holder.characterName = (TextView)view.findViewById(R.id.pl_characterName);
            holder.xpEarned = (TextView)view.findViewById(R.id.pl_xpEarned);
            holder.xpAvailable = (TextView)view.findViewById(R.id.pl_xpAvailable);
            holder.equipment = (TextView)view.findViewById(R.id.pl_equipment);
            holder.reward = (TextView)view.findViewById(R.id.pl_reward);
            view.setTag(holder);
            return view;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder)view.getTag();
            holder.playerName.setText("Player: " + cursor.getString(cursor.getColumnIndex("name")));
            int characterId = cursor.getInt(cursor.getColumnIndex("character_id"));
            String playerType = cursor.getString(cursor.getColumnIndex("player_type"));
            // Imperial players (matched case-insensitively) get the character title plus an
            // "(imperial)" suffix; other players get the plain title through setText's resource-id
            // overload.
            if (playerType != null && playerType.equalsIgnoreCase("Imperial")) {
                String text = PlayerListFragment.this.getResources().getString(CardTitleLookup.getCharacterTitle
                        (characterId))
                        + " (" + PlayerListFragment.this.getResources().getString(R.string.imperial)
                        + ")";
                holder.characterName.setText(text);
            } else {
                holder.characterName.setText(CardTitleLookup.getCharacterTitle(characterId));
            }
            // A missing XP column counts as 0 instead of failing.
            int columnIndex = cursor.getColumnIndex("xp_spent");
            int xpSpent = columnIndex >= 0 ? cursor.getInt(columnIndex) : 0;
            columnIndex = cursor.getColumnIndex("xp_earned");
            int xpEarned = columnIndex >= 0 ? cursor.getInt(columnIndex) : 0;
            columnIndex = cursor.getColumnIndex("start_xp");
            // The "earned" figure includes the starting XP, and available is that minus spent; for
            // example, start 2, earned 5 and spent 3 show earned 7 and available 4.
            int xpAvailable = xpEarned + (columnIndex >= 0 ? cursor.getInt(columnIndex) :
                    0);
            int availXp = xpAvailable - xpSpent;
            holder.xpEarned.setText(PlayerListFragment.this.getResources().getString(R.string.xp_earned)
                    + ": " + xpAvailable);
            holder.xpAvailable.setText(PlayerListFragment.this.getResources().
                    getString(R.string.xp_available) + ": " + availXp);
            int equipmentId = cursor.getInt(cursor.getColumnIndex("equipment_id"));
            // Visibility is set in both branches because recycled rows may carry the state from an
            // earlier binding.
            if (equipmentId > 0) {
                holder.equipment.setVisibility(View.VISIBLE);
                holder.equipment.setText(PlayerListFragment.this.getResources().getString(R.string.start_equipment)
                        + ": " + PlayerListFragment.this.getResources().getString(CardTitleLookup.getEquipmentTitle(equipmentId)));
                // Character id 17 also gets the fighting-knife entry appended to its equipment
                // line.
                if (characterId == 17) {
                    holder.equipment.append(", " + PlayerListFragment.this.getResources()
                            .getString(R.string.fighting_knife));
                }
            }
            else {
               holder.equipment.setVisibility(View.GONE);
            }
            int rewardId = cursor.getInt(cursor.getColumnIndex("reward_id"));
            if (rewardId > 0) {
                holder.reward.setVisibility(View.VISIBLE);
                holder.reward.setText(PlayerListFragment.this.getResources().getString(R.string.reward)
                        + ": " + PlayerListFragment.this.getResources().getString(CardTitleLookup.getRewardTitle(rewardId)));
            }
            else {
                holder.reward.setVisibility(View.GONE);
            }
        }

        final class ViewHolder {
            TextView playerName;
            TextView characterName;
            TextView xpEarned;
            TextView xpAvailable;
            TextView equipment;
            TextView reward;

            public ViewHolder() {
            }
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Hides the empty view while loading, so "no players" does not flash before the results
        // arrive.
        getListView().getEmptyView().setVisibility(View.GONE);
        long campaignId = getArguments().getLong("campaign_id");
        // Uses the application context and a bound "?" argument for the campaign id.
        return new CursorLoader(getActivity()
                .getApplicationContext(), CampaignLogContract.PlayerSummary.CONTENT_URI,
                null, "campaign_id = ?", new String[]{String.valueOf(campaignId)}, null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player_list_view, container, false);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (Listener) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the activity that failed to implement the interface.
            throw new ClassCastException(activity.toString()
                    + " must implement CampaignListFragment.Listener");
        }
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor hands back the old cursor without closing it, which leaves cursor lifetime to
        // the loader.
        adapter.swapCursor(cursor);
        // The progress dialog is created in onActivityCreated before initLoader, so it exists by
        // the time this runs.
        progressDialog.dismiss();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.player_list_menu, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference when the loader's cursor is about to be closed.
        adapter.swapCursor(null);
    }

    @Override
    public final void onListItemClick(ListView listView, View row, int position, long id) {
        Cursor cursor = adapter.getCursor();
        // The list has no header, so the clicked position is also the cursor position.
        cursor.moveToPosition(position);
        long playerId = cursor.getLong(cursor.getColumnIndex("_id"));
        long characterId = cursor.getLong(cursor.getColumnIndex("character_id"));
        listener.onPlayerSelected(playerId, characterId);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The adapter and progress dialog are set up before initLoader, because onLoadFinished
        // uses both.
        adapter = new PlayerAdapter(getActivity().getApplicationContext());
        setListAdapter(adapter);
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        getLoaderManager().initLoader(1, null, this);
    }
}
