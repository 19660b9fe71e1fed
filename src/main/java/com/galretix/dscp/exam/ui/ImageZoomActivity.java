/*
 * Shows a question's stored image scaled to fit the screen, and closes on the first tap or touch.
 * The image bytes come from ExamQuestionImageDao, looked up by the questionId extra. initView must
 * run before initData, because initData writes the scaled bitmap into the image view.
 */
package com.galretix.dscp.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galretix.dscp.exam.db.dao.ExamQuestionImageDao;
import com.galretix.dscp.exam.db.entity.TExamQuestionImage;
import com.galretix.dscp.exam.util.Constants;
import com.dxy.xiaojialaile.R;

/**
 * 图片放大Activity
 *
 */
public class ImageZoomActivity extends Activity {
	
	protected ImageView m_imageView;
	protected Bitmap m_bitmap = null;
	protected float m_imageScaleHeight;
	protected float m_imageScaleWidth;
	
	protected void initData()
	{
		Intent intent = getIntent();
		if ( null != intent ) 
		{
			int examQuestionId = intent.getIntExtra("questionId", 0);
			// 0 is the default when the extra is missing, so no lookup is made and the image view
			// stays empty.
			if ( 0 == examQuestionId )
			{				
				return;
			}
			
			ExamQuestionImageDao questionImageDao = new ExamQuestionImageDao(this);
			TExamQuestionImage questionImage = questionImageDao.getQuestionImageByQuestionId(examQuestionId);
			
			Bitmap imagebitmap = BitmapFactory.decodeByteArray(questionImage.getImage(), 0, questionImage.getImage().length);
		 
			
			int 	originalWidth 	=	 imagebitmap.getWidth();
			int 	originalHeight 	=	imagebitmap.getHeight();
	
			m_imageScaleWidth = ((float)Constants.ACTIVITY_SCREEN_WIDTH)  / originalWidth;
			m_imageScaleHeight = ((float)Constants.ACTIVITY_SCREEN_HEIGHT) / originalHeight;
			
			// The smaller ratio keeps the whole image on screen and preserves its aspect ratio.
			// For example, a 540x480 image on a 1080x1920 screen gives ratios 2.0 and 4.0, so 2.0
			// is used and the result is 1080x960.
			float imageScale = (m_imageScaleWidth > m_imageScaleHeight)?m_imageScaleHeight:m_imageScaleWidth;

			// 设置图片缩放比例
			Matrix matrix = new Matrix();
			matrix.postScale(imageScale, imageScale);
			m_bitmap = Bitmap.createBitmap(imagebitmap, 0, 0, imagebitmap.getWidth(), imagebitmap.getHeight(),
					matrix, true);
			m_imageView.setImageBitmap(m_bitmap);
 
		}
	}
	
	protected void initView() {
		m_imageView = (ImageView) findViewById(R.id.transform_imageview);
		m_imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_activity_image_zoom);
		
		initView();
		initData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes the touch, and the activity closes on the first touch event that
		// reaches it.
		finish();
		return true;
	}

}
