/*
 * Opens the booking confirmation screen when a slot's submit view is tapped.
 * BookSelectedCoachAdapter creates one listener per coach offer and tags the view with that
 * offer's BookInfo. onClick reads the tag back and sends it on in one Bundle, together with the
 * coach's name, id and price taken from the stored offer.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.ui.student.StudentBookConfirmActivity;

/**
 * 提交预约时的监听
 * 
 */
final class BookConfirmClickListener implements View.OnClickListener {

    private final NewBookInfo info;
    final BookSelectedCoachAdapter adapter;

    BookConfirmClickListener(BookSelectedCoachAdapter adapter, NewBookInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent startBookConfirmInt = new Intent(adapter.context,
                StudentBookConfirmActivity.class);

        // The tag must be the BookInfo set in the adapter's getView; any other tag makes this cast
        // fail.
        BookInfo bookInfo = (BookInfo) v.getTag();
        String msg = "bookInfo getBookAtimeId : " + bookInfo.getBookAtimeId();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BookInfo", bookInfo);
        bundle.putString("coachName", info.getCoachName());
        bundle.putString("coachId", info.getCoachId());
        bundle.putString("price", info.getPrice());
        startBookConfirmInt.putExtras(bundle);
        adapter.context.startActivity(startBookConfirmInt);
    }

}
