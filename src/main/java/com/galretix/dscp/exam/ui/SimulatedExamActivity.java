/*
 * Runs a timed simulated exam. onCreate starts a background thread that creates an exam record and
 * loads its items, and a Handler hands the list back to the UI thread. afterLoadData then builds
 * one fragment per item in a ViewPager and starts the countdown. onFinishedAnswer counts right and
 * wrong answers. Eleven wrong answers or the end of the timer forces a hand-in, while the hand-in,
 * title-back and back buttons first ask for confirmation. Hand-in writes the duration, the score
 * (the right count) and the end time into the record, then opens the score screen with the record
 * id.
 */
package com.galretix.dscp.exam.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.core.util.DateFormats;
import com.android.volley.VolleyLog;
import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.db.entity.TLSimulatedExamRecord;
import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.service.ExamPaperService;
import com.galretix.dscp.exam.service.MyQuestionService;
import com.galretix.dscp.exam.service.SimulatedExamService;
import com.galretix.dscp.exam.util.CommonUtils;
import com.galretix.dscp.exam.util.Constants;
import com.galretix.dscp.exam.util.TimerUtil;
import com.galretix.dscp.exam.widget.BasePracticeFragment;
import com.galretix.dscp.exam.widget.CustomProgressDialog;
import com.galretix.dscp.exam.widget.ExamTimeCounter;
import com.galretix.dscp.exam.widget.ExamTimerCallback;
import com.galretix.dscp.exam.widget.ExamTitleViewFragment;
import com.galretix.dscp.exam.widget.SimulatedExamFragment;
import com.dxy.xiaojialaile.R;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：SimulatedExamActivity.java 描述：模拟考试功能
 */
