// Stand-in for com.github.chrisbanes.photoview.OnPhotoTapListener (PhotoView 2.x, not served).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /**
     * A tap on the shown image; x and y are fractions (0..1) of the image's width and height.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
