/*
 * GridView that ignores the parent's height limit and measures itself up to a huge AT_MOST size,
 * so its height covers every row instead of scrolling.
 */
package com.galretix.dscp.ui.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView 
 *
 */
public class TagsGridView extends GridView {

    public TagsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsGridView(Context context) {
        super(context);
    }

    /**
     * 设置不滚动，按内容展开全部高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
