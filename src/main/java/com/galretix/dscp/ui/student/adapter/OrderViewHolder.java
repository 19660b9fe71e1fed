/*
 * Plain field holder with no behaviour of its own. The view fields are package-private so
 * StudentBookOrderAdapter in the same package can assign them after inflating a row. Only owner is
 * set on construction; every other field stays null until assigned, so a field read before the
 * adapter fills it gives null.
 */
package com.galretix.dscp.ui.student.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 我的约单列表项的ViewHolder<br>
 * 缓存StudentBookOrderAdapter中一条约单（child_list_newstu_bookmyorder_all）的各个组件引用。
 */
final class OrderViewHolder {
	/** 当前的适配器 */
	final StudentBookOrderAdapter owner;

	/** 教练名字 */
	TextView tvCoachName;
	/** 教练车号、车型 */
	TextView tvCar;
	/** 套餐名称、科目 */
	TextView tvPackageName;
	/** 约车日期 */
	TextView tvOrderDate;
	/** 时段名称（上午、下午等） */
	TextView tvOrderApm;
	/** 时段起止时间 */
	TextView tvOrderTime;
	/** 约单编号 */
	TextView tvOrderNo;
	/** 价格 */
	TextView tvOrderPrice;
	/** 未确认提示 */
	TextView tvNoConfirm;
	/** 待评价时显示的评价、投诉两个按钮 */
	LinearLayout layEvaAndComplain;
	/** 电话号码 */
	TextView tvPhoneNo;
	/** 日期头：日期及当日条数 */
	TextView tvHeadDate;
	/** 包含日期头的布局 */
	LinearLayout layHeadDate;
	/** 投诉教练按钮 */
	TextView tvComplain;
	/** 评价教练按钮 */
	TextView tvEvaluate;
	/** 已投诉按钮 */
	TextView tvComplainFinish;
	/** 已评价按钮 */
	TextView tvEvaluateFinish;
	/** 状态描述 */
	TextView tvStatusInfo;
	/** 状态小图标 */
	ImageView ivStatusInfo;
	/** 取消约单按钮 */
	TextView tvCancel;
	/** 查看评价的布局 */
	LinearLayout layLookEvaluate;
	/** 评价内容 */
	TextView tvLookEvaluateComment;
	/** 评价分数 */
	RatingBar ratingLookEvaluate;
	/** 查看投诉的布局 */
	LinearLayout layLookComplained;
	/** 投诉内容 */
	TextView tvLookComplainedComment;
	/** 投诉分类 */
	TextView tvLookComplainedItem;
	/** 已爽约状态 */
	TextView tvNoShow;
	/** 学习评价按钮 */
	TextView tvStudyEva;
	/** 查看学习评价的布局 */
	LinearLayout layLookStudyEva;
	/** 学习评价的项目 */
	TextView tvLookStudyEvaItem;
	/** 学习评价的内容 */
	TextView tvLookStudyEvaComment;

	/**
	 * 构造方法，创建一个新的OrderViewHolder实例；组件由适配器在加载布局后填入。
	 * @param owner 当前的适配器
	 */
	OrderViewHolder(StudentBookOrderAdapter owner) {
		// owner is final, so a holder stays tied to the adapter that created it for its whole
		// life.
		this.owner = owner;
	}
}
