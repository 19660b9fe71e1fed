/*
 * Hosts the booking calendar. It reads the by-time flag and coach id from the launching intent and
 * hands them, with the calendar view and a request tag, to BookCalendarController, which drives
 * the calendar. The back image finishes the screen, and pausing cancels every network request
 * queued under the tag.
 */
package com.galretix.dscp.ui.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.galretix.dscp.DSCPApplication;
import com.galretix.dscp.ProgressActivity;
import com.dxy.xiaojialaile.R;
import com.squareup.timessquare.CalendarPickerView;

// 预约时间的日历显示界面，使用第三方时间控件
public class StudentNewBookTimeSquareActivity extends ProgressActivity
    implements View.OnClickListener
{

    /**
     * Passed to the controller as the request tag, so onPause can cancel whatever it queued.
     */
    private static final String TAG = StudentNewBookTimeSquareActivity.class
        .getName();
    private CalendarPickerView calendarView = null;
    private ImageView backButton = null;

    private boolean fromByTime = false;
    /**
     * Stays -1 when the intent carries no "coachId".
     */
    private long coachId = -1;
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_bookbytime_timesquare_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Android requires window features to be requested before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_book_time_square);

        Intent intent = getIntent();
        fromByTime = intent.getBooleanExtra("isFromByTime", false);
        coachId = intent.getLongExtra("coachId", -1);
        calendarView = (CalendarPickerView) this
            .findViewById(R.id.calendar_view_stubook);
        // Created only for its effect on the calendar view; no reference to it is kept here.
        new BookCalendarController(this, calendarView, TAG, fromByTime,coachId);

        backButton = (ImageView) this.findViewById(R.id.iv_bookbytime_timesquare_back);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onPause()
    {
        // Cancelling by tag on pause drops pending replies so they never update a screen that has
        // left the foreground.
        DSCPApplication.getInstance().getRequestQueue().cancelAll(TAG);
        super.onPause();
    }
}
