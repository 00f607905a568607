/*
 * Decides whether the view under a touch point has reached its scroll limit, descending through
 * nested ViewGroups to the topmost visible child under the point. canScrollAt and canScrollUpAt
 * stop with false once a visible view on that path can still scroll in their direction, or once a
 * child under the point is tagged "fixed". They move the shared PointF into each child's
 * coordinates via isPointInView and restore it afterwards.
 */
package app.ui.scroll;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class ScrollTargetUtils {


    /**
     * 判断指定触摸位置处的子View是否已不能向下滚动
     *
     * @param target 需要判断的view
     * @param point  触摸位置 (相对于target)
     * @param down   目标View不能向上滚动时的返回值
     * @return boolean
     */
    public static boolean canScrollAt(View target, PointF point, boolean down) {
        // A visible target that can still scroll down decides the answer at once, before any child
        // is examined.
        if (canScrollDown(target) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Views that ViewStateUtils.isScrollableView accepts are judged as a whole, and their
        // children are not searched.
        if (target instanceof ViewGroup && point != null && !ViewStateUtils.isScrollableView(target)) {
            ViewGroup v = (ViewGroup) target;
            PointF tempPointF = new PointF();
            // Children are searched from the last index, i.e. the one drawn on top, and the search
            // stops at the first one containing the point, as in canScrollUpAt.
            for (int i = v.getChildCount(); i > 0; i--) {
                View child = v.getChildAt(i - 1);
                if (isPointInView(v, child, point.x, point.y, tempPointF)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // tempPointF holds the parent-to-child offset; adding it moves point into the
                    // child's coordinates, and subtracting it hands the caller back its original
                    // point.
                    point.offset(tempPointF.x, tempPointF.y);
                    boolean rst = canScrollAt(child, point, down);
                    point.offset(-tempPointF.x, -tempPointF.y);
                    return rst;
                }
            }
        }

        // Reached when no visible child holds the point or the target is a leaf: true if down is
        // true, otherwise only if the target can scroll up.
        return down || canScrollUp(target);
    }

    /**
     * 判断指定触摸位置处的子View是否已不能向上滚动
     *
     * @param target 需要判断的view
     * @param point  触摸位置 (相对于target)
     * @return boolean
     */
    public static boolean canScrollUpAt(View target, PointF point) {
        if (canScrollUp(target) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (target instanceof ViewGroup && point != null) {
            ViewGroup v = (ViewGroup) target;
            PointF tempPointF = new PointF();
            for (int i = v.getChildCount(); i > 0; i--) {
                View child = v.getChildAt(i - 1);
                if (isPointInView(v, child, point.x, point.y, tempPointF)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    point.offset(tempPointF.x, tempPointF.y);
                    boolean rst = canScrollUpAt(child, point);
                    point.offset(-tempPointF.x, -tempPointF.y);
                    return rst;
                }
            }
        }
        // With no child under the point, or a leaf target that cannot scroll up, the answer is
        // true.
        return true;
    }

    //判断是否可以下滑
    public static boolean canScrollDown(View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                ViewGroup hostView = (ViewGroup) view;
                AbsListView absListView = (AbsListView) view;
                int count = hostView.getChildCount();
                return count > 0 && (absListView.getLastVisiblePosition() < count - 1 || hostView.getChildAt(count - 1).getBottom() > view.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            return view.canScrollVertically(1);
        }
    }

    //判断是否可以上滑
    public static boolean canScrollUp(View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                ViewGroup hostView = (ViewGroup) view;
                AbsListView absListView = (AbsListView) view;
                return hostView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || hostView.getChildAt(0).getTop() < view.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollVertically(-1);
        }
    }

    public static boolean isPointInView(View parentView, View targetView, float x, float y, PointF outLocalPointF) {
        if (targetView.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] localXY = new float[]{x, y};
        // Adds the parent's scroll and subtracts the child's layout position: point (10, 20) with
        // parent scrollY 100 and a child at left 0, top 50 gives local (10, 70).
        localXY[0] += parentView.getScrollX() - targetView.getLeft();
        localXY[1] += parentView.getScrollY() - targetView.getTop();
        boolean inside = true;
        if (localXY[0] < 0.0F
                || localXY[1] < 0.0F
                || localXY[0] >= (float) targetView.getWidth()
                || localXY[1] >= (float) targetView.getHeight()) {
            inside = false;
        }
        if (inside && outLocalPointF != null) {
            // Stores the offset from the parent point to the local point, here (0, 50), not the
            // local point itself; callers add it to their point.
            outLocalPointF.set(localXY[0] - x, localXY[1] - y);
        }
        return inside;
    }

}
