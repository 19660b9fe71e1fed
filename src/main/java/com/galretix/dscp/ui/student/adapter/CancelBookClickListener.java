/*
 * Opens the cancel-booking confirmation screen for the offer this listener was built with. The
 * tapped view's tag supplies the BookInfo, and the coach's name, id and price come from the stored
 * offer, all packed into one Bundle under the same keys the booking listener uses.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.ui.student.StudentCancelBookConfirmActivity;

/**
 * 取消预约的监听
 * 
 */
final class CancelBookClickListener implements View.OnClickListener {

    private final NewBookInfo info;
    final BookSelectedCoachAdapter adapter;

    CancelBookClickListener(BookSelectedCoachAdapter adapter, NewBookInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent startCancelBookConfirmInt = new Intent(adapter.context,
                StudentCancelBookConfirmActivity.class);

        // Relies on BookSelectedCoachAdapter tagging the cancel view with this offer's BookInfo;
        // another tag type fails the cast.
        BookInfo bookInfo = (BookInfo) v.getTag();

        Bundle bundle = new Bundle();
        bundle.putSerializable("BookInfo", bookInfo);
        bundle.putString("coachName", info.getCoachName());
        bundle.putString("coachId", info.getCoachId());
        bundle.putString("price", info.getPrice());
        startCancelBookConfirmInt.putExtras(bundle);
        adapter.context.startActivity(startCancelBookConfirmInt);
    }

}
