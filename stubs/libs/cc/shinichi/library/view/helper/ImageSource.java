// Stand-in for cc.shinichi.library.view.helper.ImageSource (BigImageViewPager, not served): where
// SubsamplingScaleImageViewDragClose reads its image from.
package cc.shinichi.library.view.helper;

import android.net.Uri;

public final class ImageSource {
    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(uri);
    }

    /** The image is decoded whole (downsampled to fit), never in tiles; kept for callers. */
    public ImageSource tilingDisabled() {
        return this;
    }

    Uri getUri() {
        return uri;
    }
}
