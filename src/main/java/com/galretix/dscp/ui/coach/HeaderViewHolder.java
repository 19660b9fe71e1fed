/*
 * Caches the header row's text view in the row's tag, so recycled header rows skip findViewById.
 */
package com.galretix.dscp.ui.coach;

import android.widget.TextView;

final class HeaderViewHolder {
	TextView headerText;
	// The enclosing adapter.
	final StudentListAdapter adapter;
	
	HeaderViewHolder(StudentListAdapter adapter) {
		this.adapter = adapter;
	}
}
