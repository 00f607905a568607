/*
 * Binds activity_desgin_list. bind checks five ids under the root and returns a binding that
 * exposes only the question radio group and the record text, or it throws naming the first absent
 * id. The fragment container and both radio buttons are required but not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class DesignListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup questionGroup;

  @NonNull
  public final TextView recordText;

  /**
   * Stores questionRg as questionGroup and recordTv as recordText. fragmentDesignList, noteRb and
   * serverRb go no further once bind has shown that they exist.
   */
  private DesignListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentDesignList, @NonNull RadioButton noteRb,
      @NonNull RadioGroup questionRg, @NonNull TextView recordTv, @NonNull RadioButton serverRb) {
    this.rootView = rootView;
    this.questionGroup = questionRg;
    this.recordText = recordTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root. The parent only supplies layout
    // params, and any attaching is done just below.
    View root = inflater.inflate(R.layout.activity_desgin_list, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.fragmentDesignList;
      FrameLayout fragmentDesignList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDesignList == null) {
        break missingId;
      }

      id = R.id.noteRbDesignList;
      RadioButton noteRb = ViewBindings.findChildViewById(rootView, id);
      if (noteRb == null) {
        break missingId;
      }

      // The group exposed as questionGroup is the third lookup, so a missing fragmentDesignList or
      // noteRbDesignList is reported before it.
      id = R.id.questionRgDesignList;
      RadioGroup questionRg = ViewBindings.findChildViewById(rootView, id);
      if (questionRg == null) {
        break missingId;
      }

      id = R.id.recordTvDesignList;
      TextView recordTv = ViewBindings.findChildViewById(rootView, id);
      if (recordTv == null) {
        break missingId;
      }

      id = R.id.serverRbDesignList;
      RadioButton serverRb = ViewBindings.findChildViewById(rootView, id);
      if (serverRb == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new DesignListBinding((LinearLayout) rootView, fragmentDesignList, noteRb, questionRg,
          recordTv, serverRb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
