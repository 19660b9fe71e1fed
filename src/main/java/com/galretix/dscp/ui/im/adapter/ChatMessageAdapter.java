/*
 * Adapts a list of chat messages to list rows, inflating a left-hand layout for messages the
 * friend sent and a right-hand layout for the user's own, and reusing rows through a ViewHolder
 * stored as the view tag. For each row, getView sets a time label that hides when its text matches
 * the previous message's, shows send state on outgoing rows, and attaches copy-on-long-press and
 * resend-on-failure handlers. It then picks an avatar from the sender's role and sex codes, which
 * a head URL overrides when one is set. The list is held by reference, so the caller changes it
 * and then notifies the adapter.
 */
package com.galretix.dscp.ui.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galretix.dscp.model.ChatMessage;
import com.galretix.dscp.model.RoleEnum;
import com.galretix.dscp.ui.common.ImageDisplayer;
import com.galretix.dscp.ui.im.service.IMNewService;
import com.galretix.dscp.util.AppConfig;
import com.galretix.dscp.util.DateFormatUtils;
import com.galretix.dscp.widget.RoundImageView;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public final class ChatMessageAdapter extends BaseAdapter {
	/**
	 * Package-visible so the copy and resend listeners can use it for toasts, the clipboard and
	 * broadcasts.
	 */
	Context context;
	/**
	 * The constructor replaces this initial list with the caller's own instance, so it is shared
	 * and not copied.
	 */
	private List<ChatMessage> messages = new ArrayList<ChatMessage>();

	private LayoutInflater inflater;

	private Bitmap leftHeadBitmap = null;
	private Bitmap rightHeadBitmap = null;

	private String friendImId = null;
	private String friendSex = null;
	private String myImId = null;
	private String friendHeadUrl = "";
	private String myHeadUrl = "";

	/**
	 * Overwritten on every getView call with the current row's friend id, and read only to choose
	 * the fallback avatar.
	 */
	private String currentFriendImId = "";

	public ChatMessageAdapter(Context context, List<ChatMessage> messages, String friendImId, String myImId, String friendHeadUrl,
			String myHeadUrl) {
		super();
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);

		this.friendImId = friendImId;
		this.myImId = myImId;
		this.friendHeadUrl = friendHeadUrl;
		this.myHeadUrl = myHeadUrl;
	}
	
	/**
	 * Only stores the new id; rows already drawn keep their content until the list is redrawn.
	 */
	public void setFriendImId(String friendImId){
		this.friendImId = friendImId;
	}

	public void setFriendSex(String friendSex){
		this.friendSex = friendSex;
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when messages are inserted before existing
		// ones.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values returned by getItemViewType, so a recycled row always carries
		// the layout of the side it was inflated for.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Friend-sent messages are type 0 and own messages type 1, which keeps convertView
		// consistent with the layout chosen at inflation.
		return messages.get(position).isIsfriendsend() ? 0 : 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		ChatMessage message = null;

		message = messages.get(position);
		
		boolean isFriendSend = message.isIsfriendsend();
		String messageTime = DateFormatUtils.formatMillis(message.getMessage_time());
		if (convertView == null) {
			
			if (isFriendSend) {
				convertView = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
			} else {
				convertView = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
			}
			holder = new ViewHolder(this);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_sendtime);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.isFriendSend = isFriendSend;
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.iv_chat_item_userhead);
			
			//发送成员才有以下控件
			if(!isFriendSend){
				// Only outgoing rows look these widgets up; friend rows leave them null, and the
				// send-state block below runs only for outgoing rows.
				holder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.progress_chat_send);
				holder.sendTimeOutText = (TextView) convertView.findViewById(R.id.tv_send_msg_time_out);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//发送时间
		if(position>0){
			// Compares formatted strings, so consecutive messages whose times format to the same
			// text share the first label. Both branches set visibility explicitly because a
			// recycled row keeps its previous state.
			String lastMessageTime = DateFormatUtils.formatMillis(messages.get(position-1).getMessage_time());
			if(messageTime.equals(lastMessageTime)){
				holder.timeText.setVisibility(View.GONE);
			}else {
				holder.timeText.setText(messageTime);
				holder.timeText.setVisibility(View.VISIBLE);
			}
		}else {
			holder.timeText.setText(messageTime);
			holder.timeText.setVisibility(View.VISIBLE);
		}
		
		//发送中菊花效果
		if (!isFriendSend) {
			// While sending, only the spinner shows. After sending, nothing shows on success, and
			// on failure the timeout text appears and acts as a resend button.
			if (message.isMessageSending()) {
				holder.sendTimeOutText.setVisibility(View.GONE);
				holder.sendingProgress.setVisibility(View.VISIBLE);
			} else {
				holder.sendingProgress.setVisibility(View.GONE);
				if (message.isSendSuccess()) {
					// 发送成功
					holder.sendTimeOutText.setVisibility(View.GONE);
				} else {
					// 发送失败
					holder.sendTimeOutText.setVisibility(View.VISIBLE);
					// A fresh listener on every bind replaces the one left by a recycled row, so
					// the click refers to the message and position now shown.
					holder.sendTimeOutText.setOnClickListener(new ResendClickListener(this, message, position));
				}
			}
		}
		
		// Concatenating with an empty string turns the friend id into text for the comparison with
		// AppConfig.appId.
		currentFriendImId = message.getFriend_imid() + "";

		holder.contentText.setText(message.getMessage_content());
		// The copy listener is also rebuilt per bind and copies the content trimmed.
		holder.contentText.setOnLongClickListener(new CopyLongClickListener(this, message));
		
		// 设置头像
		String sendRoleType = message.getSendRoleType();
		String sendSexType = message.getSendSexType();
		// Sets the default avatar first. The student branch and the fallback branch use the same
		// drawables, and coaches get coach variants. Only a sex code equal to the compared literal
		// selects the female icon; anything else, including null, gives the male one.
		if(RoleEnum.STUDENT.getEnumCode().equals(sendRoleType)){
			if("000001-0003".equals(sendSexType)){
				holder.avatar.setImageResource(R.drawable.icon_personal_female);
			}else {
				holder.avatar.setImageResource(R.drawable.icon_personal_male);
			}
		}else if(RoleEnum.COACH.getEnumCode().equals(sendRoleType)){
			if("000001-0003".equals(sendSexType)){
				holder.avatar.setImageResource(R.drawable.icon_personal_female_coach);
			}else {
				holder.avatar.setImageResource(R.drawable.icon_personal_male_coach);
			}
		}else{
			if("000001-0003".equals(sendSexType)){
				holder.avatar.setImageResource(R.drawable.icon_personal_female);
			}else {
				holder.avatar.setImageResource(R.drawable.icon_personal_male);
			}
		}
		
		//设置私信头像
		if (isFriendSend) {
			// Null, empty or the literal text "null" all count as no URL. Then only a friend id
			// equal to AppConfig.appId replaces the role-based default.
			if (friendHeadUrl == null || "".equals(friendHeadUrl) || "null".equals(friendHeadUrl)) {
				//如果是小驾的消息,显示小驾的头像
				if(AppConfig.appId.equals(currentFriendImId)){
					holder.avatar.setImageResource(R.drawable.img_xiaojia);
				}
				
			} else {
				holder.avatar.setTag(friendHeadUrl);
				
				ImageDisplayer imageDisplayer = new ImageDisplayer(context);
				// The local path comes from getLocalImagePath: the URL's last path segment placed
				// under a Pictures folder named after the app.
				imageDisplayer.displayImage(friendHeadUrl, holder.avatar, IMNewService.getLocalImagePath(friendHeadUrl, context.getResources().getString(R.string.app_name)), false);
			}
		}else{
			// Without a usable own URL, the role-based default avatar stays.
			if(myHeadUrl==null ||  "".equals(myHeadUrl) || "null".equals(myHeadUrl)){
				
			}else{
				holder.avatar.setTag(myHeadUrl);
				
				ImageDisplayer imageDisplayer = new ImageDisplayer(context);
				imageDisplayer.displayImage(myHeadUrl, holder.avatar, IMNewService.getLocalImagePath(myHeadUrl, context.getResources().getString(R.string.app_name)), false);
			}
		}

		holder.isFriendSend = isFriendSend;
		return convertView;
	}
}
