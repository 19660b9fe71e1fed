/*
 * Opens ChatActivity for the tapped student. It passes the student's IM id, name, sex and photo
 * path, the coach's own name, sex and photo path, and the role code fixed to the student value.
 */
package com.galretix.dscp.ui.coach;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.ui.im.ChatActivity;

final class FriendItemClickListener implements AdapterView.OnItemClickListener{
	
	final CoachImFriendListActivity activity;
	
	FriendItemClickListener(CoachImFriendListActivity coachImFriendListActivity){
		activity=coachImFriendListActivity;
	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// 跳转到聊天界面
		Intent intent = new Intent(activity, ChatActivity.class);
		// The row's student comes from friendAdapter at the tapped position.
		CoachStudentInfo student = activity. friendAdapter
				.getStudent(position);
		String name = student.getStudentName();
		intent.putExtra("friendImid", student.getImUserId());
		intent.putExtra("friendName", name);
		intent.putExtra("friendSex", (student.getSexType()));
		// getCoachInfo() must return non-null by the time a row is tapped, or this line throws
		// NullPointerException.
		intent.putExtra("mySex", activity.getCoachInfo()
				.getSexType());
		intent.putExtra("myName", activity.getCoachInfo()
				.getName());
		intent.putExtra("friendImgPath",
				(student.getPhotoPath()));
		intent.putExtra("myImgPath", (activity.getCoachInfo()
				.getPhotoPath()));
		intent.putExtra("friendRoleType",RoleEnum.STUDENT.getEnumCode());
		activity.startActivity(intent);
	}

}
