/*
 * Cancel-button handler for the delete confirmation dialog; clicking it does nothing, so no rows
 * are deleted.
 */
package com.sytadex.ia.campaign.log;

import android.content.DialogInterface;

final class DeleteCancelListener
implements DialogInterface.OnClickListener{
	final CampaignListFragment.DeleteConfirmDialog dialog;
	
	DeleteCancelListener(final CampaignListFragment.DeleteConfirmDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// cancel: nothing to do
	}
}
