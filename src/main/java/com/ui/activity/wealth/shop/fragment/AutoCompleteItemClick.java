/*
 * Completion-list click listener handed to the agent code box by BindAgentFragment; it keeps the
 * view's default pick handling.
 */
package com.ui.activity.wealth.shop.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ui.view.AutoCompleteTextView;

class AutoCompleteItemClick extends AutoCompleteTextView.CompletionClickListener {
    final BindAgentFragment fragment;

    AutoCompleteItemClick(BindAgentFragment bindAgentFragment, AutoCompleteTextView completeTextView) {
        // CompletionClickListener is an inner class of AutoCompleteTextView, so this qualified
        // call binds the listener to the given view.
        completeTextView.super();
        this.fragment=bindAgentFragment;
    }

    @Override
    public void onItemClick(AdapterView arg0, View view, int pos,
                            long arg3) {
        // Only the inherited behaviour runs.
        super.onItemClick(arg0, view, pos, arg3);

    }
}
