/*
 * Lists a student's candidate coaches with name, avatar and unread-message count, showing the
 * source list in reverse order. Every lookup, getItem included, goes through getInfoAt, which
 * reverses the index. The unread map given to setUnreadCounts is keyed by each coach's IM user id
 * and read during getView. Each avatar first gets a default picture chosen by sex type, and when a
 * photo path is present the path is handed to ImageDisplayer.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.dscp.model.StudentOPtionalInfo;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学员待选教练列表适配器
 * 
 */
public final class OptionalCoachAdapter extends BaseAdapter {

    private Context context = null;
    private List<StudentOPtionalInfo> items = new ArrayList<StudentOPtionalInfo>(); // 显示的信息列表
    /**
     * Starts empty, so no badges show until setUnreadCounts is called; keys must be Long to match
     * the lookup in getView.
     */
    private HashMap<Long, Integer> unreadCounts = new HashMap<Long, Integer>(); // 各Usr的未读信息数，对应到imUserId

    public OptionalCoachAdapter(Context ctx, List<StudentOPtionalInfo> itemInfo) {
        context = ctx;
        items = itemInfo;
    }

    /**
     * Leaves context null and items as an empty list, so an adapter built this way reports no
     * rows.
     */
    public OptionalCoachAdapter() {

    }

    /**
     * Reverses the index: with 3 items, position 0 reads index 2 and position 2 reads index 0.
     */
    public StudentOPtionalInfo getInfoAt(int position) {
        return items.get(items.size() - 1 - position); // 倒序显示
    }

    public void setUnreadCounts(HashMap<Long, Integer> unreadCounts) {
        this.unreadCounts = unreadCounts;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getInfoAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is made on every call but kept only when a row is inflated; on reuse it is
        // replaced by the one from the tag.
        OptionalCoachViewHolder holder = new OptionalCoachViewHolder(this);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.child_list_optional_coach, null);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_im_stu_myfrient_optional_coachname);

            holder.avatarImage = (RoundImageView) convertView
                    .findViewById(R.id.img_im_stu_myfrient_optional_coachname);
            holder.unreadCountText = (TextView) convertView
                    .findViewById(R.id.tv_im_stu_coachname_optional_unreadcount);
            convertView.setTag(holder);
        } else {
            holder = (OptionalCoachViewHolder) convertView.getTag();
        }

        StudentOPtionalInfo info = getInfoAt(position);
        if (0 == items.size()) {
            holder.emptyHint.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(info.getCoachName());

        // 显示头像信息
        String url = info.getPhotoPath();
        holder.avatarImage.setTag(url);
        // 头像显示策略
        if ("000001-0003".equals(info.getSexType())) { // 女教练
            holder.avatarImage.setImageResource(R.drawable.icon_personal_female_coach);
        } else
            holder.avatarImage.setImageResource(R.drawable.icon_personal_male_coach);

        // Null, empty and the literal text "null" all count as having no photo, which leaves the
        // default picture in place.
        if (url != null && !"".equals(url) && !"null".equals(url)) {
            // A new ImageDisplayer per row; the third argument comes from
            // IMNewService.getLocalImagePath for this URL and the app_name string.
            ImageDisplayer imgLoader = new ImageDisplayer(context);
            imgLoader.displayImage(
                    url,
                    holder.avatarImage,
                    IMNewService.getLocalImagePath(url, context.getResources()
                            .getString(R.string.app_name)), true);
        }

        // 显示未读消息数
        Long imUserId = Long.valueOf(info.getImUserId());
        String log1 = "long1 : " + imUserId + "  map.size : " + unreadCounts.size();
        // The badge is hidden and cleared in both branches so a recycled row drops the previous
        // coach's count. It shows only when the map holds this coach's IM user id, e.g. a map of
        // {1001=3} shows "3" for id 1001.
        if (0 == unreadCounts.size()) {
            holder.unreadCountText.setVisibility(View.GONE);
            holder.unreadCountText.setText("");
        } else {
            String log6 = "map.contain: " + unreadCounts.containsKey(imUserId);
            holder.unreadCountText.setVisibility(View.GONE);
            holder.unreadCountText.setText(""); // 默认没有未读消息
            if (unreadCounts.containsKey(imUserId)) {
                holder.unreadCountText.setVisibility(View.VISIBLE);
                holder.unreadCountText.setText(String.valueOf(unreadCounts.get(imUserId)));
            }
        }
        return convertView;
    }

}
