// Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout 1.x, not served):
// the view shown above the content while pulling down and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshHeader {
    @NonNull
    View getView();

    /** Shows the given stage: SmartRefreshLayout.STATE_* */
    void onStateChanged(int state);

    void setPrimaryColors(int... colors);
}
