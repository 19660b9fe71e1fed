/*
 * Opens the coach profile screen when a coach name in a booking row is tapped, sending the entry's
 * coach id as a long under "coachId".
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.ui.student.StudentBookCoachInfoActivity;
import com.dxy.xiaojialaile.R;

final class CoachNameClickListener implements View.OnClickListener
{

    CoachNameClickListener(BookTimeListAdapter adapter, NewBookInfo info)
    {
    	this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, StudentBookCoachInfoActivity.class);
        // Long.parseLong throws NumberFormatException if the coach id is null or not a decimal
        // number.
        intent.putExtra("coachId", Long.parseLong(info.getCoachId()));

        adapter.context.startActivity(intent);
        AnimationUtils.loadAnimation(adapter.context, R.anim.left_out);

    }

    private final NewBookInfo info;
    final BookTimeListAdapter adapter;
}
