/*
 * Binds the root of fragment_process_record_home_layout as a FrameLayout and looks up no children,
 * so any layout whose root is a FrameLayout binds without error.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.brireno.qc.R;

public final class ProcessRecordHomeBinding implements ViewBinding {

    private final FrameLayout rootView;

    private ProcessRecordHomeBinding(FrameLayout rootView, FrameLayout viewPager2) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProcessRecordHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Only this overload exists; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_process_record_home_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ProcessRecordHomeBinding.bind(root);
    }

    @NonNull
    public static ProcessRecordHomeBinding bind(@NonNull View rootView) {
        // The annotation does not enforce non-null, so this check turns a null root into a
        // NullPointerException with message rootView before the cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // A root that is not a FrameLayout throws ClassCastException here.
            return new ProcessRecordHomeBinding((FrameLayout) rootView, (FrameLayout) rootView);
        }
    }
}
