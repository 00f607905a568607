// Stand-in for cc.shinichi.library.view.helper.SubsamplingScaleImageViewDragClose (BigImageViewPager,
// not served): shows a large image file decoded whole but downsampled to a bitmap the screen can
// hold, fitted inside the view, and lets the user zoom (pinch, double tap) and pan it. Positions
// are in source pixels (the full image, after its EXIF rotation); scale is view pixels per source
// pixel. No tiles and no drag-to-close.
package cc.shinichi.library.view.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

public class SubsamplingScaleImageViewDragClose extends View {
    /** Rotation taken from the image's EXIF data. */
    public static final int ORIENTATION_USE_EXIF = -1;
    public static final int ORIGIN_TOUCH = 2;
    public static final int ORIGIN_FIT = 3;

    /** Hears zoom and pan changes. */
    public interface OnStateChangedListener {
        void onScaleChanged(float newScale, int origin);

        void onCenterChanged(PointF newCenter, int origin);
    }

    /** Longest side of the bitmap kept in memory. */
    private static final int MAX_BITMAP_SIDE = 2048;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix drawMatrix = new Matrix();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private int orientation = ORIENTATION_USE_EXIF;
    private Bitmap bitmap;
    private int sWidth;
    private int sHeight;
    private float scale;
    private float minScale;
    private final PointF vTranslate = new PointF();
    private boolean fitted;
    private int loadGeneration;
    private OnStateChangedListener stateListener;

