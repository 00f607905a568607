/*
 * Supplies the image-loading half of CropEngine by building Glide requests that load a Uri into an
 * ImageView. loadImage and loadGif scale the image to fit inside a maxWidth by maxHeight box at
 * high priority. loadBitmapWithPlaceholder and loadPlaceholderImage decode a bitmap into a square
 * maxWidth box, center-cropped, and show the placeholder until loading ends.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import app.crop.CropEngine;

public class GlideImageEngine implements CropEngine {
  /**
   * fitCenter scales the decoded image to lie wholly inside the override box and keeps its aspect
   * ratio; for example, a 4000x3000 source with a 1000x1000 box ends up 1000x750.
   */
  @Override
  public void loadImage(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri loadPath) {
    // Same options as loadGif. The only difference there is the extra asGif() call before load.
    Glide.with(context)
            .load(loadPath)
            .apply(new RequestOptions()
                    .override(maxWidth, maxHeight)
                    .priority(Priority.HIGH)
                    .fitCenter())
            .into(imageView);
  }

  /**
   * asGif makes Glide decode the Uri as an animated GIF, so a Uri that holds no GIF makes the
   * request fail instead of falling back to a still image.
   */
  @Override
  public void loadGif(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri loadPath) {
    Glide.with(context)
            .asGif()
            .load(loadPath)
            .apply(new RequestOptions()
                    .override(maxWidth, maxHeight)
                    .priority(Priority.HIGH)
                    .fitCenter())
            .into(imageView);
  }

  @Override
  public void loadBitmapWithPlaceholder(Context context, int maxWidth, Drawable placeholder, ImageView imageView, Uri loadPath) {
    // Both arguments to override are maxWidth, since this method takes no height. The body is identical
    // to loadPlaceholderImage.
    Glide.with(context)
            .asBitmap()
            .load(loadPath)
            .apply(new RequestOptions()
                    .override(maxWidth, maxWidth)
                    .placeholder(placeholder)
                    .centerCrop())
            .into(imageView);
  }

  /**
   * centerCrop fills the maxWidth square and trims the longer side; a 600x300 image in a 200 box
   * scales to 400x200 and loses 100 pixels from each side.
   */
  @Override
  public void loadPlaceholderImage(Context context, int maxWidth, Drawable placeholder, ImageView imageView, Uri loadPath) {
    Glide.with(context)
            .asBitmap()
            .load(loadPath)
            .apply(new RequestOptions()
                    .override(maxWidth, maxWidth)
                    .placeholder(placeholder)
                    .centerCrop())
            .into(imageView);
  }

}
