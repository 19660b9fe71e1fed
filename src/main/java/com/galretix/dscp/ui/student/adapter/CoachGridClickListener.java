/*
 * Starts the new-booking coach selection screen from a grid cell, passing the cell's position as
 * "selectDateIndex" and the grid adapter's coachId as "coachId". The host activity both builds and
 * launches the intent.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Intent;
import android.view.View;

import com.galretix.dscp.ui.student.StudentNewBookSelectCoachActivity;

final class CoachGridClickListener implements View.OnClickListener
{

    CoachGridClickListener(CoachBookGridAdapter adapter, int dateIndex)
    {
    	this.adapter = adapter;
        this.dateIndex = dateIndex;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.host.activity, StudentNewBookSelectCoachActivity.class);
        intent.putExtra("selectDateIndex", dateIndex);
        intent.putExtra("coachId", adapter.coachId);
        adapter.host.activity.startActivity(intent);

    }

    private final int dateIndex;
    final CoachBookGridAdapter adapter;
}
