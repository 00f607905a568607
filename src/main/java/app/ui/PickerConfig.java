/*
 * Holds picker options in one shared, mutable instance that every caller reads and writes. create
 * resets most fields to defaults and hands back that same instance, so earlier settings from any
 * caller are lost; getInstance returns it unchanged. The query methods combine fields, such as the
 * MIME filter flag with the MIME set.
 */
package app.ui;

import java.util.List;
import java.util.Set;

import app.capture.CaptureConfig;
import app.capture.CaptureStrategy;
import app.crop.CropEngine;
import app.filter.Filter;
import app.glide.GlideImageEngine;
import app.picker.MimeType;
import app.picker.ResIdsFourth;

public final class PickerConfig {
    public ImageLoader imageLoader;
    public int orientation;
    public Set<MimeType> mimeTypes;
    public boolean filterEnabled;
    public int maxSelectable;
    public boolean singleSelectable;
    public boolean hideToolbar;

    public int gridColumnCount;
    public int previewCount;
    public float thumbnailScale;
    public int gridMode;

    public int extraMode;
    public int extraFlag;
    public List<Filter> filters;

    public CaptureStrategy captureStrategy;
    public boolean forceCapture;
    public boolean showPreview;
    public boolean allowReselect;
    public boolean showSelectedCount;
    public int maxFileSize;

    public CropEngine cropEngine;
    public boolean enablePhotoGrid;
    public CaptureConfig captureConfig;

    private static final class Holder {
        /**
         * Built when Holder is first loaded, which happens on the first getInstance call.
         */
        private static final PickerConfig INSTANCE = new PickerConfig();
    }

    public static PickerConfig create() {
        PickerConfig pickerConfig = PickerConfig.getInstance();
        pickerConfig.resetDefaults();
        return pickerConfig;
    }

    public static PickerConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * imageLoader, captureStrategy and captureConfig are not touched here, so they keep whatever
     * an earlier caller set.
     */
    private void resetDefaults() {
        mimeTypes = null;
        filterEnabled = false;
        orientation = ResIdsFourth.firstId;
        maxSelectable = 0;
        showPreview = true;
        singleSelectable = false;
        hideToolbar = false;
        gridColumnCount = 3;
        previewCount = 0;
        thumbnailScale = 0.5f;
        gridMode = 1;
        extraMode = 0;
        extraFlag = 0;
        filters = null;
        cropEngine = new GlideImageEngine();
        showSelectedCount = true;
        forceCapture = false;
        allowReselect = false;
        maxFileSize = Integer.MAX_VALUE;
        enablePhotoGrid = true;
    }

    public boolean hasMaxSelectable() {
        // Only -1 counts as having no maximum; the default 0 counts as a set maximum.
        return maxSelectable != -1;
    }

    public boolean matchesMimeTypes() {
        return filterEnabled && MimeType.presetTypes().equals(mimeTypes);
    }

    public boolean isVideoOnly() {
        return filterEnabled && MimeType.videoTypes().containsAll(mimeTypes);
    }

    public boolean isImageOnly() {
        return filterEnabled && MimeType.imageTypes().containsAll(mimeTypes);
    }

    public boolean isSingleSelectionMode() {
        if (singleSelectable) return false;
        // && binds tighter than ||, so this is gridMode 1, or extraMode and extraFlag both 1. With
        // singleSelectable true the result is false before these are checked, and the default
        // values give true.
        return gridMode == 1 || extraMode == 1 && extraFlag == 1;
    }

    private PickerConfig() {

    }
}
