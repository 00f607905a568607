package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Set;

import app.crop.CropEngine;

/**
 * The options of one image pick, made by PickerBuilder.selectMimeTypes; forResult opens
 * PickerActivity, which answers the caller's onActivityResult with the picked images (read them
 * with PickerBuilder.obtainResult). The picking itself is the system's document picker, which
 * draws its own grid, so the grid options (countable, spanCount, thumbnailScale, previews, the
 * image engine, cropping, camera entry) have no effect here.
 */
public final class PickerSelection {
    private final PickerBuilder builder;
    private final Set<MimeType> mimeTypes;
    @StyleRes
    private int theme;
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private int maxSelectable = 1;
    private int minSelectable;

    PickerSelection(PickerBuilder builder, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.builder = builder;
        this.mimeTypes = mimeTypes;
    }

    public PickerSelection theme(@StyleRes int theme) {
        this.theme = theme;
        return this;
    }

    public PickerSelection setStyle(PictureStyle style) {
        return this;
    }

    public PickerSelection restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /** The most images one pick returns; more than one lets the user pick several. */
    public PickerSelection maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public PickerSelection maxImageSelectable(int maxImageSelectable) {
        return maxSelectable(maxImageSelectable);
    }

    public PickerSelection maxSelectNum(int maxSelectNum) {
        return maxSelectable(maxSelectNum);
    }

    /** Fewer picked images than this count as no pick. */
    public PickerSelection minSelectNum(int minSelectNum) {
        this.minSelectable = minSelectNum;
        return this;
    }

    public PickerSelection countable(boolean countable) {
        return this;
    }

    public PickerSelection spanCount(int spanCount) {
        return this;
    }

    public PickerSelection thumbnailScale(float scale) {
        return this;
    }

    public PickerSelection showPreview(boolean showPreview) {
        return this;
    }

    public PickerSelection showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public PickerSelection imageEngine(CropEngine engine) {
        return this;
    }

    public PickerSelection setImageLoader(CropEngine engine) {
        return imageEngine(engine);
    }

    public PickerSelection capture(boolean enable) {
        return this;
    }

    public PickerSelection setCameraEnabled(boolean enable) {
        return capture(enable);
    }

    public PickerSelection setAspectRatio(float ratio) {
        return this;
    }

    public PickerSelection setCrop(boolean crop) {
        return this;
    }

    /** Opens the picker; the result comes to the fragment when the builder has one, else the activity. */
    public void forResult(int requestCode) {
        Activity activity = builder.getActivity();
        if (activity == null) {
            return;
        }
        ArrayList<String> types = new ArrayList<>();
        if (mimeTypes != null) {
            for (MimeType type : mimeTypes) {
                types.add(type.toString());
            }
        }
        Intent intent = new Intent(activity, PickerActivity.class)
                .putStringArrayListExtra(PickerActivity.EXTRA_MIME_TYPES, types)
                .putExtra(PickerActivity.EXTRA_MAX, maxSelectable)
                .putExtra(PickerActivity.EXTRA_MIN, minSelectable)
                .putExtra(PickerActivity.EXTRA_THEME, theme)
                .putExtra(PickerActivity.EXTRA_ORIENTATION, orientation);
        Fragment fragment = builder.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
