// Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (SmartRefreshLayout 1.x, not served):
// the classic text footer ("上拉加载更多" ... "没有更多数据了").
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * A single text view that shows only the state's title, unlike the library's ClassicsFooter, which
 * also shows an arrow and a progress image beside the title.
 */
public class ClassicsFooter extends AppCompatTextView implements RefreshFooter {
    private boolean noMoreData;

    public ClassicsFooter(@NonNull Context context) {
        this(context, null);
    }

    public ClassicsFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        onStateChanged(SmartRefreshLayout.STATE_PULL);
    }

    /** Title text size in sp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        if (noMoreData) {
            setText("没有更多数据了");
            return;
        }
        switch (state) {
            case SmartRefreshLayout.STATE_RELEASE:
                setText("释放立即加载");
                break;
            case SmartRefreshLayout.STATE_WORKING:
                setText("正在加载...");
                break;
            case SmartRefreshLayout.STATE_FINISHED:
                setText("加载完成");
                break;
            default:
                setText("上拉加载更多");
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        onStateChanged(SmartRefreshLayout.STATE_PULL);
        return true;
    }
}
