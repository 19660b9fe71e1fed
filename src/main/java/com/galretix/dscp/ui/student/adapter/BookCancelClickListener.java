/*
 * Opens the cancellation confirmation screen for one booking row of BookTimeListAdapter. The
 * BookInfo comes from the clicked view's tag, while coach name, coach id and price come from the
 * NewBookInfo captured at construction. All four travel in one Bundle, and the adapter's context
 * starts the activity.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.ui.student.StudentCancelBookConfirmActivity;

final class BookCancelClickListener
    implements android.view.View.OnClickListener
{

    BookCancelClickListener(BookTimeListAdapter adapter, NewBookInfo info)
    {
    	this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, StudentCancelBookConfirmActivity.class);
        // buildBookRow sets the row's BookInfo as this button's tag before attaching the listener,
        // so the cast holds for views it built; any other tag type throws here.
        BookInfo m_bookInfo = (BookInfo)view.getTag();
        String info = (new StringBuilder("cancel m_bookInfo.getBookAtimeName() : ")).append(m_bookInfo.getBookAtimeName()).toString();
        Bundle bundle = new Bundle();
    	bundle.putSerializable("BookInfo", m_bookInfo);
    	bundle.putString("coachName", this.info.getCoachName());
    	bundle.putString("coachId", this.info.getCoachId());
        bundle.putString("price", this.info.getPrice());
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }

    private final NewBookInfo info;
    final BookTimeListAdapter adapter;
}
