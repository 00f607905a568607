/*
 * Gives typed access to title_project. Its LinearLayout root is exposed both through getRoot and
 * as the public field titleProject, next to one looked-up TextView, proTvProject. Only the
 * three-argument inflate exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class TitleProjectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView proTvProject;

    /**
     * This field holds the same object as rootView.
     */
    @NonNull
    public final LinearLayout titleProject;

    private TitleProjectBinding(@NonNull LinearLayout rootView, @NonNull TextView proTvProject,
            @NonNull LinearLayout titleProject) {
        this.rootView = rootView;
        this.proTvProject = proTvProject;
        this.titleProject = titleProject;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleProjectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.title_project, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleProjectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.proTvProject;
            TextView proTvProject = ViewBindings.findChildViewById(rootView, id);
            if (proTvProject == null) {
                break missingId;
            }

            // The root is taken directly instead of being looked up by id, because
            // findChildViewById searches the root's children, not the root itself.
            LinearLayout titleProject = (LinearLayout) rootView;

            // The root must be a LinearLayout for both casts, or this throws ClassCastException.
            return new TitleProjectBinding((LinearLayout) rootView, proTvProject, titleProject);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
