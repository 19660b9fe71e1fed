/*
 * Feeds a list view with the child paper types of one parent code. Each row shows a chapter icon,
 * the type name and that type's question count. The constructor loads the list once through
 * ExamPaperTypeService. getView looks up the icon through a shared ChapterIconFinder and asks
 * ExamPaperService for the count each time a row is bound, so counts reflect the database at
 * display time.
 */
package com.galretix.dscp.exam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.dscp.exam.db.entity.TExamPaperType;
import com.galretix.dscp.exam.service.ExamPaperService;
import com.galretix.dscp.exam.service.ExamPaperTypeService;
import com.galretix.dscp.exam.util.ChapterIconFinder;
import com.dxy.xiaojialaile.R;

import java.util.List;

public class ChapterPracticeAdapter extends BaseAdapter {
	/**
	 * Static, so one finder is shared by every instance of the adapter, and each constructor runs
	 * init again before any row is drawn.
	 */
	private static ChapterIconFinder m_mapImages = new ChapterIconFinder();
	private ExamPaperService m_examPaperService;
	private ExamPaperTypeService m_examPaperTypeService;
	private Context m_context;
	private List<TExamPaperType> m_examPaperTypes;
	private LayoutInflater layoutInflater;

	public ChapterPracticeAdapter(Context context, String paperType) {
		m_mapImages.init();
		this.m_context = context;
		this.m_examPaperService = new ExamPaperService(m_context);
		this.m_examPaperTypeService = new ExamPaperTypeService(m_context);
		// Loaded once here, so later changes to the paper types are not seen until a new adapter
		// is built.
		this.m_examPaperTypes = m_examPaperTypeService
				.findExamPaperTypeByParentCode(paperType);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.m_examPaperTypes.size();
	}

	@Override
	public TExamPaperType getItem(int index) {
		return this.m_examPaperTypes.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ChapterPracticeViewHolder holder;
		// Rows are recycled: only a fresh row is inflated and has its views looked up, while a
		// reused row takes the holder stored in its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.exam_list_item_chapter_practice, null);
			holder = new ChapterPracticeViewHolder();
			holder.m_imageViewPic = (ImageView) convertView
					.findViewById(R.id.imageview_pic);
			holder.m_textViewTitle = (TextView) convertView
					.findViewById(R.id.textview_title);
			holder.m_textViewCount = (TextView) convertView
					.findViewById(R.id.textview_count);
			convertView.setTag(holder);
		} else {
			holder = (ChapterPracticeViewHolder) convertView.getTag();
		}

		TExamPaperType paperType = getItem(index);
		int image = m_mapImages.getImageIdByCode(paperType.getCode());
		// A code the finder has no icon for gives zero or less, and the row then falls back to the
		// all-chapters drawable rather than passing that value as a resource id.
		if (image <= 0) {
			image = R.drawable.exam_chapter_list_item_chapter_all;
		}
		holder.m_imageViewPic.setImageDrawable(m_context.getResources()
				.getDrawable(image));
		holder.m_textViewTitle.setText(paperType.getName());
		holder.m_code = paperType.getCode();

		// 查询题数
		int countQuestion = this.m_examPaperService
				.countExamPaperItemByPaperType(paperType.getCode());
		// The count gets the suffix 题, so 25 questions shows as 25题.
		String count = new StringBuilder(String.valueOf(countQuestion))
				.append("题").toString();
		holder.m_textViewCount.setText(count);

		return convertView;
	}
}
