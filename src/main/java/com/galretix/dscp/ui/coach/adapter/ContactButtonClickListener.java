/*
 * Handles the student row's submit button. At click time it reads the student's phone number,
 * name, sex and photo path, and opens the adapter's contact dialog with them and the user's own
 * sex and photo.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.view.View;

import com.galretix.dscp.model.CoachStudentInfo;

final class ContactButtonClickListener implements View.OnClickListener {
    final MyStudentOrderAdapter adapter;

    private final CoachStudentInfo student;

    private final String imUserId;

    ContactButtonClickListener(MyStudentOrderAdapter adapter, CoachStudentInfo student, String userId) {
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
