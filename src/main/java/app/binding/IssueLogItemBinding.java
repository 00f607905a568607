/*
 * Binds item_undertake_issue_log, a layout with a picture list and five text views. The one
 * inflate takes the parent and attach flag explicitly, and bind resolves nine ids in order, then
 * returns six public handles or throws with the first absent id. The guideline, the label image
 * and the vertical line must exist but are not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class IssueLogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvProblemPicture;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvModifyDate;

  @NonNull
  public final TextView tvPersonName;

  @NonNull
  public final TextView tvProblemRemark;

  @NonNull
  public final TextView tvProblemStatus;

  /**
   * The parameters map to fields as follows: companyName to tvCompanyName, modifyDate to
   * tvModifyDate, personName to tvPersonName, remark to tvProblemRemark and status to
   * tvProblemStatus. problemStatusGuideline, ivLabel and viewVerticalLine are not stored.
   */
  private IssueLogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline problemStatusGuideline, @NonNull ImageView ivLabel,
      @NonNull RecyclerView problemPictureList, @NonNull TextView companyName,
      @NonNull TextView modifyDate, @NonNull TextView personName, @NonNull TextView remark,
      @NonNull TextView status, @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.rvProblemPicture = problemPictureList;
    this.tvCompanyName = companyName;
    this.tvModifyDate = modifyDate;
    this.tvPersonName = personName;
    this.tvProblemRemark = remark;
    this.tvProblemStatus = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root here. Passing false keeps the inflated root
    // as the return value so bind can wrap it, and attaching is done separately.
    View root = inflater.inflate(R.layout.item_undertake_issue_log, parent, false);
    // Needs a non-null parent when true, because addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueLogItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The guideline is checked first, so a layout missing it fails before any text view or the
      // picture list is examined.
      id = R.id.glProblemStatus;
      Guideline problemStatusGuideline = ViewBindings.findChildViewById(rootView, id);
      if (problemStatusGuideline == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.rvProblemPicture;
      RecyclerView problemPictureList = ViewBindings.findChildViewById(rootView, id);
      if (problemPictureList == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.tvModifyDate;
      TextView modifyDate = ViewBindings.findChildViewById(rootView, id);
      if (modifyDate == null) {
        break missingId;
      }

      id = R.id.tvPersonName;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.tvProblemRemark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.tvProblemStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.viewVerticalLine;
      View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root, and only after
      // all nine lookups succeed.
      return new IssueLogItemBinding((ConstraintLayout) rootView, problemStatusGuideline, ivLabel,
          problemPictureList, companyName, modifyDate, personName, remark, status,
          viewVerticalLine);
    }
    // Converts the stored id to its resource name for the message, so a missing tvProblemStatus is
    // reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
