package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.f_2;

import e5.h_2;
import engine.CropEngine;

public class GlideImageLoader2 implements CropEngine {
  @Override
  public void loadImage(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri loadPath) {
    // Same options as loadGif. The only difference there is the extra o() call before load.
    Glide.with(context)
            .load(loadPath)
            .apply(new h_2()
                    .S(maxWidth, maxHeight)
                    .V(f_2.HIGH)
                    .i())
            .into(imageView);
  }

  @Override
  public void loadGif(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri loadPath) {
    Glide.with(context)
            .o()
            .load(loadPath)
            .apply(new h_2()
                    .S(maxWidth, maxHeight)
                    .V(f_2.HIGH)
                    .i())
            .into(imageView);
  }

  @Override
  public void loadBitmapWithPlaceholder(Context context, int maxWidth, Drawable placeholder, ImageView imageView, Uri loadPath) {
    // Both arguments to S are maxWidth, since this method takes no height. The body is identical
    // to loadPlaceholderImage.
    Glide.with(context)
            .l()
            .load(loadPath)
            .apply(new h_2()
                    .S(maxWidth, maxWidth)
                    .U(placeholder)
                    .c())
            .into(imageView);
  }

  @Override
  public void loadPlaceholderImage(Context context, int maxWidth, Drawable placeholder, ImageView imageView, Uri loadPath) {
    // Identical to loadBitmapWithPlaceholder, so a change to one should be copied to the other.
    Glide.with(context)
            .l()
            .load(loadPath)
            .apply(new h_2()
                    .S(maxWidth, maxWidth)
                    .U(placeholder)
                    .c())
            .into(imageView);
  }

}
