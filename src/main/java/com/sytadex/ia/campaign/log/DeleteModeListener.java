/*
 * Tracks the rows checked in the list's multi-choice action mode, shows their count as the mode's
 * title, and on the delete action calls DeletableListFragment.deleteSelected before closing the
 * mode.
 */
package com.sytadex.ia.campaign.log;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

/**
 * Contextual action mode for a DeletableListFragment, which keeps the checked row ids in
 * outer.selectedIds.
 */
final class DeleteModeListener implements AbsListView.MultiChoiceModeListener {
    final DeletableListFragment outer;
    DeleteModeListener(DeletableListFragment outer) {
        this.outer = outer;
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Each new action mode starts with an empty selection, so ids from an earlier mode do not
        // carry over.
        outer.selectedIds.clear();
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.delete_list_context_menu, menu);
        return true;
    }

    public void onItemCheckedStateChanged(ActionMode mode, int position,
            long id, boolean checked) {
        if (checked == true) {
            outer.selectedIds.add(id);

        } else {
            outer.selectedIds.remove(id);
        }
        // The title counts adapter row ids, e.g. checking two rows shows "2 selected".
        mode.setTitle(outer.selectedIds.size() + " selected");
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Respond to clicks on the actions in the CAB
        switch (item.getItemId()) {
        case R.id.action_delete:
            DeletableListFragment.deleteSelected(outer);
            mode.finish(); // Action picked, so close the CAB
            return true;
        default:
            return false;
        }
    }

    public void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }
}
