/*
 * Hides the soft keyboard when the fragment's search field loses focus. Nothing happens on gaining
 * focus.
 */
package com.galretix.dscp.ui.coach;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CoachSearchFocusListener implements View.OnFocusChangeListener {

	final CoachOrderStuFragment owner;
	
	CoachSearchFocusListener(CoachOrderStuFragment coachOrderStuFragment) {
		this.owner = coachOrderStuFragment;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			InputMethodManager inputMethodManager = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The window token comes from the search field, so the keyboard opened for that field
			// is the one dismissed.
			inputMethodManager.hideSoftInputFromWindow(owner.searchEdit.getWindowToken(), 0);
		}
	}

}
