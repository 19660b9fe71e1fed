/*
 * Horizontally scrolling row of date tabs, each showing a weekday line and a date line, with one
 * tab selected at a time. After bindContainer finds the inner LinearLayout, each addTab call
 * inflates an item view and adds it to the container. It also records the view, the weekday text
 * and the date text at the same index in three parallel lists. setSelection walks those lists,
 * giving the chosen tab a white background and every other tab the colour scheme of the app type
 * stored at login, read from shared preferences on each call. TabClickListener, attached to each
 * tab, reads selection and tabChangedListener directly, calls setSelection and then notifies the
 * listener.
 */
package com.galretix.dscp.ui.coach.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滚动的Tab Widget<br>
 * <br>
 * 使用步骤：<br>
 * 1.调用<code>bindContainer()</code>绑定R.id.scrollable_tab_widget_container容器<br>
 * <br>
 * 2.调用<code>addTab()</code>方法逐个添加Tab<br>
 */
public class ScrollableTabWidget extends HorizontalScrollView {
	/** 保存所有Tab对应的View */
	private List<View> tabViews = new ArrayList<View>();
	/** 保存所有Tab下面的文本（日期）对应的TextView */
	private List<CheckedTextView> checkedTextViews = new ArrayList<CheckedTextView>();
	/** 保存所有Tab上面的文本（星期）对应的TextView */
	private List<TextView> weekdayViews = new ArrayList<TextView>();
	/** 记录当前选中的索引，默认为0，即第一个 */
	int selection = 0;
	/** 用户注册的事件监听对象 */
	OnTabChangedListener tabChangedListener;
	/**
	 * Null until bindContainer runs, so an earlier addTab fails at addView with a
	 * NullPointerException.
	 */
	private LinearLayout container;
	private Context context = null;

	/**
	 * Every constructor stores the context, which applyTabColors needs to open shared preferences.
	 */
	public ScrollableTabWidget(Context context) {
		this(context, null);
		this.context = context;
	}

	public ScrollableTabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public ScrollableTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Colours one tab by the login app type: 0 gives blue, 1 gives green, and any other value,
	 * including the -1 default, changes nothing. Null views are skipped, which lets callers style
	 * only some parts.
	 */
	private void applyTabColors(final View backView,
			final TextView textViewWeekday, final CheckedTextView textViewDay) {
		// 获取登陆界面记住的app类型（0：陪练 1：测评）
		SharedPreferences passwordPreferences = this.context
				.getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		int loginApp = passwordPreferences.getInt("loginAppType", -1);
		switch (loginApp) {
		// 陪练
		case 0:
			if (backView != null) {
				// Tab的背景设置为蓝色
				backView.setBackgroundResource(R.drawable.img_bg_date_blue);
			}
			// A failure loading the colour list is caught and ignored, leaving the text colours as
			// they were.
			try {
				XmlResourceParser xpp = this.getResources().getXml(
						R.color.slc_coach_book_assist_tab_date_blue_white);
				ColorStateList csl = ColorStateList.createFromXml(
						this.getResources(), xpp);
				if (csl != null) {
					// 设置星期的文字颜色
					if (textViewWeekday != null) {
						textViewWeekday.setTextColor(csl);
					}
					// 设置日期的文字颜色
					if (textViewDay != null) {
						textViewDay.setTextColor(csl);
					}
				}
			} catch (Exception e) {
			}

			break;

		// 测评
		case 1:
			if (backView != null) {
				// Tab的背景设置为绿色
				backView.setBackgroundResource(R.drawable.img_bg_date_green);
			}
			try {
				XmlResourceParser xpp = this.getResources().getXml(
						R.color.slc_coach_book_assist_tab_date_green_white);
				ColorStateList csl = ColorStateList.createFromXml(
						this.getResources(), xpp);
				if (csl != null) {
					// 设置星期的文字颜色
					if (textViewWeekday != null) {
						textViewWeekday.setTextColor(csl);
					}
					// 设置日期的文字颜色
					if (textViewDay != null) {
						textViewDay.setTextColor(csl);
					}
				}
			} catch (Exception e) {
			}
			break;
		}

	}

