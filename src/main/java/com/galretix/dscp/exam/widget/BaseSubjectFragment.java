/*
 * Serves as the home screen of one exam subject: it inflates one of two layouts, wires its
 * practice tiles and text links to one click handler, and starts the matching practice, review or
 * exam activity. Most targets receive a "PaperCode" extra made of database type, subject code and
 * practice type joined by hyphens. The subject code comes from the subclass through
 * getSubjectCode, and the database type is read once when the view is first built. A click does
 * nothing unless DatabaseFileUtil.checkDatabaseIsExist passes first. The mock exam tile goes
 * through a nickname check that may show a dialog before the exam screen opens.
 */
package com.galretix.dscp.exam.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.lib.core.util.StringUtil;
import com.galretix.dscp.exam.ui.ChapterPracticeIndexActivity;
import com.galretix.dscp.exam.ui.CommonPracticeActivity;
import com.galretix.dscp.exam.ui.DatabaseDownloadActivity;
import com.galretix.dscp.exam.ui.MyQuestionPracticeIndexActivity;
import com.galretix.dscp.exam.ui.RankingListActivity;
import com.galretix.dscp.exam.ui.SimulatedExamIndexActivity;
import com.galretix.dscp.exam.ui.SpecificPracticeSubject1IndexActivity;
import com.galretix.dscp.exam.ui.StudyProgressCountActivity;
import com.galretix.dscp.exam.ui.TestHistoryActivity;
import com.galretix.dscp.exam.ui.UndoPracticeActivity;
import com.galretix.dscp.exam.util.Constants;
import com.galretix.dscp.exam.util.DatabaseEnum;
import com.galretix.dscp.exam.util.DatabaseFileUtil;
import com.galretix.dscp.exam.util.PracticeTypeEnum;
import com.dxy.xiaojialaile.R;

/**
 * Fragment基类
 */