public class SimulatedExamActivity extends FragmentActivity implements View.OnClickListener, IMoveNextable,
        ISimulatedExamActivity {
    /**
     * Sets the bounds to the drawable's minimum size because setCompoundDrawables, unlike the
     * IntrinsicBounds variant, uses the bounds already on the drawable.
     */
    private Drawable getDrawableById(int resourceId) {
        Drawable drawableStar = getResources().getDrawable(resourceId);
        drawableStar.setBounds(0, 0, drawableStar.getMinimumWidth(), drawableStar.getMinimumHeight());

        return drawableStar;
    }

    /**
     * If no end time was recorded yet, now is stored as the end, so later calls give the same
     * value. For example, begin 1000 and end 61000 pass 60000 ms to TimerUtil.formatDate.
     */
    private String getExamDuration() {
        if (m_endDate == 0) {
            m_endDate = System.currentTimeMillis();
        }
        return TimerUtil.formatDate(m_endDate - m_beginDate);
    }

    /**
     * 提交考试试卷
     */
    final void handinExamPaper() {
        // The record is updated before the score screen starts so that screen, looking it up by
        // examRecordId, sees the final score; finish() removes the exam from the back stack.
        saveExamResult();

        Intent intent = new Intent(SimulatedExamActivity.this, SimulatedExamScoreActivity.class);
        intent.putExtra("examRecordId", m_examRecordId);
        intent.putExtra("PaperCode", m_paperCode);
        startActivity(intent);
        finish();
    }

    /**
     * 保存考试结果到数据库
     */
    private void saveExamResult() {
        // Reads the record by id and rewrites it. If no row has that id, nothing is saved. A
        // SQLException is only logged, so hand-in still goes on to the score screen.
        try {

            Dao<TLSimulatedExamRecord, Integer> examRecordDao =
                    m_examDataBaseHelper.getDao(TLSimulatedExamRecord.class);
            TLSimulatedExamRecord examRecordEntity = examRecordDao.queryForId(m_examRecordId);

            if (examRecordEntity != null) {
                String nowTime = DateFormats.formatNow(DateFormats.dateTimeSlashFormat);

                // With the id set, createOrUpdate updates the existing row instead of inserting a
                // new one; the score stored is the number of right answers.
                examRecordEntity.setId(m_examRecordId);
                examRecordEntity.setDuration(getExamDuration());
                examRecordEntity.setExamScore(m_rightCount);
                examRecordEntity.setExamEndDate(nowTime);

                examRecordDao.createOrUpdate(examRecordEntity);

                VolleyLog.d("create saveExamResult setDuration  %s", examRecordEntity.getDuration());
            }

        } catch (SQLException e) {

            VolleyLog.e(e, "saveExamResult", "");
        }

    }

    /**
     * 根据是否收藏，设置按钮颜色
     * 
     * @param isFavorite
     */
    final void setFavoriteBtnStyle(boolean isFavorite) {
        // Shows a full star as the button's top drawable for a favourite question, an empty star
        // otherwise.
        if (isFavorite) {
            mFavoriteBtn.setCompoundDrawables(null,
                    getDrawableById(R.drawable.exam_footer_icon_practice_star_full), null, null);
        } else {
            mFavoriteBtn.setCompoundDrawables(null,
                    getDrawableById(R.drawable.exam_footer_icon_practice_star_empty), null, null);
        }

    }

    /**
     * 交卷前弹出确认提示
     */
    private void showHandinDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The counter is null until the paper has loaded, hence the guard. It is
                        // stopped before hand-in so it cannot raise the time-up dialog meanwhile,
                        // and the end time is taken at confirmation.
                        if (m_examTimeCounter != null) {
                            m_examTimeCounter.cancel();
                        }
                        m_endDate = System.currentTimeMillis();
                        handinExamPaper();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * 倒计时完成时或错满11道题后，弹出提示并交卷
     */
    final void showTimeupDialog(String message) {
        // Unlike showHandinDialog this does not check for null, so it needs afterLoadData to have
        // created m_examTimeCounter. The end time is taken when the dialog appears, not when it is
        // dismissed, and the dialog cannot be cancelled, so the only way out is hand-in.
        m_examTimeCounter.cancel();

        m_endDate = System.currentTimeMillis();

        new AlertDialog.Builder(this).setMessage(message).setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handinExamPaper();
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * 未做的题目数量
     */
    private int unDoExamItemNum() {
        // Total items minus answered ones; for example 100 fragments with 30 right and 5 wrong
        // gives 65. Before the paper loads, all three are 0.
        return fragmentList.size() - (m_errorCount + m_rightCount);
    }

    /* 控件 */
    private Button mErrorsBtn;
    private Button mHandinBtn;
    private Button mFavoriteBtn;
    Button mCardBtn;

    TextView mTimeView;

    /**
     * Shows one SimulatedExamFragment per item and is read by moveToNext, moveToPosition and the
     * card screen launch.
     */
    private ViewPager m_vp;
    MyViewPagerAdapter m_paperAdapter;

    /**
     * 试卷ID
     */
    String m_paperCode;

    /**
     * 考试记录ID
     */
    int m_examRecordId;

    /**
     * 考试开始时间
     */
    private long m_beginDate;

    /**
     * 考试结束时间，在交卷前记录好
     */
    long m_endDate;

    /**
     * 试卷题目列表缓存
     */
    List<ExamPaperItemVO> m_examPaperItemVOs;

    /**
     * 考试计时器
     */
    ExamTimeCounter m_examTimeCounter;

    /**
     * Both counts are raised only in onFinishedAnswer; the right count becomes the saved score.
     */
    private int m_errorCount = 0;
    private int m_rightCount = 0;

    /**
     * 模拟考试服务类
     */
    SimulatedExamService m_simulatedExamService;

    /**
     * 收藏题目服务类
     */
    MyQuestionService m_myFavoriteService;

    /**
     * 试卷服务类
     */
    private ExamPaperService m_examPaperService;

    protected CustomProgressDialog m_customProgressDialog;

    private LocalExamDataBaseHelper m_examDataBaseHelper;

    /**
     * Shared by the adapter and unDoExamItemNum, and filled once by initFragment in item order, so
     * page positions match list indexes.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * 页面改变事件监听类
     */
    OnPageChangeListener m_onPageChangeListener = new OnPageChangeListener() {

        /**
         * 设置滑动页面切换时，按钮状态的切换
         */
        @Override
        public void onPageSelected(int position) {
            // The page label is one-based; for example position 4 of 100 items shows "5/100". The
            // star is then refreshed for that page's question.
            mCardBtn.setText(new StringBuilder(String.valueOf((position + 1))).append("/")
                    .append(m_examPaperItemVOs.size()).toString());

            ExamPaperItemVO itemVO = ((BasePracticeFragment) m_paperAdapter.getItem(position)).getExamPaperItemVO();
            boolean isFavorite = m_myFavoriteService.isFavorite(itemVO.getQuestionId(), m_paperCode);
            setFavoriteBtnStyle(isFavorite);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * 异步线程，创建考试记录并加载试卷数据
     */
    Runnable loadPaperRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs off the UI thread. The record is created first so the items are fetched for its
            // id, with Constants.EXAM_ITEM_NUM passed as the count.
            m_examRecordId = m_simulatedExamService.saveSimulatedExamRecord(m_paperCode);

            // 初始化试卷数据
            List<ExamPaperItemVO> examPaperItemVOList =
                    m_simulatedExamService.getSimulatedExamItems(m_paperCode, m_examRecordId, Constants.EXAM_ITEM_NUM);

            // The list goes back through the Handler because views may only be touched on the UI
            // thread.
            Message msg = handler.obtainMessage();
            msg.obj = examPaperItemVOList;
            handler.sendMessage(msg);
        }
    };

    /**
     * Handler，接收加载好的试卷数据并初始化页面
     */
    private boolean m_destroyed = false;

    /**
     * Created as a field of the activity, so it is bound to the UI thread's looper. Data arriving
     * after onDestroy is dropped through m_destroyed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (m_destroyed) {
                return;
            }
            List<ExamPaperItemVO> itemList = (List<ExamPaperItemVO>) msg.obj;
            m_examPaperItemVOs = itemList;
            afterLoadData();

        }
    };

    /**
     * 处理事件监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 点击返回键
            case R.id.btn_title_back:
            // Title back and hand-in share one confirmation; for example 3 unanswered items give
            // "还有3道题目没做，确定要退出吗？".
            case R.id.btn_handin:
                int unDoExamItemNum = unDoExamItemNum();
                String message = (unDoExamItemNum == 0) ? "您确定交卷么？" : "还有" + unDoExamItemNum + "道题目没做，确定要退出吗？";
                showHandinDialog(message);
                break;

            case R.id.btn_card:
            case R.id.btn_view_errors:
                // 考试卡片
                if (!CommonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(SimulatedExamActivity.this, SimulatedExamCardActivity.class);
                    intent.putExtra("PaperCode", m_paperCode);
                    intent.putExtra("position", m_vp.getCurrentItem());

                    if (m_examPaperItemVOs != null && !m_examPaperItemVOs.isEmpty()) {
                        // 传递考试记录的ID
                        ExamPaperItemVO examPaperItemVO = m_examPaperItemVOs.get(0);
                        intent.putExtra("recordId", examPaperItemVO.getExamRecordId() + "");
                    }

                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.btn_favor:
                if (m_examPaperItemVOs == null || m_examPaperItemVOs.isEmpty()) {
                    return;
                }
                Fragment fragment = m_paperAdapter.getItem(m_vp.getCurrentItem());
                ExamPaperItemVO examPaperItemVO = ((BasePracticeFragment) fragment).getExamPaperItemVO();
                int result = m_myFavoriteService.addOrRemoveMyFavorite(examPaperItemVO.getQuestionId(), m_paperCode);
                // 1 means the question was added and 2 that it was removed; any other result
                // leaves the star unchanged and shows no toast.
                if (result == 1) {
                    setFavoriteBtnStyle(true);
                    Toast.makeText(this, "收藏成功！", Toast.LENGTH_LONG).show();
                } else if (result == 2) {
                    setFavoriteBtnStyle(false);
                    Toast.makeText(this, "取消收藏成功！", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Services and the database helper are created before initView and loadData use them.
        // initView must run before loadData, because loadData shows the progress dialog that
        // initView creates.
        setContentView(R.layout.exam_activity_simulate_exam);
        m_simulatedExamService = new SimulatedExamService(this);
        m_myFavoriteService = new MyQuestionService(this);
        m_examPaperService = new ExamPaperService(this);
        m_examDataBaseHelper = LocalExamDataBaseHelper.getHelper(this);

        m_paperCode = getIntent().getExtras().getString("PaperCode");
        initView();
        loadData();
    }

    protected void afterLoadData() {
        // Fragments must exist before the adapter is set, since the adapter reads fragmentList.
        // The label starts at "1/N", or "0/0" when no items came back.
        initFragment();
        String currentPage = (m_examPaperItemVOs.size() > 0) ? "1" : "0";
        mCardBtn.setText(new StringBuilder(currentPage).append("/").append(m_examPaperItemVOs.size()).toString());
        // 设置ViewPager的adapter
        m_paperAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        m_vp.setAdapter(m_paperAdapter);
        m_vp.setOnPageChangeListener(m_onPageChangeListener);

        // 初始化收藏样式
        if ((m_examPaperItemVOs != null) && !m_examPaperItemVOs.isEmpty()) {
            ExamPaperItemVO examPaperItemVO = m_examPaperItemVOs.get(0);
            boolean isFavorite = m_myFavoriteService.isFavorite(examPaperItemVO.getQuestionId(), m_paperCode);
            setFavoriteBtnStyle(isFavorite);
        }

        // 倒计时
        m_examTimeCounter = new ExamTimeCounter(Constants.SIMULATED_EXAM_TIME * 60 * 1000L, 1000L);
        m_examTimeCounter.setTimeView(mTimeView);
        m_examTimeCounter.setFinishedCallback(new ExamTimerCallback() {

            @Override
            public void onFinished() {
                mTimeView.setText("00:00");
                String message = "考试时间到，请上交您的试卷！";
                showTimeupDialog(message);
            }
        });
        m_beginDate = System.currentTimeMillis();

        m_examTimeCounter.start();

        // Closes the dialog that loadData showed while the paper was loading.
        m_customProgressDialog.dismiss();
    }

    /**
     * 初始化fragment的列表数据
     */
    protected void initFragment() {
        // Appends one fragment per item, each given the shared paper service and database helper.
        for (ExamPaperItemVO itemVO : m_examPaperItemVOs) {
            SimulatedExamFragment fragment = new SimulatedExamFragment();
            fragment.setExamPaperService(m_examPaperService);
            fragment.setLocalExamDataBaseHelper(m_examDataBaseHelper);
            fragment.setExamPaperItemVO(itemVO);
            fragmentList.add(fragment);
        }
    }

    /**
     * 页面控件初始化
     */
    public void initView() {
        // The title fragment comes from the layout, so setContentView must run first. Its extra
        // title view becomes the countdown display that the counter writes to.
        ExamTitleViewFragment examTitleViewFragment =
                (ExamTitleViewFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_title_back_view);
        examTitleViewFragment.setTitle("模拟考试");
        examTitleViewFragment.setBackButtonListener(this);

        m_customProgressDialog =
                new CustomProgressDialog(this, "试卷正在生成中，请稍后...", R.anim.frame);
        mTimeView = examTitleViewFragment.getOtherInfoTitle();
        mTimeView.setVisibility(View.VISIBLE);

        mErrorsBtn = (Button) findViewById(R.id.btn_view_errors);
        mErrorsBtn.setOnClickListener(this);

        mHandinBtn = (Button) findViewById(R.id.btn_handin);
        mHandinBtn.setOnClickListener(this);

        mFavoriteBtn = (Button) findViewById(R.id.btn_favor);
        mFavoriteBtn.setOnClickListener(this);

        mCardBtn = (Button) findViewById(R.id.btn_card);
        mCardBtn.setOnClickListener(this);

        m_vp = (ViewPager) findViewById(R.id.viewpager);

    }

    /**
     * 初始化加载数据
     */
    protected void loadData() {
        // The dialog stays up until afterLoadData dismisses it after the thread's result arrives.
        m_customProgressDialog.show();
        Thread objThread = new Thread(loadPaperRunnable);
        objThread.start();
    }

    /**
     * Serves the prebuilt fragments from fragmentList by position instead of creating new ones.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentList.get(position);

            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onFinishedAnswer(String answerResult) {
        // Only "1" counts as right; any other value, null included, counts as wrong.
        if ("1".equals(answerResult)) {
            m_rightCount++;
        } else {
            m_errorCount++;
        }
        mErrorsBtn.setText("已错" + (m_errorCount) + "题");

        // 错到11道题目，交卷
        if (m_errorCount >= 11) {
            String message = "您当前的错题已经达到11题，无法继续考试。";
            showTimeupDialog(message);
        }
    }

    @Override
    public void moveToNext() {
        // Advances one page unless the current page is the last, in which case only a toast is
        // shown.
        int pos = this.m_vp.getCurrentItem();
        if (pos != this.m_paperAdapter.getCount() - 1) {
            pos++;
            this.m_vp.setCurrentItem(pos);
        } else {
            Toast.makeText(getApplicationContext(), "已经是最后一题了！", Toast.LENGTH_LONG).show();
        }
    }

    public void moveToPosition(int pos) {
        this.m_vp.setCurrentItem(pos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, where the card screen returns the tapped grid index; a
        // cancelled card screen leaves the page unchanged.
        switch (resultCode) {
            case RESULT_OK:
                Bundle extras = data.getExtras();

                moveToPosition(extras.getInt("position"));

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The counter is null until the paper has loaded; left running it would raise the
        // time-up dialog on this destroyed screen.
        if (m_examTimeCounter != null) {
            m_examTimeCounter.cancel();
        }
        // The flag and removeCallbacksAndMessages keep a late paper-loaded message from building
        // views on a destroyed screen, and the dialog is dismissed so its window does not outlive
        // the activity.
        m_destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (m_customProgressDialog != null && m_customProgressDialog.isShowing()) {
            m_customProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 监听退出键
     */
    @Override
    public void onBackPressed() {
        // Replaces the default back action with the hand-in confirmation, so back never leaves the
        // exam without the paper being handed in.
        int unDoExamItemNum = unDoExamItemNum();
        String message = (unDoExamItemNum == 0) ? "您确定交卷么？" : "还有" + unDoExamItemNum + "道题目没做，确定要退出吗？";
        showHandinDialog(message);
    }
}
