/*
 * Jumps the all-students list to the first entry for the letter touched on the side index bar.
 */
package com.galretix.dscp.ui.coach;

import com.galretix.dscp.widget.CoachMyAllstuSidebar.OnTouchingLetterChangedListener;

final class CoachSidebarTouchListener implements OnTouchingLetterChangedListener {

    final CoachAllStudentFragment owner;

    CoachSidebarTouchListener(CoachAllStudentFragment coachAllStudentFragment) {
        this.owner = coachAllStudentFragment;
    }

    public final void onTouchingLetterChanged(String letter) {
        int position = this.owner.adapter.getPositionForSection(letter.charAt(0));
        // A position of -1 means no entry matches that letter, so the list stays where it is.
        if (position != -1)
            this.owner.listView.setSelection(position);
    }
}
