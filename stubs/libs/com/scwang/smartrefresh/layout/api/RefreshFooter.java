// Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout 1.x, not served):
// the view shown below the content while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshFooter {
    @NonNull
    View getView();

    /** Shows the given stage: SmartRefreshLayout.STATE_* */
    void onStateChanged(int state);

    /** Shows or clears the "no more data" text. */
    boolean setNoMoreData(boolean noMoreData);
}
