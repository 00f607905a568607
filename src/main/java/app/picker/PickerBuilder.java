/*
 * Starts a picker flow. from(activity) creates a builder, selectMimeTypes or
 * selectMimeTypesWithFlag passes it to a new PickerSelection, and obtainResult reads the chosen
 * Uris from a result Intent. The activity and fragment are held by weak references, so the builder
 * doesn't keep them alive. That means getActivity and getFragment can return null once either has
 * been collected.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class PickerBuilder {

    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private PickerBuilder(Activity activity) {
        this(activity, null);
    }

    private PickerBuilder(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Creates a builder bound to the given activity.
     *
     * @param activity Activity instance
     * @return PickerBuilder to build
     */
    public static PickerBuilder from(Activity activity) {
        return new PickerBuilder(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        // Returns null when the Intent carries no list under this key.
        return data.getParcelableArrayListExtra("extra_result_selection");
    }

    public PickerSelection selectMimeTypes(
            Set<MimeType> mimeTypes) {
        // Defaults the media-type-exclusive flag to true.
        return selectMimeTypesWithFlag(mimeTypes, true);
    }

    public PickerSelection selectMimeTypesWithFlag(Set<MimeType> mimeTypes,
                                                   boolean mediaTypeExclusive) {
        return new PickerSelection(this, mimeTypes, mediaTypeExclusive);
    }

    Activity getActivity() {
        return activityRef.get();
    }

    Fragment getFragment() {
        // from() passes a null fragment, so this getter returns null for activity-based builders.
        return fragmentRef != null ? fragmentRef.get() : null;
    }

}
