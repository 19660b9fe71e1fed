/*
 * Shows the admin's seven-day booking rates in a list: onCreate inflates the layout, attaches a
 * BookRateAdapter to the list view, and starts a LoadBookRateTask whose results come back through
 * rateCallback, an Admin7daysBookListener holding this activity.
 */
package com.galretix.dscp.ui.admin;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.common.lib.core.async.Callback2;
import com.galretix.dscp.ProgressActivity;
import com.galretix.dscp.model.Admin7daysBookRate;
import com.galretix.dscp.task.LoadBookRateTask;
import com.galretix.dscp.ui.admin.adapter.BookRateAdapter;
import com.galretix.dscp.util.ToastUtils;
import com.dxy.xiaojialaile.R;

import java.util.List;

public class Admin7daysBookActivity extends ProgressActivity {
    private static final String TAG = Admin7daysBookActivity.class.getSimpleName();
    private ListView listView;
    private Callback2<List<Admin7daysBookRate>> rateCallback = new Admin7daysBookListener(this);
    BookRateAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features can only be requested before any
        // content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.admin_activity_7days_book);
        
        ToastUtils.show(this, "7day book oncreate");
        
        this.listView = (ListView) findViewById(R.id.listview_admin_7days_book);
        this.adapter = new BookRateAdapter(this);
        // The adapter is set on the list view before the task starts, so the list already has its
        // adapter when results arrive.
        listView.setAdapter(adapter);
        new LoadBookRateTask(this, rateCallback).execute(new String[]{"1"});
    }
    


	protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
