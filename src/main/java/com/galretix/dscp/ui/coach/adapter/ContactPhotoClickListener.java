/*
 * Handles a tap on the student's photo. It gathers the same student details as the submit-button
 * listener and opens the same contact dialog, so both row controls behave identically.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.view.View;

import com.galretix.dscp.model.CoachStudentInfo;

final class ContactPhotoClickListener implements View.OnClickListener {
    final MyStudentOrderAdapter adapter;

    private final CoachStudentInfo student;

    private final String imUserId;

    ContactPhotoClickListener(MyStudentOrderAdapter adapter, CoachStudentInfo student, String userId) {
        this.adapter = adapter;
        this.student = student;
        this.imUserId = userId;
    }

    @Override
    public final void onClick(View v) {
        String telNumber = student.getMtelephonenumber();
        String chatName = student.getStudentName();
        String chatSex = student.getSexType();
        String chatImgPath = student.getPhotoPath();
        // 显示dialog
        adapter.showContactDialog(telNumber, imUserId, chatName, chatSex, adapter.mySexType,
                chatImgPath, adapter.myPhotoPath);
    }
}
