/*
 * A dialog button listener that holds an ItemDialog and does nothing on click, so the button only
 * triggers the dialog's default dismissal.
 */
package com.sytadex.ia.campaign.log;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final DeletableListFragment.ItemDialog owner;

    DismissClickListener(DeletableListFragment.ItemDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
