// Stand-in for com.zhihu.matisse.Matisse (zhihu Matisse, not served). The app carries the same
// picker under its own names in app.picker (PickerBuilder = Matisse, PickerSelection = the
// selection builder, PickerActivity = the picking screen, over the system's ACTION_GET_CONTENT),
// so this entry point hands on to it; its MIME types are app.picker.MimeType.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Set;

import app.picker.MimeType;
import app.picker.PickerActivity;
import app.picker.PickerBuilder;
import app.picker.PickerSelection;

public final class Matisse {
    private final PickerBuilder builder;

    private Matisse(PickerBuilder builder) {
        this.builder = builder;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(PickerBuilder.from(activity));
    }

    /** Starts a selection of the given formats; forResult on it opens the picker. */
    public PickerSelection choose(Set<MimeType> mimeTypes) {
        return builder.selectMimeTypes(mimeTypes);
    }

    /** The picked images' Uris from the picker's result intent. */
    public static List<Uri> obtainResult(Intent data) {
        return PickerBuilder.obtainResult(data);
    }

    /** The picked images' file paths from the picker's result intent. */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(PickerActivity.EXTRA_RESULT_SELECTION_PATH);
    }
}
