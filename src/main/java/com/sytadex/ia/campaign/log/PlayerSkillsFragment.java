/*
 * Shows one player's XP cards (skills) under a header that displays the player's available XP,
 * using two loaders keyed by id. Loader 2 fills the skill list from PlayerXpCard, and loader 1
 * reads the player's XP columns to compute the header value. A modal multi-select mode collects
 * row ids in selectedIds and deletes them from PlayerXpCard. The add action opens
 * BuySkillsDialogFragment with the player, the character and the available XP read back from the
 * header text.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.ia.campaign.log.cardtitles.CardTitleLookup;
import com.sytadex.ia.campaign.log.provider.CampaignLogContract;

import java.util.ArrayList;

public final class PlayerSkillsFragment extends ListFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    private SkillAdapter adapter = null;
    private ProgressDialog progressDialog = null;
    /**
     * Row ids checked in the current action mode; cleared whenever a new mode starts.
     */
    final ArrayList<Long> selectedIds = new ArrayList<Long>();
    /**
     * The header is inflated in onCreateView and attached in onActivityCreated; xpView holds the
     * available-XP text that the add action parses.
     */
    private View headerView = null;
    private TextView xpView = null;

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        long playerId = getArguments().getLong("player_id");
        String selection;
        // Id 2 loads the skill rows and id 1 loads the player's XP totals; any other id returns
        // null.
        switch (id) {
            case 2:
                getListView().getEmptyView().setVisibility(View.GONE);
                String[] projection = new String[]{"_id", "xpcard_id", "cost"};
                // Filters on the player's id by putting the long value directly into the selection
                // text.
                selection = "player_id= " + playerId;
                loader = new CursorLoader(getActivity().getApplicationContext(),
                        CampaignLogContract.PlayerXpCard.CONTENT_URI, projection, selection,
                        null, null);
                break;
            case 1:
                String[] projection2 = new String[]{"start_xp", "xp_earned", "xp_spent"};
                selection = "_id= " + playerId;
                loader = new CursorLoader(getActivity().getApplicationContext(),
                        CampaignLogContract.Player.CONTENT_URI, projection2, selection,
                        null, null);
                break;
        }
        return loader;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skills_list_view, container, false);
        this.headerView = inflater.inflate(R.layout.skill_header_view, null);
        this.xpView = (TextView)this.headerView.findViewById(R.id.xp);
        return rootView;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        // Called for either loader, and in both cases it clears the adapter's cursor.
        this.adapter.swapCursor(null);
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 2:
                // Only the skill-list load dismisses the progress dialog; the XP load only updates
                // the header.
                adapter.swapCursor(cursor);
                progressDialog.dismiss();
                break;
            case 1:
                cursor.moveToFirst();
                // Reads the player's first row; for example, start 2, earned 5 and spent 3 show
                // "4" in the header.
                int availXp = cursor.getInt(cursor.getColumnIndex("start_xp"))
                        + cursor.getInt(cursor.getColumnIndex("xp_earned"))
                        - cursor.getInt(cursor.getColumnIndex("xp_spent"));
                this.xpView.setText(String.valueOf(availXp));
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.skill_list_menu, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            case R.id.action_add:
                long playerId = getArguments().getLong("player_id");
                long characterId = getArguments().getLong("character_id");
                // Dismisses any existing "dialog" fragment first, so only one such dialog is shown
                // at a time.
                DialogFragment fragment = (DialogFragment)getActivity().getFragmentManager()
                        .findFragmentByTag("dialog");
                if (fragment != null) {
                    fragment.dismiss();
                }
                DialogFragment dialogFragment = new BuySkillsDialogFragment();
                Bundle args = new Bundle();
                args.putLong("player_id", playerId);
                args.putLong("character_id", characterId);
                // The header text is parsed back to a number; if it is empty because the XP load
                // has not finished, 0 is passed.
                String xp = xpView.getText().toString();
                int availXp = 0;
                if (xp != null && xp.length() > 0) {
                    availXp = Integer.parseInt(xp);
                }
                args.putInt("available_xp", availXp);
                dialogFragment.setArguments(args);
                dialogFragment.show(getActivity().getFragmentManager(), "dialog");
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView listView = getListView();
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                boolean value;
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        // Builds an IN clause from the selected ids; for example, ids 3 and 8 give
                        // "_id IN (3,8)".
                        String deletePosClause = "_id"
                                + " IN ("
                                + TextUtils.join(",", selectedIds
                                .toArray()) + ")";
                        try {
                            getActivity().getContentResolver().delete(
                                    CampaignLogContract.PlayerXpCard.CONTENT_URI,
                                    deletePosClause, null);
                            // The success toast reports how many ids were selected, not the count
                            // that the delete call returned.
                            Toast.makeText(
                                    getActivity(),
                                    String.format(getResources().
                                            getString(R.string.message_delete_skills), selectedIds.size()),
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // A failed delete is logged and reported by toast; either way the mode
                            // is finished afterwards.
                            Log.e("PlayerSkillsFragment",
                                    e.getMessage());
                            Toast.makeText(getActivity(),
                                    R.string.error_deleting_skills,
                                    Toast.LENGTH_SHORT).show();
                        }
                        mode.finish();
                        value = true;
                        break;
                    default:
                        value = false;
                        break;
                }
                return value;
            }

            @Override
            public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Starts each selection session empty.
                selectedIds.clear();
                mode.getMenuInflater().inflate(R.menu.delete_list_context_menu, menu);
                return true;
            }

            @Override
            public final void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public final void onItemCheckedStateChanged(ActionMode mode,
                    int position, long id, boolean checked) {
                if (checked) {
                    selectedIds.add(Long.valueOf(id));
                } else {
                    // Long.valueOf makes this remove the id by value, not the element at that
                    // index.
                    selectedIds.remove(Long.valueOf(id));
                }
                mode.setTitle(String.format(
                        getResources().getString(R.string.selected), selectedIds.size()));
            }

            @Override
            public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false reports that the menu was not changed.
                return false;
            }
        });
        // The header is added before setListAdapter, because older platforms reject addHeaderView
        // after an adapter is set.
        getListView().addHeaderView(headerView);
        adapter = new SkillAdapter(getActivity()
                .getApplicationContext());
        setListAdapter(adapter);
        // Both loaders start here. The progress dialog below stays up until loader 2 delivers,
        // whatever happens with loader 1.
        getLoaderManager().initLoader(2, null, this);
        getLoaderManager().initLoader(1, null, this);
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Binds each XP card row; the adapter starts without a cursor, and loader 2 swaps one in.
     */
    private final class SkillAdapter extends CursorAdapter {
        private LayoutInflater inflater = null;
        private final Context context;

        public SkillAdapter(Context context) {
            super(context, null, 0);
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            ViewHolder holder = new ViewHolder();
            View view = this.inflater.inflate(R.layout.skills_list_item_view, viewGroup,
                    false);
            holder.skillName = (TextView)view.findViewById(R.id.sl_skillname);
            view.setTag(holder);
            return view;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder)view.getTag();
            int xpId = cursor.getInt(cursor.getColumnIndex("xpcard_id"));
            // Shows the ability title followed by its cost; for example, a cost of 2 gives "Title
            // (2 xp)" using the xp string.
            holder.skillName.setText(PlayerSkillsFragment.this.getResources().getString(CardTitleLookup
                    .getAbilityTitle(xpId))
                    + " (" + cursor.getString(cursor.getColumnIndex("cost"))
                    + " " + PlayerSkillsFragment.this.getResources().getString(R.string.xp)
                    + ")");
        }

        final class ViewHolder {
            TextView skillName;

            public ViewHolder() {
            }
        }
    }
}
