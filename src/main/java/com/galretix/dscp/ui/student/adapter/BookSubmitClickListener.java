/*
 * Opens the booking confirmation screen for one row of BookTimeListAdapter. It sends the same
 * Bundle keys as the cancel listener: the BookInfo read from the clicked view's tag, plus coach
 * name, coach id and price from the NewBookInfo given at construction.
 */
package com.galretix.dscp.ui.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galretix.dscp.model.BookInfo;
import com.galretix.dscp.model.NewBookInfo;
import com.galretix.dscp.ui.student.StudentBookConfirmActivity;

final class BookSubmitClickListener implements View.OnClickListener
{

    BookSubmitClickListener(BookTimeListAdapter adapter, NewBookInfo info)
    {
    	this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, StudentBookConfirmActivity.class);
        // The submit button's tag is set by buildBookRow to the row's BookInfo; a view tagged with
        // anything else fails this cast.
        BookInfo m_bookInfo = (BookInfo)view.getTag();
        Bundle bundle = new Bundle();
    	bundle.putSerializable("BookInfo", m_bookInfo);
    	bundle.putString("coachName", info.getCoachName());
    	bundle.putString("coachId", info.getCoachId());
        bundle.putString("price", info.getPrice());
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }

    private final NewBookInfo info;
	final BookTimeListAdapter adapter;
}