public abstract class BaseSubjectFragment extends Fragment implements
        View.OnClickListener {

    /** 考试类型 **/
    protected String m_databaseType;
    /** 科目代码 **/
    protected String m_subjectCode;
    /** 下载布局 **/
    protected LinearLayout m_layoutDownload;
    /** 顺序练习布局 **/
    protected LinearLayout m_layoutOrderedPractice;
    /** 专项练习布局 **/
    protected LinearLayout mLayoutSpecificPractice;
    /** 章节练习布局 **/
    protected LinearLayout mLayoutChapterPractice;
    /** 模拟考试布局 **/
    protected LinearLayout mLayoutTakeExam;
    /** 未做试题布局 **/
    protected LinearLayout m_layoutUndoPractice;
    /** 错题练习布局 **/
    protected TextView m_layoutErrorPractice;
    /** 我的收藏布局 **/
    protected TextView m_layoutFavoritePractice;
    /** 排行榜 ***/
    protected TextView m_layoutTopList;
    /** 考试记录 **/
    protected TextView m_layoutExamRecords;
    /** 学习统计 **/
    protected TextView m_layoutExamCount;
    /** Fragment主体View **/
    protected View mMainView;

    /**
     * 获取科目代码
     * 
     * @return
     */
    protected abstract String getSubjectCode();

    /** 单击事件绑定 **/
    @Override
    public void onClick(View v) {
        // A failed database check drops the click, so none of the screens below can open without
        // it.
        if (!DatabaseFileUtil.checkDatabaseIsExist(getActivity())) {
            return;
        }
        switch (v.getId()) {
        // 顺序练习
        case R.id.layout_ordered_practice:
            // intent is declared here but is in scope for the whole switch, so each later case
            // assigns it again before use.
            Intent intent = new Intent(getActivity(),
                    CommonPracticeActivity.class);
            intent.putExtra(
                    "PaperCode",
                    getWrapperPaperCode(m_databaseType, getSubjectCode(),
                            PracticeTypeEnum.ORDERED.getCode()));
            this.startActivity(intent);
            break;
        case R.id.layout_undo_practice:
            intent = new Intent(getActivity(), UndoPracticeActivity.class);
            intent.putExtra(
                    "PaperCode",
                    getWrapperPaperCode(m_databaseType, getSubjectCode(),
                            PracticeTypeEnum.UNDO.getCode()));
            this.startActivity(intent);
            break;
        // 章节练习
        case R.id.layout_chapter_practice:
            intent = new Intent(getActivity(), ChapterPracticeIndexActivity.class);
            intent.putExtra(
                    "PaperCode",
                    getWrapperPaperCode(m_databaseType, getSubjectCode(),
                            PracticeTypeEnum.CHAPER.getCode()));
            this.startActivity(intent);
            break;
        // 专项练习
        case R.id.layout_specific_practice:
            // Subclasses choose the specific-practice screen by overriding
            // getSpecificPracticeActivity.
            intent = new Intent(getActivity(),
                    getSpecificPracticeActivity());
            intent.putExtra(
                    "PaperCode",
                    getWrapperPaperCode(m_databaseType, getSubjectCode(),
                            PracticeTypeEnum.SPECIFIC.getCode()));
            this.startActivity(intent);
            break;
        // 我的错题
        case R.id.layout_error_practice:
            intent = new Intent(getActivity(),
                    MyQuestionPracticeIndexActivity.class);
            // Mistakes and favorites both open MyQuestionPracticeIndexActivity with the chapter
            // paper code; only the extra under key "2" differs, "2" here and "1" for favorites.
            intent.putExtra(
                    "PaperCode",
                    getWrapperPaperCode(m_databaseType, getSubjectCode(),
                            PracticeTypeEnum.CHAPER.getCode()));
            intent.putExtra("2", "2");
            this.startActivity(intent);
            break;
        // 我的排行
        case R.id.layout_toplist_practice:
            intent = new Intent(getActivity(),
                    RankingListActivity.class);
            // The ranking list also gets the chapter paper code and sets extra "2" to "1", the
            // same pair favorites send.
            intent.putExtra(
                    "PaperCode",
                    getWrapperPaperCode(m_databaseType, getSubjectCode(),
                            PracticeTypeEnum.CHAPER.getCode()));
            intent.putExtra("2", "1");
            this.startActivity(intent);
            break;
            // 我的收藏
        case R.id.layout_favorite_practice:
            intent = new Intent(getActivity(),
                    MyQuestionPracticeIndexActivity.class);
            intent.putExtra(
                    "PaperCode",
                    getWrapperPaperCode(m_databaseType, getSubjectCode(),
                            PracticeTypeEnum.CHAPER.getCode()));
            intent.putExtra("2", "1");
            this.startActivity(intent);
            break;
            // 学习统计
        case R.id.layout_exam_count:
            intent = new Intent(getActivity(),
                    StudyProgressCountActivity.class);
            // Study statistics receive the bare database type, not the hyphen-joined code, so no
            // subject or practice type reaches that screen.
            intent.putExtra("PaperCode", m_databaseType);
            this.startActivity(intent);
            break;
        // 考试记录
        case R.id.layout_examrecored_practice:
            intent = new Intent(getActivity(), TestHistoryActivity.class);
            // Exam history gets the same simulated-exam paper code that goExamActivity sends to
            // the exam screen.
            intent.putExtra(
                    "PaperCode",
                    getWrapperPaperCode(m_databaseType, getSubjectCode(),
                            PracticeTypeEnum.SIMULATED_EXAM.getCode()));
            this.startActivity(intent);
            break;
        // 模拟考试
        case R.id.layout_takeexam:
            checkNickNameIsSetting();
            break;
        }
    }

    /**
     * 获取专项练习Ativitiy
     * 
     * @return
     */
    protected Class getSpecificPracticeActivity() {
        // This is the default when a subclass does not override the method; the returned class
        // must be an Activity, because onClick passes it straight to the Intent constructor.
        return SpecificPracticeSubject1IndexActivity.class;
    }

    /**
     * 检测是否已设置昵称，未设置时先弹出昵称对话框再进入考试
     */
    private void checkNickNameIsSetting() {
        // A blank nickname shows NickNameDialog with a handler that opens the exam and returns
        // true to report the back event as handled, so the exam starts whenever the dialog calls
        // that handler; with a nickname already set the exam opens at once.
        if (StringUtil.isBlank(DatabaseFileUtil.getNickName())) {
            new NickNameDialog(getActivity(), new IBackHandler() {
                @Override
                public boolean onBackPressed() {
                    goExamActivity();
                    return true;
                }
            }).show();
        } else {
            goExamActivity();
        }

    }

    /**
     * 跳转至考试界面
     */
    final void goExamActivity() {
        // Uses the simulated-exam practice type, the same paper code the exam records tile sends.
        Intent intent = null;
        intent = new Intent(getActivity(), SimulatedExamIndexActivity.class);
        intent.putExtra(
                "PaperCode",
                getWrapperPaperCode(m_databaseType, getSubjectCode(),
                        PracticeTypeEnum.SIMULATED_EXAM.getCode()));
        this.startActivity(intent);
    }

    /**
     * 封装试卷编码
     * 
     * @param dbType
     *            数据库类型
     * @param subjectCode
     *            科目代码
     * @param practiceType
     *            练习类型
     * @return
     */
    private String getWrapperPaperCode(String dbType, String subjectCode,
            String practiceType) {
        // Joins the three parts with hyphens, e.g. dbType "A", subject "1" and type "2" give
        // "A-1-2"; StringBuffer writes a null part as the text "null".
        StringBuffer wrapperCodeStr = new StringBuffer();
        wrapperCodeStr.append(dbType);
        wrapperCodeStr.append("-");
        wrapperCodeStr.append(subjectCode);
        wrapperCodeStr.append("-");
        wrapperCodeStr.append(practiceType);
        return wrapperCodeStr.toString();
    }

    /**
     * 页面层初始化
     */
    private void initView() {
        // Read only here, and the view is cached in onCreateView, so this fragment instance keeps
        // the value even if the type DatabaseFileUtil reports changes later.
        m_databaseType = DatabaseFileUtil.getDbType(getActivity());
        m_subjectCode = this.getSubjectCode();

        // 顺序
        m_layoutOrderedPractice = (LinearLayout) mMainView
                .findViewById(R.id.layout_ordered_practice);
        // The ordered, specific, chapter, undo, take-exam, error and favorite views are used
        // without null checks, so both layouts must contain them or a NullPointerException is
        // thrown during setup.
        m_layoutOrderedPractice.setOnClickListener(this);

        // 专项
        mLayoutSpecificPractice = (LinearLayout) mMainView
                .findViewById(R.id.layout_specific_practice);
        mLayoutSpecificPractice.setOnClickListener(this);

        // 章节
        mLayoutChapterPractice = (LinearLayout) mMainView
                .findViewById(R.id.layout_chapter_practice);
        mLayoutChapterPractice.setOnClickListener(this);

        m_layoutUndoPractice = (LinearLayout) mMainView
                .findViewById(R.id.layout_undo_practice);
        m_layoutUndoPractice.setOnClickListener(this);

        // 模拟考试
        mLayoutTakeExam = (LinearLayout) mMainView
                .findViewById(R.id.layout_takeexam);
        mLayoutTakeExam.setOnClickListener(this);

        // 错误记录
        m_layoutErrorPractice = (TextView) mMainView
                .findViewById(R.id.layout_error_practice);
        m_layoutErrorPractice.setOnClickListener(this);

        // 收藏记录
        m_layoutFavoritePractice = (TextView) mMainView
                .findViewById(R.id.layout_favorite_practice);
        m_layoutFavoritePractice.setOnClickListener(this);

        m_layoutTopList = (TextView) mMainView
                .findViewById(R.id.layout_toplist_practice);
        // Ranking, exam records and statistics may be missing from a layout; the null checks then
        // skip their listeners.
        if (m_layoutTopList != null)
            m_layoutTopList.setOnClickListener(this);

        // 考试记录
        m_layoutExamRecords = (TextView) mMainView
                .findViewById(R.id.layout_examrecored_practice);
        if (m_layoutExamRecords != null)
            m_layoutExamRecords.setOnClickListener(this);

        // 学习统计
        m_layoutExamCount = (TextView) mMainView
                .findViewById(R.id.layout_exam_count);
        if (m_layoutExamCount != null)
            m_layoutExamCount.setOnClickListener(this);

        // 屏幕宽度
        int displayWidth = this.getActivity().getWindowManager()
                .getDefaultDisplay().getWidth();
        // 模拟考试宽度自适应
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth / 2,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Replaces the exam tile's XML layout params with half the screen width and wrap-content
        // height, e.g. a 1080 px screen gives 540 px; any margins or weight set in XML are lost.
        mLayoutTakeExam.setLayoutParams(params);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is built once per fragment instance and reused, so initView and its listeners
        // run only on the first call. Database types D1 to D4 get exam_fragment_subject_one; every
        // other type gets exam_fragment_subject_one_1.
        if (mMainView == null) {
            // 科目一层
            if (Constants.S_EXAM_DB_TYPE == DatabaseEnum.D1
                    || Constants.S_EXAM_DB_TYPE == DatabaseEnum.D2
                    || Constants.S_EXAM_DB_TYPE == DatabaseEnum.D3
                    || Constants.S_EXAM_DB_TYPE == DatabaseEnum.D4) {
                // 试卷练习
                mMainView = inflater.inflate(R.layout.exam_fragment_subject_one,
                        container, false);
            } else {
                // 试卷练习
                mMainView = inflater.inflate(
                        R.layout.exam_fragment_subject_one_1, container, false);
            }
            initView();
        }

        // The reused view may still be attached to the parent from an earlier call, and Android
        // throws IllegalStateException when a view that already has a parent is added, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * Opens the database download screen through the host activity; getActivity() must be non-null
     * when the click arrives.
     */
    View.OnClickListener m_onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(),
                    DatabaseDownloadActivity.class);
            getActivity().startActivity(intent);
        }

    };

}
