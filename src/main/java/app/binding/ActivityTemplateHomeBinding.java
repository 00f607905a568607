/*
 * Wraps the activity_template_home layout, rooted at a LinearLayout, in typed fields. These cover
 * a RecyclerView, a ProgressBar, three pairs of LinearLayout and TextView, and one more TextView.
 * inflate builds the tree and gives it to bind, which checks nine required ids in order and throws
 * an exception naming the first absent one. The constructor keeps every view it receives, so each
 * successful lookup becomes a public field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ActivityTemplateHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout sectionLt;

  @NonNull
  public final TextView sectionTv;

  @NonNull
  public final LinearLayout templateLt;

  @NonNull
  public final TextView templateTv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final LinearLayout typeLt;

  @NonNull
  public final TextView typeTv;

  private ActivityTemplateHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout sectionLt, @NonNull TextView sectionTv,
      @NonNull LinearLayout templateLt, @NonNull TextView templateTv, @NonNull TextView tipsTv,
      @NonNull LinearLayout typeLt, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.progressBar = progressBar;
    this.sectionLt = sectionLt;
    this.sectionTv = sectionTv;
    this.templateLt = templateLt;
    this.templateTv = templateTv;
    this.tipsTv = tipsTv;
    this.typeLt = typeLt;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left detached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only shapes the root's LayoutParams; attaching
    // happens afterwards. attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_template_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break carries the first missing id to the
    // error path. Example: if templateLt is missing, the four earlier lookups pass, id is
    // R.id.templateLt, and templateTv, tipsTv, typeLt and typeTv are never searched.
    missingId: {
      id = R.id.mRecyclerView;
      // The result is cast to the declared type of the variable, so a view with this id that is
      // not a RecyclerView throws ClassCastException instead of taking the missing-view path.
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sectionLt;
      LinearLayout sectionLt = ViewBindings.findChildViewById(rootView, id);
      if (sectionLt == null) {
        break missingId;
      }

      id = R.id.sectionTv;
      TextView sectionTv = ViewBindings.findChildViewById(rootView, id);
      if (sectionTv == null) {
        break missingId;
      }

      id = R.id.templateLt;
      LinearLayout templateLt = ViewBindings.findChildViewById(rootView, id);
      if (templateLt == null) {
        break missingId;
      }

      id = R.id.templateTv;
      TextView templateTv = ViewBindings.findChildViewById(rootView, id);
      if (templateTv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.typeLt;
      LinearLayout typeLt = ViewBindings.findChildViewById(rootView, id);
      if (typeLt == null) {
        break missingId;
      }

      id = R.id.typeTv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several are TextViews or
      // LinearLayouts, so a swap would compile but would put the wrong view in a field.
      return new ActivityTemplateHomeBinding((LinearLayout) rootView, mRecyclerView, progressBar,
          sectionLt, sectionTv, templateLt, templateTv, tipsTv, typeLt, typeTv);
    }
    // Resolves the id to its package:id/name form so the exception identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
