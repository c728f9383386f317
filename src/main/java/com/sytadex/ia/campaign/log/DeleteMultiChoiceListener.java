/*
 * Tracks the items checked in a list's contextual action mode by adding and removing their ids in
 * the owning DeletableListFragment's selectedIds list. It shows the count in the mode title. When
 * the delete action is tapped, it hands the fragment to DeletableListFragment.deleteSelected and
 * then ends the mode.
 */
package com.sytadex.ia.campaign.log;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

final class DeleteMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    /**
     * The fragment whose selectedIds list this listener fills and whose resources format the
     * title.
     */
    final DeletableListFragment fragment;

    DeleteMultiChoiceListener(DeletableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            case R.id.action_delete:
                DeletableListFragment.deleteSelected(this.fragment);
                // The mode is finished only after deleteSelected has run, so the selection is
                // still intact while the deletion happens.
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
        // Clearing at the start of each mode keeps ids from an earlier selection session out of
        // the next delete.
        this.fragment.selectedIds.clear();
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
            this.fragment.selectedIds.add(Long.valueOf(id));
        } else {
            // Long.valueOf makes this remove the matching id by value, not by index.
            this.fragment.selectedIds.remove(Long.valueOf(id));
        }
        mode.setTitle(String.format(
                this.fragment.getResources().getString(R.string.selected),
                this.fragment.selectedIds.size()));
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }
}
