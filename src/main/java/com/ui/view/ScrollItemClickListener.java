/*
 * Forwards a click on an AutoScrollView item to the owner's current listener, passing the list
 * index fixed when the view was built.
 */
package com.ui.view;

import android.view.View;

class ScrollItemClickListener implements View.OnClickListener {

    final int position;
    final AutoScrollView owner;

    ScrollItemClickListener(AutoScrollView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View v) {
        if (owner.clickListener != null) {
            owner.clickListener.onItemSelected(position);
        }
    }


}
