/*
 * Opens the simulated exam for one of two subjects when an exam button on
 * StudyProgressCountActivity is clicked. It passes a "PaperCode" extra built by the activity's
 * getPaperCode for "S001" or "S004", and ignores clicks on views with any other id.
 */
package com.galretix.dscp.exam.ui;

import android.content.Intent;
import android.view.View;

import com.dxy.xiaojialaile.R;

class GoExamClickListener implements View.OnClickListener {
    final StudyProgressCountActivity activity;

    GoExamClickListener(StudyProgressCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One instance is attached to both buttons, so only the view id decides which subject's
        // paper code is sent.
        switch (v.getId()) {
        case R.id.btn_goExam1:
            Intent intent1 = new Intent(activity,
                    SimulatedExamIndexActivity.class);
            intent1.putExtra("PaperCode", activity.getPaperCode("S001"));
            activity.startActivity(intent1);
            break;
        case R.id.btn_goExam2:
            Intent intent2 = new Intent(activity,
                    SimulatedExamIndexActivity.class);
            intent2.putExtra("PaperCode", activity.getPaperCode("S004"));
            activity.startActivity(intent2);
            break;

        default:
            break;
        }
    }
}
