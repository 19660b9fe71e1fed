/*
 * Turns a list of CoachStudentInfo records into rows with an avatar, name, booking count and sex
 * icon. Rows are grouped under letter headers taken from the pinyin of each student's name. A
 * header and its two divider lines appear only when a row's letter differs from the previous
 * row's, so each letter heads one group only if the list is already ordered by that letter.
 * getPositionForSection returns the first row with a given letter. getView also copies the
 * signed-in coach's sex and photo path into package fields that the contact-dialog listeners read
 * on click.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.util.PinyinUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class StudentListAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listeners can build dialogs and start activities with it.
	 */
	Context context = null;
	private List<CoachStudentInfo> students = new ArrayList<CoachStudentInfo>();

	private ImageLoader imageLoader = null;

	// 显示个人头像相关内容
	String sexType;
	String photoPath;

	public StudentListAdapter(Context context, List<CoachStudentInfo> students) {
		this.context = context;
		this.students = students;
	}

	/**
	 * 获取字符串中文字符的拼音的第一个字母
	 * 
	 * @param chinese
	 * @return
	 */
	private static String getFirstLetter(String chinese) {
		// Only the text before the first '#' counts. The result is the uppercased first non-blank
		// character if it is an ASCII letter, otherwise "#". So "zhangsan" gives "Z", " li" gives
		// "L", "3ab" gives "#", and "" or "#ab" gives "#".
		String str = chinese.split("#")[0];

		if (str == null) {
			return "#";
		} else {
			if (str.trim().length() == 0) {
				return "#";
			} else {
				char c = str.trim().substring(0, 1).charAt(0);
				// 拼音首字母
				Pattern pattern = Pattern.compile("^[A-Za-z]");
				// The pattern is compiled again on every call and accepts only A-Z and a-z.
				if (pattern.matcher(c + "").matches()) {
					return (c + "").toUpperCase(); // 大写后返回
				} else {
					return "#";
				}
			}
		}
	}

	/**
	 * Scans rows in order, recomputing each name's pinyin letter, and returns the first row whose
	 * letter equals section as a char code, else -1. So section 'L' (76) finds the first L row,
	 * and '#' finds the first non-letter name. Cost grows linearly with the list size for each
	 * call.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String pinyin = PinyinUtils.joinPinyin(PinyinUtils
					.toPinyinArray(students.get(i).getStudentName())); // 将员工的中文名字转换成拼音数组

			String sortStr = getFirstLetter(pinyin);// 取出用户名字的拼音的第一个字母

			// getFirstLetter never returns an empty string, so charAt(0) is always in range.
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getCount() {
		return students.size();
	}

	@Override
	public Object getItem(int position) {
		return students.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentListHolder holder = new StudentListHolder(this);
		// The holder from the tag replaces the one created above whenever a recycled row is
		// reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_coach_mystu_allstu, null);

			holder.letterView = (TextView) convertView
					.findViewById(R.id.tv_coach_mystu_allstu_order);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textview_coach_mystu_allstu_name);
			holder.bookCountView = (TextView) convertView
					.findViewById(R.id.textview_coach_mystu_allstu_count);
			holder.sexView = (ImageView) convertView
					.findViewById(R.id.iv_coach_mystu_allstu_sex);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.tv_coach_new_mystu_allStu_submit);
			holder.photoView = (RoundImageView) convertView
					.findViewById(R.id.image_coach_mystu_allstu_header);

			holder.topLine = convertView.findViewById(R.id.v_coach_line1);
			holder.bottomLine = convertView.findViewById(R.id.v_coach_line2);

			convertView.setTag(holder);
		} else {
			holder = (StudentListHolder) convertView.getTag();
		}

		CoachStudentInfo coachStudentInfo = students.get(position);

		// 显示个人头像相关内容
		final CoachPersonalInfo coachPersonalInfo = (CoachPersonalInfo) DSCPApplication
				.getInstance().getPersonalInfo();
		// The cast requires the application's personal info to be a CoachPersonalInfo, otherwise
		// ClassCastException.
		sexType = coachPersonalInfo.getSexType();
		photoPath = coachPersonalInfo.getPhotoPath();

		String pinyin = PinyinUtils.joinPinyin(PinyinUtils
				.toPinyinArray(coachStudentInfo.getStudentName())); // 将员工的中文名字转换成拼音数组
		String currentLetter = getFirstLetter(pinyin);// 取出用户名字的拼音的第一个字母
		// Row 0 compares against " ", which never equals a letter or "#", so the first row always
		// shows a header. For example, names giving Z, Z, A show headers on rows 0 and 2 only.
		String previousLetter = (position - 1) >= 0 ? getFirstLetter(PinyinUtils
				.joinPinyin(PinyinUtils.toPinyinArray(students.get(
						position - 1).getStudentName()))) : " ";// 取出用户上一个名字的拼音的第一个字母

		// The initial heads the first row of each letter; the other rows hide it.
		if (!previousLetter.equals(currentLetter)) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.letterView.setText(currentLetter);
		} else {
			// Visibility is set in both branches so a recycled row never keeps a header from its
			// earlier position.
			holder.letterView.setVisibility(View.GONE);
			holder.topLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.GONE);

		}

		CoachStudentInfo studentInfo = students.get(position);

		final String studentIMID = studentInfo.getImUserId();
		String nickNameStr = studentInfo.getStudentName();
		String studentPhotoPath = studentInfo.getPhotoPath();// -------------图片路径
		String bookCount = String.valueOf(studentInfo.getBookCount());// -----------------上课数目
		// Prefixing "" shows a null name as the text "null".
		holder.nameView.setText("" + nickNameStr);
		holder.bookCountView.setText("" + bookCount);

		holder.photoView.setTag(studentPhotoPath);

		// The placeholder is set before any load, so a recycled row does not keep showing the
		// previous student's photo. With the constant first, a null sex type falls to the male
		// placeholder.
		if ("000001-0003".equals(studentInfo.getSexType())) {
			holder.photoView.setImageResource(R.drawable.icon_personal_female);
		} else {
			holder.photoView.setImageResource(R.drawable.icon_personal_male);
		}
		// 有头像地址时加载头像
		if (studentPhotoPath != null && !"".equals(studentPhotoPath)
				&& !"null".equals(studentPhotoPath)) {
			ImageDisplayer imageDisplayer = new ImageDisplayer(context);
			// The local path is derived from the remote path and the app_name string and is passed
			// to the displayer along with the URL.
			String localPath = IMNewService.getLocalImagePath(studentPhotoPath, context.getResources().getString(R.string.app_name));	
			imageDisplayer.displayImage(studentPhotoPath, holder.photoView, localPath, true);

		}

		// 显示图标
		String stuSex = studentInfo.getSexType();
		// A null sex type throws NullPointerException at this call. Any value other than the
		// female code gets the male icon.
		if (stuSex.equals("000001-0003")) {

			holder.sexView.setImageResource(R.drawable.img_coach_mystu_wenman1);
		} else {

			holder.sexView.setImageResource(R.drawable.img_coach_mystu_man1);
		}

		// 联系人事件
		holder.photoView.setOnClickListener(new StudentAvatarClickListener(
				this, studentInfo, studentIMID));

		holder.actionView.setOnClickListener(new StudentActionClickListener(
				this, studentInfo, studentIMID)); 

		return convertView;
	}

}
