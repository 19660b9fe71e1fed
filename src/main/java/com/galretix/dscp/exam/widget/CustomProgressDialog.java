/*
 * Shows a progress dialog with a custom layout holding a frame animation and a tip text, and
 * neither the back key nor an outside touch can dismiss it. The constructor only stores the tip
 * and drawable id, and onCreate builds the views before applying them, so setContent works only
 * after the dialog has been created.
 */
package com.galretix.dscp.exam.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxy.xiaojialaile.R;

/**
 * 自定义进度条
 * 
 */
public class CustomProgressDialog extends ProgressDialog{
	
	AnimationDrawable mAnimation;
	private Context mContext;
	private ImageView mImageView;
	private String mLoadingTip;
	private TextView mLoadingTv;
	private int mResid;
	

	public CustomProgressDialog(Context context,String content, int id) {
        super(context);
        this.mContext = context;
        this.mLoadingTip = content;
        this.mResid = id;
        
        //按返回键是否取消
        setCancelable(false);
        //设置是否可以按外面区域进行取消
        setCanceledOnTouchOutside(false);
    }
	
	//setting data
	private void initData(){

		mImageView.setBackgroundResource(mResid);
		// mResid must name an animation-list drawable, or this cast throws ClassCastException.
		mAnimation = (AnimationDrawable)mImageView.getBackground();
		// The start is posted to the view so it runs after onCreate returns; an AnimationDrawable
		// started during onCreate may show only its first frame.
		mImageView.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});

		mLoadingTv.setText(mLoadingTip);
	}
	
	
	//initialize UI Component
	private void initView(){
		
		this.setContentView(R.layout.exam_progress_dialog);
		mLoadingTv =(TextView) this.findViewById(R.id.loadingTv);
		mImageView = (ImageView) this.findViewById(R.id.loadingIv);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}
	
	
	private int count=0;
	
	private String  oldLoadingTip;
	public void setContent(String loadingTip){
		mLoadingTv.setText(loadingTip);
	}
}
