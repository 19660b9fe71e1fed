/*
 * Click listener whose handler ignores every click.
 */
package com.galretix.dscp.ui.common;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View view) {
		// 不做任何处理
	}
}
