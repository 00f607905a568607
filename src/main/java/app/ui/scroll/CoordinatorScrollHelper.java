/*
 * Connects each AppBarLayout's scroll offset to an OffsetCallback when the container is a
 * CoordinatorLayout; other containers are left alone.
 */
package app.ui.scroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import drag.DragController;
import callback.OffsetCallback;

public class CoordinatorScrollHelper {

    /**
     * 若容器为CoordinatorLayout，则监听其中AppBarLayout的偏移
     */
    public static void initCoordinatorLayout(View container, DragController dragController, final OffsetCallback callback) {
        // Any Throwable is caught and dropped, so setup failures are silent.
        try {
            if (container instanceof CoordinatorLayout) {
                dragController.getLayout().setNestedScrollEnabled(false);
                //附加滑动监听
                attachOffsetListeners((ViewGroup) container, callback);
            }
        } catch (Throwable ignored) {
        }
    }

    //附加滑动监听
    private static void attachOffsetListeners(ViewGroup container, final OffsetCallback callback) {
        // Every direct child that is an AppBarLayout gets its own listener; deeper descendants are
        // not searched.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View childAt = container.getChildAt(i);
            if (childAt instanceof AppBarLayout) {
                ((AppBarLayout) childAt).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                        // An offset of 0 means the bar is fully expanded, and an offset of minus
                        // the total scroll range means it is fully collapsed: range 300 and offset
                        // -300 give 300 + -300 = 0, so isTopHeaderStatus is true.
                        final boolean isTopStatus = verticalOffset >= 0;
                        final boolean isTopHeaderStatus = layout.getTotalScrollRange() + verticalOffset <= 0;
                        callback.onOffsetStateChanged(isTopStatus, isTopHeaderStatus);
                    }
                });
            }
        }
    }

}