    public SubsamplingScaleImageViewDragClose(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageViewDragClose(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(),
                                detector.getFocusY());
                        return true;
                    }
                });
        // There is no onFling here, so panning stops when the finger lifts; the library keeps the
        // image moving with a fling.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (isReady() && !scaleDetector.isInProgress()) {
                    vTranslate.offset(-dx, -dy);
                    keepInBounds();
                    notifyCenter();
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isReady()) {
                    // The jump between fit and 2.5 times fit (for example 0.5 to 1.25) happens at
                    // once and is reported as ORIGIN_TOUCH; the library animates its double-tap
                    // zoom and reports it with its own double-tap origin.
                    float target = scale < minScale * 1.5f ? minScale * 2.5f : minScale;
                    zoomTo(target, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** 0, 90, 180 or 270 degrees, or ORIENTATION_USE_EXIF; applies to the next setImage. */
    public void setOrientation(int orientation) {
        // Only the next setImage uses the new value here; the library resets and redraws the
        // current image in the new orientation.
        this.orientation = orientation;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    /** Loads the image in the background; isReady() turns true once it can be shown. */
    public void setImage(ImageSource source) {
        final int generation = ++loadGeneration;
        final Uri uri = source.getUri();
        final Context context = getContext().getApplicationContext();
        final int wantedOrientation = orientation;
        new Thread(() -> {
            Decoded decoded = decode(context, uri, wantedOrientation);
            mainHandler.post(() -> {
                if (generation != loadGeneration) {
                    return;
                }
                bitmap = decoded == null ? null : decoded.bitmap;
                sWidth = decoded == null ? 0 : decoded.width;
                sHeight = decoded == null ? 0 : decoded.height;
                fitted = false;
                fitIfPossible();
                invalidate();
            });
        }, "image-decode").start();
    }

    private static final class Decoded {
        Bitmap bitmap;
        int width;
        int height;
    }

    private static Decoded decode(Context context, Uri uri, int orientation) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int degrees = orientation;
            if (orientation == ORIENTATION_USE_EXIF) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    degrees = new ExifInterface(in).getRotationDegrees();
                } catch (Exception e) {
                    degrees = 0;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_BITMAP_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap raw;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                raw = BitmapFactory.decodeStream(in, null, options);
            }
            if (raw == null) {
                return null;
            }
            Decoded decoded = new Decoded();
            if (degrees % 360 != 0) {
                Matrix rotation = new Matrix();
                rotation.postRotate(degrees);
                decoded.bitmap = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(),
                        rotation, true);
            } else {
                decoded.bitmap = raw;
            }
            boolean swap = degrees % 180 != 0;
            decoded.width = swap ? bounds.outHeight : bounds.outWidth;
            decoded.height = swap ? bounds.outWidth : bounds.outHeight;
            return decoded;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /** True once the image is loaded and laid out. */
    public boolean isReady() {
        return bitmap != null && fitted;
    }

    /** Width of the source image in pixels. */
    public int getSWidth() {
        return sWidth;
    }

    public int getSHeight() {
        return sHeight;
    }

    /** View pixels per source pixel. */
    public float getScale() {
        return scale;
    }

    /** The view point showing source point (sx, sy), or null before the image is ready. */
    @Nullable
    public PointF sourceToViewCoord(float sx, float sy) {
        if (!isReady()) {
            return null;
        }
        return new PointF(sx * scale + vTranslate.x, sy * scale + vTranslate.y);
    }

    /** The source point under view point (vx, vy), or null before the image is ready. */
    @Nullable
    public PointF viewToSourceCoord(float vx, float vy) {
        if (!isReady()) {
            return null;
        }
        return new PointF((vx - vTranslate.x) / scale, (vy - vTranslate.y) / scale);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitted = false;
        fitIfPossible();
    }

    /** Fits the whole image inside the view, centred. */
    private void fitIfPossible() {
        if (fitted || bitmap == null || getWidth() == 0 || getHeight() == 0 || sWidth == 0) {
            return;
        }
        minScale = Math.min((float) getWidth() / sWidth, (float) getHeight() / sHeight);
        scale = minScale;
        vTranslate.set(0, 0);
        fitted = true;
        keepInBounds();
        if (stateListener != null) {
            stateListener.onScaleChanged(scale, ORIGIN_FIT);
        }
        notifyCenter();
    }

    private void zoomTo(float target, float focusX, float focusY) {
        // The upper limit is the larger of 8 times fit and 2, so a 500-pixel-wide image fitted at
        // 2 can reach 16; the library's default maximum is a fixed scale of 2 unless one is set.
        float clamped = Math.max(minScale, Math.min(Math.max(minScale * 8f, 2f), target));
        if (clamped == scale) {
            return;
        }
        // The source point under the focus stays under it.
        float sx = (focusX - vTranslate.x) / scale;
        float sy = (focusY - vTranslate.y) / scale;
        scale = clamped;
        vTranslate.set(focusX - sx * scale, focusY - sy * scale);
        keepInBounds();
        if (stateListener != null) {
            stateListener.onScaleChanged(scale, ORIGIN_TOUCH);
        }
        notifyCenter();
        invalidate();
    }

    /** Centres the image where it is smaller than the view, else keeps the view covered. */
    private void keepInBounds() {
        float width = sWidth * scale;
        float height = sHeight * scale;
        if (width <= getWidth()) {
            vTranslate.x = (getWidth() - width) / 2;
        } else {
            vTranslate.x = Math.min(0, Math.max(getWidth() - width, vTranslate.x));
        }
        if (height <= getHeight()) {
            vTranslate.y = (getHeight() - height) / 2;
        } else {
            vTranslate.y = Math.min(0, Math.max(getHeight() - height, vTranslate.y));
        }
    }

    private void notifyCenter() {
        if (stateListener != null && isReady()) {
            stateListener.onCenterChanged(viewToSourceCoord(getWidth() / 2f, getHeight() / 2f),
                    ORIGIN_TOUCH);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isReady()) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > minScale * 1.01f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady()) {
            return;
        }
        // Bitmap pixels are source pixels times (bitmap size / source size).
        float bitmapToView = scale * sWidth / bitmap.getWidth();
        drawMatrix.setScale(bitmapToView, bitmapToView);
        drawMatrix.postTranslate(vTranslate.x, vTranslate.y);
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
    }
}
