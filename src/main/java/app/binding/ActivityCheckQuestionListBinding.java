/*
 * Binds the question-list screen's layout to typed view references. Either inflate overload builds
 * the view tree from the layout resource and hands its root to bind. bind looks up five child
 * views by id, then either returns an immutable binding or throws a NullPointerException naming
 * the first id it could not find. The binding exposes the root, the radio group and the record
 * text view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ActivityCheckQuestionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup questionRg;

  @NonNull
  public final TextView recordTv;

  /**
   * All five looked-up views arrive here, but only the radio group and the record text view are
   * stored. bind still requires the frame and both radio buttons, so removing any of them from the
   * layout makes bind throw.
   */
  private ActivityCheckQuestionListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerFragment, @NonNull RadioButton noteRb,
      @NonNull RadioGroup questionRg, @NonNull TextView recordTv, @NonNull RadioButton serverRb) {
    this.rootView = rootView;
    this.questionRg = questionRg;
    this.recordTv = recordTv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout parameters without
    // attaching the view. Attaching is done by hand below, so a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_check_question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckQuestionListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      id = R.id.noteRb;
      RadioButton noteRb = ViewBindings.findChildViewById(rootView, id);
      if (noteRb == null) {
        break missingId;
      }

      id = R.id.questionRg;
      RadioGroup questionRg = ViewBindings.findChildViewById(rootView, id);
      if (questionRg == null) {
        break missingId;
      }

      id = R.id.recordTv;
      TextView recordTv = ViewBindings.findChildViewById(rootView, id);
      if (recordTv == null) {
        break missingId;
      }

      id = R.id.serverRb;
      RadioButton serverRb = ViewBindings.findChildViewById(rootView, id);
      if (serverRb == null) {
        break missingId;
      }

      return new ActivityCheckQuestionListBinding((RelativeLayout) rootView, containerFragment,
          noteRb, questionRg, recordTv, serverRb);
    }
    // id still holds the value assigned just before the failed lookup. For example, if only noteRb
    // is absent, it is R.id.noteRb and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
