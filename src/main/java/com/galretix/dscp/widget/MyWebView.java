/*
 * Adds nothing to WebView but its three constructors, each passing straight to the matching super
 * constructor, so a layout can declare the view by this class name and inflate it.
 */
package com.galretix.dscp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView used by the student learning pages (StudentLearningContentActivity), which set up its
 * settings, clients and listeners themselves; this class only makes it inflatable from the layout
 * under the app's own name.
 */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
