/*
 * Gives typed access to the two children of activity_template_record, a TabLayout and a ViewPager2
 * under a LinearLayout root. Either inflate overload ends in bind, which looks up both children
 * and throws a NullPointerException naming the first one missing. If both are present, it builds
 * the instance through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.brireno.qc.R;

import com.google.android.material.tabs.TabLayout;

public final class TemplateRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the view found under R.id.tabLt.
     */
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    private TemplateRecordBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
                                  @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; a true attachToParent with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_template_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateRecordBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be named in the exception.
        int id;
        missingId:
        {
            id = R.id.tabLt;
            // The view is cast to the Material TabLayout on assignment; a view of another class
            // under tabLt throws ClassCastException here.
            TabLayout tabLt = ViewBindings.findChildViewById(rootView, id);
            if (tabLt == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new TemplateRecordBinding((LinearLayout) rootView, tabLt, viewPager);
        }
        // Example: if tabLt is found but viewPager is not, id holds R.id.viewPager, and the
        // message ends with id/viewPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
