// Stand-in for com.github.chrisbanes.photoview.OnScaleChangedListener (PhotoView 2.x, not served).
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    /** The zoom changed by scaleFactor around the view point (focusX, focusY). */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
