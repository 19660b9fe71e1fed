/*
 * Lists the chapters of one subject for the user's wrong or favourite questions, with a synthetic
 * first row that covers all of them. getExamPaperTypes builds that list once from the constructor:
 * the "all" entry, then the child types of the paper code. getView picks the icon by row position
 * and subject and asks MyQuestionService for the count filtered by m_type. It then writes that
 * count back onto the bound TExamPaperType.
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
import com.galretix.dscp.exam.service.ExamPaperTypeService;
import com.galretix.dscp.exam.service.MyQuestionService;
import com.galretix.dscp.exam.util.PracticeTypeEnum;
import com.galretix.dscp.exam.util.SubjectEnum;
import com.dxy.xiaojialaile.R;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionPracticeAdapter extends BaseAdapter {
	// 科目一
	private int[] subject1Images = {
			R.drawable.exam_chapter_list_item_chapter_all,
			R.drawable.exam_chapter_list_item_chapter_dao_red,
			R.drawable.exam_chapter_list_item_chapter_jiao_green,
			R.drawable.exam_chapter_list_item_chapter_an_orange,
			R.drawable.exam_chapter_list_item_chapter_ji_blue, };
	// 其他科目
	private int[] otherSubjectImages = {
			R.drawable.exam_chapter_list_item_chapter_all,
			R.drawable.exam_chapter_list_item_chapter_wei_green,
			R.drawable.exam_chapter_list_item_chapter_an_orange,
			R.drawable.exam_chapter_list_item_chapter_chang_blue,
			R.drawable.exam_chapter_list_item_chapter_jia_green,
			R.drawable.exam_chapter_list_item_chapter_e_red,
			R.drawable.exam_chapter_list_item_chapter_jin_orange,
			R.drawable.exam_chapter_list_item_chapter_ji_blue, };
	private String m_type;// 类型：2：错题，其他：收藏的题
	private String m_paperCode;// 当前科目
	private MyQuestionService m_myQuestionService;
	private ExamPaperTypeService m_examPaperTypeService;
	private Context m_context;
	private List<TExamPaperType> m_examPaperTypes;
	private LayoutInflater layoutInflater;

	public MyQuestionPracticeAdapter(Context context, String paperCode,
			String type) {
		this.m_type = type;
		this.m_paperCode = paperCode;
		this.m_context = context;
		this.m_myQuestionService = new MyQuestionService(m_context);
		this.m_examPaperTypeService = new ExamPaperTypeService(m_context);
		layoutInflater = LayoutInflater.from(context);
		// m_type must already be set at this point, because getExamPaperTypes reads it to name the
		// all row.
		this.m_examPaperTypes = getExamPaperTypes(paperCode);
	}

	@Override
	public int getCount() {
		return this.m_examPaperTypes.size();
	}

	protected List<TExamPaperType> getExamPaperTypes(String paperCode) {
		// The paper code needs at least two dash-separated parts, since fewer makes parts[1] throw
		// ArrayIndexOutOfBoundsException. The all code keeps the first two parts and replaces the
		// rest with the chapter practice code, so a code A-B-X becomes A-B- followed by
		// PracticeTypeEnum.CHAPER's code.
		String[] parts = paperCode.split("-");
		String allCode = new StringBuilder(parts[0]).append('-').append(parts[1])
				.append('-').append(PracticeTypeEnum.CHAPER.getCode())
				.toString();
		// The all row is named 所有错题 when m_type is "2" and 所有收藏 otherwise, matching the
		// wrong/favourite split that getView passes to the count query.
		String name = "2".equals(m_type) ? "所有错题" : "所有收藏";
		TExamPaperType allType = new TExamPaperType();
		allType.setCode(allCode);
		allType.setName(name);

		// Assigns the field directly as well as returning it, so the constructor's assignment
		// stores this same list.
		this.m_examPaperTypes = new ArrayList<TExamPaperType>();
		this.m_examPaperTypes.add(allType);

		List<TExamPaperType> examPaperTypes = this.m_examPaperTypeService
				.findExamPaperTypeByParentCode(paperCode);
		this.m_examPaperTypes.addAll(examPaperTypes);

		return this.m_examPaperTypes;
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
		MyQuestionPracticeViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.exam_list_item_chapter_practice, null);
			holder = new MyQuestionPracticeViewHolder();
			holder.m_imageViewPic = (ImageView) convertView
					.findViewById(R.id.imageview_pic);
			holder.m_textViewTitle = (TextView) convertView
					.findViewById(R.id.textview_title);
			holder.m_textViewCount = (TextView) convertView
					.findViewById(R.id.textview_count);
			convertView.setTag(holder);
		} else {
			holder = (MyQuestionPracticeViewHolder) convertView.getTag();
		}

		TExamPaperType paperType = getItem(index);
		String code = paperType.getCode();
		String[] codes = code.split("-");
		// The subject is read from the second dash segment of each row's own code, so every row's
		// code must have at least two segments.
		boolean isSub1 = SubjectEnum.SUBJECT_1.getCode().equals(codes[1]);
		// The row index selects the drawable, so position 0 always shows the all-chapters icon.
		// The list must have no more rows than the chosen array has entries (5 for subject one, 8
		// otherwise), or the lookup throws.
		int image = isSub1 ? subject1Images[index] : otherSubjectImages[index];
		holder.m_imageViewPic.setImageDrawable(m_context.getResources()
				.getDrawable(image));
		holder.m_textViewTitle.setText(paperType.getName());
		holder.m_code = paperType.getCode();

		// 查询题数
		int countQuestion = this.m_myQuestionService
				.countQuestionsByChapterType(paperType.getCode(), m_type);
		// Stores the count on the item so callers of getItem can read it, but only rows bound at
		// least once carry a count.
		paperType.setItemCount(countQuestion);
		String count = new StringBuilder(String.valueOf(countQuestion))
				.append("题").toString();
		holder.m_textViewCount.setText(count);

		return convertView;
	}
}