	/**
	 * 绑定容器<br>
	 * 在调用<code>addTab()</code>方法前，需要调用本方法，以便完成容器的绑定
	 */
	public final void bindContainer() {
		this.container = (LinearLayout) this
				.findViewById(R.id.scrollable_tab_widget_container);
	}

	/**
	 * 添加一个可滚动的Tab<br>
	 * <b>注意：</b>必须在调用本方法前，调用<code>bindContainer()</code><br>
	 * 方法进行容器（<code>LinearLayout</code>）的绑定
	 *
	 * @param text
	 *            上方text
	 * @param dateText
	 *            底部text
	 */
	public final void addTab(String text, String dateText) {
		// 需要获取的Tab的视图
		View tabView = LayoutInflater.from(this.getContext()).inflate(
				R.layout.coach_scorllable_tab_widget_item, null);

		// 获取Tab的背景组件，修改其背景颜色
		LinearLayout llcoachBookAssistHeadchild = (LinearLayout) tabView
				.findViewById(R.id.llay_coach_book_assist_headchild);
		// The texts are coloured later by setSelection, which runs here only for the tab whose
		// index equals selection.
		this.applyTabColors(llcoachBookAssistHeadchild, null, null);

		// 获取Tab视图内各个View资源
		TextView tvWeekday = (TextView) tabView
				.findViewById(R.id.tv_coach_book_assist_weekday);
		CheckedTextView textViewDate = (CheckedTextView) tabView
				.findViewById(R.id.tv_coach_book_assist_date);

		// 设置文本
		tvWeekday.setText(text);
		textViewDate.setText(dateText);

		// 将获取的View加入缓存集合中
		this.weekdayViews.add(tvWeekday);
		// The three lists grow together, so index i names the same tab in each; setSelection
		// depends on this.
		this.checkedTextViews.add(textViewDate);
		// 获取到的Tab视图加入装载集合
		this.tabViews.add(tabView);

		if (tabView != null) {
			// 设定TabView居中
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(8, 8, 8, 8);
			layoutParams.gravity = Gravity.CENTER;
			// 添加tab标签
			this.container.addView(tabView, layoutParams);
			//取最后一个
			int lastIndex = container.getChildCount() - 1;
			// The index is the container's child position, e.g. 2 for the third tab when the
			// container holds only tabs.
			tabView.setOnClickListener(new TabClickListener(this, lastIndex));
			//默认选中
			if(lastIndex == this.selection){
				// Styles the tab at the current selection once it exists: with the default 0 this
				// is the first tab, while a selection of 3 set earlier applies when the fourth tab
				// is added.
				this.setSelection(this.selection);
			}
		}
	}

	/**
	 * 获取当前所选的选项
	 *
	 * @return 选中项索引
	 */
	public int getSelection() {
		return this.selection;
	}

	/**
	 * 添加用户事件监听
	 *
	 * @param listener
	 *            监听器
	 */
	public void setOnTabChangedListener(OnTabChangedListener listener) {
		this.tabChangedListener = listener;
	}

	/**
	 * 设定当前选中的索引
	 *
	 * @param index
	 *            要切换的选项索引
	 */
	public void setSelection(final int index) {
		// Does not notify tabChangedListener; TabClickListener does. An index outside the tab
		// range is stored, but it leaves every tab unselected.
		this.selection = index;
		// 选中项设置为选中样式，其余设置为默认样式
		for (int i = 0; i < this.tabViews.size(); i++) {
			CheckedTextView tv = this.checkedTextViews.get(i);
			TextView tvWeekday = this.weekdayViews.get(i);
			if (i == index) {
				// The selected tab's outer view turns white, and only its texts are recoloured.
				this.tabViews.get(i).setBackgroundResource(
						R.drawable.img_bg_date_white);
				this.applyTabColors(null, tvWeekday, tv);
				tvWeekday.setSelected(true);
				tv.setChecked(true);
			} else {
				this.applyTabColors(this.tabViews.get(i), tvWeekday, tv);
				tvWeekday.setSelected(false);
				tv.setChecked(false);
			}
		}
	}

}
