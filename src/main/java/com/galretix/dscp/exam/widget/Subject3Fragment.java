/*
 * Same web page fragment as subject two, but loads the subject-three page resource instead.
 */
package com.galretix.dscp.exam.widget;

import com.dxy.xiaojialaile.R;

public class Subject3Fragment extends Subject2Fragment {
	@Override
	protected String getUrl() {
		return getResources().getString(R.string.subject3_url);
	}
}
