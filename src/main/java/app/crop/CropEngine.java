/*
 * Declares four image-loading calls, each given a Context, size bounds, a target ImageView and a
 * source Uri; implementations decide how each image is fetched and shown.
 */
package app.crop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the picker's images into its image views; app.glide.GlideImageEngine does it with Glide.
 */
public interface CropEngine {
    void loadImage(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri loadPath);

    void loadGif(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri loadPath);

    /**
     * These two take a placeholder drawable and only a width bound, with no height bound.
     */
    void loadBitmapWithPlaceholder(Context context, int maxWidth, Drawable placeholder,
            ImageView imageView, Uri loadPath);

    void loadPlaceholderImage(Context context, int maxWidth, Drawable placeholder,
            ImageView imageView, Uri loadPath);
}
