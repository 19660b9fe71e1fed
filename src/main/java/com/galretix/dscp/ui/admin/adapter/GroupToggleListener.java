/*
 * Handles clicks on a pass-rate group header and toggles that one group in the adapter's
 * ExpandableListView, using the expanded state captured when the header was bound.
 */
package com.galretix.dscp.ui.admin.adapter;

import android.view.View;

final class GroupToggleListener implements View.OnClickListener {

    final AdminPassRateAdapter adapter;
    private final int groupPosition;
    private final boolean expanded;
    
    GroupToggleListener(final AdminPassRateAdapter adapter, final boolean expanded, final int groupPosition) {
        this.adapter = adapter;
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public final void onClick(final View view) {
        // Acts on the stored flag, not on the list's current state.
        if(expanded) {
            adapter.listView.collapseGroup(groupPosition);
        } else {
            adapter.listView.expandGroup(groupPosition);
        }
    }
    
}
