/*
 * Shows one practice exam question and records the user's answer. The host must call
 * setExamPaperItemVO, setExamPaperService and setLocalExamDataBaseHelper before the view is
 * created, because onCreateView reads the question through the service and saving an answer uses
 * the helper. The first onCreateView inflates the panel and runs initView, which sets the text
 * with a type icon, shows an image or looping video, and builds one RadioButton per choice, each
 * tagged with its TExamQuestionItem. A single-choice click, or the finish button for multiple
 * choice, clears mEditable, passes the result to an overridable hook that by default advances the
 * pager, and then stores it through saveUserAnswer.
 */
package com.galretix.dscp.exam.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.VolleyLog;
import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.db.dao.ExamQuestionImageDao;
import com.galretix.dscp.exam.db.entity.TExamQuestionImage;
import com.galretix.dscp.exam.db.entity.TExamQuestionItem;
import com.galretix.dscp.exam.db.entity.TLAnswerCard;
import com.galretix.dscp.exam.db.entity.TLHaveDoneQuestion;
import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.model.ExamQuestionVO;
import com.galretix.dscp.exam.service.ExamPaperService;
import com.galretix.dscp.exam.service.MyQuestionService;
import com.galretix.dscp.exam.ui.IMoveNextable;
import com.galretix.dscp.exam.ui.ImageZoomActivity;
import com.galretix.dscp.exam.util.DatabaseFileUtil;
import com.common.lib.core.util.StringUtil;
import com.dxy.xiaojialaile.R;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BasePracticeFragment extends Fragment {
    public static final String APP_FOLDER_NAME = "beidou";
    /**
     * Unselected choice icons, indexed by the item's position. The choice loop in initView indexes
     * this and selectedIcon by position, so a question may have at most four items.
     */
    protected static final int[] defaultIcon = {R.drawable.exam_icon_practice_a_n, R.drawable.exam_icon_practice_b_n,
            R.drawable.exam_icon_practice_c_n, R.drawable.exam_icon_practice_d_n};
    protected static final int[] selectedIcon = {R.drawable.exam_icon_practice_a_s, R.drawable.exam_icon_practice_b_s,
            R.drawable.exam_icon_practice_c_s, R.drawable.exam_icon_practice_d_s};
    /**
     * Must be set before onCreateView, and must stay set while the listeners run. Its answer card
     * id is written back after each save so that the next save reuses the same card id.
     */
    protected ExamPaperItemVO examPaperItemVO;
    protected ExamPaperService examPaperService;
    protected Button mBtnQuestionFinished;
    protected LinearLayout mExplainRealPanel;
    protected LinearLayout mLayoutQuestionItem;
    protected View mMainView;
    protected TextView mTextViewContent;
    protected TextView mTextViewExplainContent;
    protected LocalExamDataBaseHelper m_examDataBaseHelper;
    protected ExamQuestionImageDao m_examQuestionImageDao;
    protected ImageView m_imageView;
    protected MyQuestionService m_myQuestionService;
    VideoView m_videoView;
    /**
     * Cleared after the first accepted answer. From then on all answer listeners ignore clicks
     * until setEditable(true) is called.
     */
    protected boolean mEditable = true;
    protected boolean mIsMultipleChoice = false;
    /**
     * Bitmap decoded for the current image question. It is recycled in onDestroyView and decoded
     * again when the cached view is reused.
     */
    protected Bitmap m_bitmap = null;
    /**
     * Buttons built by initView in item order. Because mMainView is cached, initView and this list
     * fill only once per fragment instance.
     */
    protected List<RadioButton> mQuestionItems = new ArrayList<>();

    // "1" = multiple choice, "0" = single choice, anything else = true/false
    private int getQuestionTypeDrawableId(String questionType) {
        return "1".equals(questionType) ? R.drawable.exam_icon_practice_mutiple
                : "0".equals(questionType) ? R.drawable.exam_icon_practice_single : R.drawable.exam_icon_practice_torf;
    }

    // Writes the stored video bytes to external storage once and returns the file path
    private String getVideoFileUrl(TExamQuestionImage image) {
        // For example, an image with id 42 maps to <public dir>/beidou/42.mp4. The file is written
        // only when absent, so later views reuse the copy on disk.
        String videoPath = Environment.getExternalStoragePublicDirectory(APP_FOLDER_NAME) + File.separator + image.getId() + ".mp4";
        if (!new File(videoPath).exists()) {
            DatabaseFileUtil.copyFile(videoPath, image.getImage());
        }
        return videoPath;
    }

    private void initImages(ExamQuestionVO vo) {
        // A null vo comes from the reused-view path in onCreateView, which must look the question
        // up again.
        ExamQuestionVO examQuestionVO = vo == null ? examPaperService.getExamPaperItemById(examPaperItemVO.getQuestionId()) : vo;
        m_examQuestionImageDao = new ExamQuestionImageDao(getActivity());
        TExamQuestionImage questionImageByQuestionId = m_examQuestionImageDao.getQuestionImageByQuestionId(examQuestionVO.id);
        if (questionImageByQuestionId != null) {
            // Only an isGif value of exactly "1" selects the video path. Any other value,
            // including null, decodes the bytes as a bitmap.
            if ("1".equals(questionImageByQuestionId.getIsGif())) {
                initQuestionVideoView(questionImageByQuestionId);
            } else {
                initQuestionImageView(questionImageByQuestionId);
            }
            m_examQuestionImageDao.getDB().close();
        } else {
            // A question with no stored media hides both views, so no stale picture or video from
            // earlier remains.
            m_imageView.setVisibility(View.GONE);
            m_videoView.setVisibility(View.GONE);
        }
    }

    private void initQuestionImageView(TExamQuestionImage image) {
        // The whole byte array is decoded. If decoding fails, m_bitmap becomes null and the
        // background is set from an empty drawable.
        m_bitmap = BitmapFactory.decodeByteArray(image.getImage(), 0, image.getImage().length);
        BitmapDrawable drawable = new BitmapDrawable(m_bitmap);
        m_imageView.setBackgroundDrawable(drawable);
        m_imageView.setVisibility(View.VISIBLE);
        m_videoView.setVisibility(View.GONE);
    }

    private void initQuestionVideoView(TExamQuestionImage image) {
        m_videoView.setVisibility(View.VISIBLE);
        m_imageView.setVisibility(View.GONE);
        play(getVideoFileUrl(image));
    }

    private void initView() {
        ExamQuestionVO examPaperItemById = examPaperService.getExamPaperItemById(examPaperItemVO.getQuestionId());
        // Only questionType "1" is multiple choice. This flag picks which click listener each
        // choice gets and whether the finish button is shown.
        mIsMultipleChoice = "1".equals(examPaperItemById.questionType);
        int questionTypeDrawableId = getQuestionTypeDrawableId(examPaperItemById.questionType);
        Drawable drawable = getResources().getDrawable(questionTypeDrawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Question type icon in front of the question text
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        SpannableString string = new SpannableString("icon");
        // The span replaces the four placeholder characters "icon" in the range [0, 4), so the
        // icon shows in their place and the question text is appended after a space.
        string.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextViewContent.setText(string);
        mTextViewContent.append(" ");
        mTextViewContent.append(examPaperItemById.content);
        mTextViewExplainContent.setText(examPaperItemById.explainInDetail);
        initImages(examPaperItemById);
        if (mIsMultipleChoice) {
            mBtnQuestionFinished.setVisibility(View.VISIBLE);
        }
        List<TExamQuestionItem> list;
        // A question with no item list builds no buttons, but its text, explanation and media are
        // still shown.
        if (examPaperItemById.examQuestionItems == null) {
            list = new ArrayList<>();
        } else {
            list = examPaperItemById.examQuestionItems;
        }
        for (int i = 0; i < list.size(); i++) {
            RadioButton button = new RadioButton(getActivity());
            button.setTextColor(getActivity().getResources().getColor(R.color.normal_color));
            button.setButtonDrawable(android.R.color.transparent);
            // The padding values are raw pixels, not dp.
            button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            button.setPadding(38, 18, 12, 13);
            button.setSingleLine(false);
            button.setCompoundDrawablePadding(13);
            // Each choice starts with its unselected letter icon, for example index 2 gets
            // defaultIcon[2].
            button.setCompoundDrawables(getDrawableById(defaultIcon[i]), null, null, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 10);
            button.setLayoutParams(params);
            TExamQuestionItem item = list.get(i);
            // Index and selection are reset on the shared item object. The multiple-choice
            // listener uses index to pick icons, and the finish listener reads isSelected.
            item.index = i;
            item.isSelected = "0";
            button.setVisibility(View.VISIBLE);
            button.setText(item.itemContent);
            // The item is kept as the button's tag so that the listeners can read its ids and
            // flags straight from the clicked view.
            button.setTag(item);
            if (!mIsMultipleChoice) {
                button.setOnClickListener(new SingleSelectOnClickListener());
            } else {
                button.setOnClickListener(new MultipleChoiceOnClickListener());
            }
            mQuestionItems.add(button);
            mLayoutQuestionItem.addView(button);
        }
        // The finish listener is attached for every question type, but the button is shown only
        // for multiple choice.
        mBtnQuestionFinished.setOnClickListener(new FinishedButtonOnClickListener());
    }

    protected Drawable getDrawableById(int id) {
        Drawable drawable = getActivity().getResources().getDrawable(id);
        // Bounds must be set explicitly because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws using the drawable's current bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public ExamPaperItemVO getExamPaperItemVO() {
        return examPaperItemVO;
    }

    protected void moveToNext() {
        // The 350 ms delay lets the selection show before the pager moves on. The activity must
        // implement IMoveNextable. If the fragment is detached by then, getActivity() returns null
        // and the move is skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((IMoveNextable) activity).moveToNext();
                }
            }
        }, 350L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        m_examQuestionImageDao = new ExamQuestionImageDao(getActivity());
        m_myQuestionService = new MyQuestionService(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The inflated view is kept across view destruction. On reuse only the media is reloaded,
        // because onDestroyView cleared the image background and recycled the bitmap.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.exam_question_panel, group, false);
            mLayoutQuestionItem = (LinearLayout) mMainView.findViewById(R.id.layout_question_item_group);
            mTextViewContent = (TextView) mMainView.findViewById(R.id.question_content);
            mBtnQuestionFinished = (Button) mMainView.findViewById(R.id.btn_question_finished);
            mTextViewExplainContent = (TextView) mMainView.findViewById(R.id.explain_content);
            mExplainRealPanel = (LinearLayout) mMainView.findViewById(R.id.explain_real_panel);
            m_videoView = (VideoView) mMainView.findViewById(R.id.question_videoview);
            m_imageView = (ImageView) mMainView.findViewById(R.id.question_image);
            m_imageView.setOnClickListener(new ImageOnClickListener());
            initView();
        } else {
            initImages(null);
        }
        // The cached view may still be attached to a previous container
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The background is detached before recycling, so the view never keeps drawing a recycled
        // bitmap.
        if (m_imageView != null) {
            m_imageView.setBackgroundDrawable(null);
        }
        if (m_bitmap != null && m_bitmap != null && !m_bitmap.isRecycled()) {
            m_bitmap.recycle();
            m_bitmap = null;
            System.gc();
        }
    }

    /**
     * Hooks for subclasses; isRight is "1" for correct and "0" for wrong. Both defaults advance to the
     * next question.
     */
    protected void onMultipleChoiceOnClicked(String isRight, View view) {
        // Both defaults ignore their arguments. Subclasses that override them still run before
        // saveUserAnswer, since the listeners call the hook first.
        moveToNext();
    }

    protected void onSingleSelectOnClicked(String isRight, View view) {
        moveToNext();
    }

    protected void play(String path) {
        File file = new File(path);
        if (file.exists()) {
            m_videoView.setVideoPath(file.getAbsolutePath());
            // Playback is started and then rewound to the beginning.
            m_videoView.start();
            m_videoView.seekTo(0);
            // Loop the video
            m_videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    m_videoView.seekTo(0);
                    m_videoView.start();
                }
            });
            m_videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    // On a playback error, play is called again with a fixed path. If that file
                    // does not exist, nothing further happens.
                    play("/sdcard/ykzzldx.mp4");
                    return false;
                }
            });
        }
    }

    // Stores the answer card, marks the question as done and updates the error question list
    protected void saveUserAnswer(TLAnswerCard card) {
        try {
            // createOrUpdate inserts or replaces the card by its id. That id comes from
            // examPaperItemVO, so answering the same item again updates one card.
            m_examDataBaseHelper.getDao(TLAnswerCard.class).createOrUpdate(card);
            Dao dao = m_examDataBaseHelper.getDao(TLHaveDoneQuestion.class);
            List list = dao.queryBuilder().where().eq("questionId", card.getQuestionId()).and()
                    .eq("paperCode", examPaperItemVO.getPaperCode()).query();
            // A done-question row is added only when none exists for this (questionId, paperCode)
            // pair, so repeated answers leave one row.
            if (list == null || list.isEmpty()) {
                TLHaveDoneQuestion question = new TLHaveDoneQuestion();
                question.setQuestionId(card.getQuestionId());
                question.setPaperCode(examPaperItemVO.getPaperCode());
                dao.create(question);
            }
            // "0" adds the question to the error list and "1" removes it. Any other value leaves
            // the error list unchanged.
            if ("0".equals(card.getIsCorrect())) {
                m_myQuestionService.addErrorQuestion(examPaperItemVO.getQuestionId(), examPaperItemVO.getPaperCode());
            } else if ("1".equals(card.getIsCorrect())) {
                m_myQuestionService.removeErrorQuestion(examPaperItemVO.getQuestionId(), examPaperItemVO.getPaperCode());
            }
        } catch (SQLException e) {
            // A failure at any step skips the remaining steps, but earlier writes are not rolled
            // back. The user sees a toast and the listener still writes the card id back to
            // examPaperItemVO.
            VolleyLog.e(e, "saveUserAnswer failed for question %s", card.getQuestionId());
            Toast.makeText(getActivity(), "答案保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    public void setEditable(boolean mEditable) {
        this.mEditable = mEditable;
    }

    public void setExamPaperItemVO(ExamPaperItemVO examPaperItemVO) {
        this.examPaperItemVO = examPaperItemVO;
    }

    public void setExamPaperService(ExamPaperService examPaperService) {
        this.examPaperService = examPaperService;
    }

    public void setLocalExamDataBaseHelper(LocalExamDataBaseHelper m_examDataBaseHelper) {
        this.m_examDataBaseHelper = m_examDataBaseHelper;
    }

    class FinishedButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // After a submission has been accepted, further taps do nothing.
            if (mEditable) {
                // Correct only if every item's selection matches its correct flag
                String isRight = "1";
                for (RadioButton button : mQuestionItems) {
                    TExamQuestionItem tag = (TExamQuestionItem) button.getTag();
                    // Every item counts, not only the chosen ones. For example, with correct flags
                    // 1,0,1,0, selecting A and C gives "1", while selecting A, B and C fails at B
                    // and gives "0". tag.isCorrect must not be null.
                    if (!tag.isCorrect.equals(tag.isSelected)) {
                        isRight = "0";
                        break;
                    }
                }
                StringBuffer buffer = new StringBuffer("");
                int i = 0;
                for (RadioButton button : mQuestionItems) {
                    TExamQuestionItem tag = (TExamQuestionItem) button.getTag();
                    if ("1".equals(tag.isSelected)) {
                        // Builds the chosen item ids in item order. For example, ids 12 and 15
                        // give "12,15,".
                        buffer.append(tag.itemId).append(",");
                    }
                    if ("1".equals(tag.isSelected)) {
                        i++;
                    }
                }
                // Fewer than two selected items are rejected and the question stays editable. This
                // check runs after isRight has already been worked out.
                if (i < 2) {
                    Toast.makeText(getActivity(),
                            "\u6b64\u9898\u4e3a\u591a\u9009\u9898\uff0c\u8bf7\u81f3\u5c11\u9009\u62e9\u4e24\u4e2a\u9009\u9879",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                String itemIds = buffer.toString();
                // Drop the trailing comma
                String answerItemIds = StringUtil.isNotBlank(buffer.toString()) ? buffer.substring(0, buffer.length() - 1) : itemIds;
                // The question is locked before the hook runs, so taps during the 350 ms move
                // delay do nothing.
                mEditable = false;
                TLAnswerCard card = new TLAnswerCard();
                card.setPaperItemId(examPaperItemVO.getId());
                card.setQuestionId(examPaperItemVO.getQuestionId());
                card.setId(examPaperItemVO.getAnswerCardId());
                card.setAnwerItemIds(answerItemIds);
                card.setIsCorrect(isRight);
                onMultipleChoiceOnClicked(isRight, view);
                saveUserAnswer(card);
                // Reads the id back after saving, so a later save for this paper item reuses the
                // same card id.
                examPaperItemVO.setAnswerCardId(card.getId());
                examPaperItemVO.setIsCorrect(isRight);
                return;
            }
        }
    }

    class ImageOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, ImageZoomActivity.class);
            // The zoom screen receives only the question id and has to load the image itself.
            intent.putExtra("questionId", examPaperItemVO.getQuestionId());
            startActivity(intent);
        }
    }

    class MultipleChoiceOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mEditable) {
                TExamQuestionItem tag = (TExamQuestionItem) view.getTag();
                RadioButton button = (RadioButton) view;
                String isSelected = tag.isSelected;
                // Toggle the selection state of the item
                if (isSelected != null && !"0".equals(isSelected)) {
                    button.setCompoundDrawables(getDrawableById(BasePracticeFragment.defaultIcon[tag.index]), null,
                            null, null);
                    button.setTextColor(getActivity().getResources().getColor(R.color.normal_color));
                    tag.isSelected = "0";
                } else {
                    // Switches to the selected icon for the same letter, for example index 1 uses
                    // selectedIcon[1].
                    button.setCompoundDrawables(getDrawableById(BasePracticeFragment.selectedIcon[tag.index]), null,
                            null, null);
                    tag.isSelected = "1";
                }
            }
        }
    }

    class SingleSelectOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mEditable) {
                // The fragment locks on the first tap, so a second quick tap on any choice is
                // ignored and only one answer card is saved.
                mEditable = false;
                TExamQuestionItem tag = (TExamQuestionItem) view.getTag();
                TLAnswerCard card = new TLAnswerCard();
                card.setPaperItemId(examPaperItemVO.getId());
                card.setQuestionId(examPaperItemVO.getQuestionId());
                card.setId(examPaperItemVO.getAnswerCardId());
                // A single-choice answer holds just the tapped item's id, with no separator.
                card.setAnwerItemIds(new StringBuilder(String.valueOf(tag.itemId)).toString());
                VolleyLog.d("TExamQuestionItem iscorrect %s", tag.isCorrect);
                String isRight;
                // Only an isCorrect value of exactly "1" counts as right. A null or any other
                // value gives "0", which adds the question to the error list.
                if ("1".equals(tag.isCorrect)) {
                    isRight = "1";
                } else {
                    isRight = "0";
                }
                card.setIsCorrect(isRight);
                // The hook runs before the save, so with the default hook the 350 ms move is
                // scheduled before the database writes begin.
                onSingleSelectOnClicked(isRight, view);
                saveUserAnswer(card);
                examPaperItemVO.setAnswerCardId(card.getId());
                examPaperItemVO.setIsCorrect(isRight);
            }
        }
    }
}
