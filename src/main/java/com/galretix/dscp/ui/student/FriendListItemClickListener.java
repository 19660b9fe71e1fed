/*
 * Opens a one-to-one chat when a row of the student's coach list is tapped. It reads the tapped
 * coach from the activity's optionalCoachAdapter and the student's own data from
 * activity.getPersonalInfo(), then passes both sides' IM id, name, sex and photo path to
 * ChatActivity as intent extras.
 */
package com.galretix.dscp.ui.student;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.model.StudentOPtionalInfo;
import com.galretix.dscp.ui.im.ChatActivity;

/**
 * 好友或教练相应点击,发送数据到个人聊天界面.
 */
final class FriendListItemClickListener implements AdapterView.OnItemClickListener {

    final StudentImFriendListActivity activity;

    FriendListItemClickListener(StudentImFriendListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String friendImId = "";
        String friendSex = "";
        String friendName = "";

        StudentOPtionalInfo optionalCoach = new StudentOPtionalInfo();
        // The position from the click is used directly as the adapter index.
        optionalCoach = activity.optionalCoachAdapter.getInfoAt(position);

        friendImId = optionalCoach.getImUserId();
        friendName = optionalCoach.getCoachName();
        friendSex = optionalCoach.getSexType();


        // 启动单人聊天界面
        Intent intent = new Intent(activity, ChatActivity.class);
        // These extra keys are the contract with ChatActivity, so renaming one here means renaming
        // it where ChatActivity reads it.
        intent.putExtra("friendImid", friendImId);
        intent.putExtra("friendName", friendName);
        intent.putExtra("friendSex",  friendSex);
        intent.putExtra("mySex", activity.getPersonalInfo().getSexType());
        intent.putExtra("myName", activity.getPersonalInfo().getName());
        intent.putExtra("friendImgPath", optionalCoach.getPhotoPath());
        intent.putExtra("myImgPath", activity.getPersonalInfo().getPhotoPath());
        // The friend role is always the coach code, because every row in this adapter is a coach.
        intent.putExtra("friendRoleType", RoleEnum.COACH.getEnumCode());

        // The chat's result comes back to the activity's onActivityResult under request code 1002.
        activity.startActivityForResult(intent, 1002);

    }
}
