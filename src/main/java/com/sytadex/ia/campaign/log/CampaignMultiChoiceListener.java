/*
 * Drives multi-select deletion on the campaign list. Starting the action mode empties the
 * fragment's selectedIds and shows the delete menu. Each check change adds or removes that row id
 * and retitles the bar with the count. Delete hands the selection to
 * CampaignListFragment.deleteSelected and then closes the mode.
 */
package com.sytadex.ia.campaign.log;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

final class CampaignMultiChoiceListener
implements AbsListView.MultiChoiceModeListener{
	final CampaignListFragment fragment;
	
	CampaignMultiChoiceListener(final CampaignListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        // Only the delete item is handled; any other item returns false, so the system may process
        // it.
        boolean res = false;
        switch (item.getItemId()) {
            case R.id.action_delete:
            	CampaignListFragment.deleteSelected(fragment);
                // Finishing the mode after deleting clears the row checks and ends the selection.
                mode.finish();
                res = true;
                break;
            default:
                break;
        }

        return res;
    }
	
	@Override
	public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        // Clearing here makes each new selection start from zero, so ids from an earlier session
        // are not deleted again.
        fragment.selectedIds.clear();
        mode.getMenuInflater().inflate(R.menu.delete_list_context_menu, menu);
        return true;
    }
	
	@Override
	public final void onDestroyActionMode(final ActionMode mode) {

    }
	
	@Override
	public final void onItemCheckedStateChanged(final ActionMode mode, final int position,
            final long id, final boolean checked) {

		if (checked) {
	        fragment.selectedIds.add(id);
		} else {
			 fragment.selectedIds.remove(id);
		}

        // The count fills the format string, for example 2 checked rows give the selected string
        // formatted with 2.
        mode.setTitle(String.format(fragment.getResources().getString(R.string.selected), fragment.selectedIds.size()));
    }
	
	@Override
	public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // Returning false means the menu is not changed after creation.
        return false;
    }
}
