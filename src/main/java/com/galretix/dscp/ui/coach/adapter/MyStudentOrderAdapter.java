/*
 * Lists the coach's students, showing each one's name, start date ("今天" when it is today), sex
 * icon and photo. Both the photo and the submit button open a bottom-anchored contact dialog built
 * by showContactDialog. That dialog wires the chat, phone, WeChat and cancel listeners. Each
 * getView refreshes the shared mySexType and myPhotoPath fields from the application's personal
 * info, and the contact listeners read those fields when clicked.
 */
package com.galretix.dscp.ui.coach.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.model.CoachPersonalInfo;
import com.galretix.dscp.model.CoachStudentInfo;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.util.DateFormatUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MyStudentOrderAdapter extends BaseAdapter {

    /**
     * Both fields are null until the first row is bound, and are overwritten on every bind.
     */
    String mySexType;
    String myPhotoPath;
    Context context = null;
    /**
     * The constructor replaces this default with the caller's list reference, so changes the
     * caller makes appear after the list is notified.
     */
    private List<CoachStudentInfo> students = new ArrayList<CoachStudentInfo>();
    /**
     * Overwritten with each bound student's total, so it holds the value of the last row drawn.
     */
    int totalCount = 0;

    public MyStudentOrderAdapter(Context context, List<CoachStudentInfo> students) {
        this.context = context;
        this.students = students;
    }

    // 显示联系学生的dialog（聊天、电话、微信）
    void showContactDialog(String telNumber, String imUserId, String chatName, String chatSex,
            String mySex, String chatImgPath, String myImgPath) {
        // A new dialog is built on every call, and nothing here keeps a reference to it except the
        // cancel listener.
        Dialog dialog = new Dialog(context, R.style.dialog_new_stu_home_setting);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_child_coach_new_mystu, null);
        dialog.setContentView(dialogView);

        // These lookups search the window, so they work only after setContentView above.
        ImageView chat = (ImageView) window.findViewById(R.id.iv_coach_newstu_order_jia);
        ImageView cellPhone = (ImageView) window.findViewById(R.id.iv_coach_newstu_order_cellphone);
        ImageView wechat = (ImageView) window.findViewById(R.id.iv_coach_newstu_order_weixin);
        TextView cancel = (TextView) window.findViewById(R.id.tv_coach_newstu_order_dialog_cancel);
        TextView contactInfo = (TextView) window.findViewById(R.id.tv_coach_new_mystu_contact);

        // dialog宽度铺满屏幕
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The dialog's width is set to the display width; together with bottom gravity, this makes
        // the dialog a full-width bottom sheet.
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);

        // A null name or number appears as the text "null" because of the string concatenation.
        contactInfo.setText("联系人: " + chatName + " " + telNumber);
        chat.setOnClickListener(new ChatClickListener(this, imUserId, chatName, chatSex, mySex,
                chatImgPath, myImgPath));
        cellPhone.setOnClickListener(new CellphoneClickListener(this, telNumber));
        wechat.setOnClickListener(new WeixinClickListener(this, telNumber));
        cancel.setOnClickListener(new ContactDialogDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public final int getCount() {
        return this.students.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.students.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        MyStudentOrderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_coach_mystu_order, null);
            holder = new MyStudentOrderHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_coach_mystu_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.textview_coach_mystu_time);
            holder.sexView = (ImageView) convertView.findViewById(R.id.iv_coach_mystu_sex);
            holder.submitView = (TextView) convertView.findViewById(R.id.tv_coach_mystu_order_list_submit);
            holder.photoView = (RoundImageView) convertView.findViewById(R.id.image_coach_mystu_order_header);
            convertView.setTag(holder);
        } else {
            holder = (MyStudentOrderHolder) convertView.getTag();
        }
        final CoachStudentInfo student = students.get(position);

        // The application's personal info must be a CoachPersonalInfo, or the cast throws.
        CoachPersonalInfo myInfo = (CoachPersonalInfo) DSCPApplication.getInstance().getPersonalInfo();
        mySexType = myInfo.getSexType();
        myPhotoPath = myInfo.getPhotoPath();

        totalCount = student.getTotalcount();
        String imUserId = student.getImUserId();
        // The empty-string prefix turns a null name into the text "null" rather than passing null
        // to setText.
        holder.nameView.setText("" + student.getStudentName());
        // The start date string is compared with today's formatted date; getStartDate() must not
        // be null, or equals throws.
        if (student.getStartDate().equals(DateFormatUtils.formatMonthDayDash(new Date(System.currentTimeMillis())))) {
            holder.timeView.setText("今天");
        } else {
            holder.timeView.setText("" + DateFormatUtils.formatMonthDayDash(student.getStartDate()));
        }
        String photoPath = student.getPhotoPath();

        // The view's tag holds the path of the photo it is meant to show.
        holder.photoView.setTag(photoPath);

        // A placeholder is chosen from the sex code before any remote load; only "000001-0003"
        // gives the female icon, and any other value, including null, gives the male icon.
        if ("000001-0003".equals(student.getSexType())) {
            holder.photoView.setImageResource(R.drawable.icon_personal_female_small);
        } else {
            holder.photoView.setImageResource(R.drawable.icon_personal_male_small);
        }

        // Null, empty and the literal text "null" all skip the load and leave the placeholder in
        // place.
        if (photoPath != null && !photoPath.equals("") && !"null".equals(photoPath)) {
            ImageDisplayer imageDisplayer = new ImageDisplayer(this.context);
            imageDisplayer.displayImage(photoPath, holder.photoView,
                    IMNewService.getLocalImagePath(photoPath, this.context.getResources().getString(R.string.app_name)), true);
        }

        if ("000001-0003".equals(student.getSexType())) {
            holder.sexView.setBackgroundResource(R.drawable.img_coach_mystu_wenman);
        } else {
            holder.sexView.setBackgroundResource(R.drawable.img_coach_mystu_man);
        }
        // Listeners are rebuilt on each bind so that recycled rows act on the student now shown,
        // not on an earlier one.
        holder.photoView.setOnClickListener(new ContactPhotoClickListener(this, student, imUserId));
        holder.submitView.setOnClickListener(new ContactButtonClickListener(this, student, imUserId));

        return convertView;
    }

}
