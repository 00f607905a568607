/*
 * Binds the undertake issue-list layout. bind looks up ten children: three radio buttons, a radio
 * group, a recycler list, three AppCompat text views and two line views. The constructor keeps the
 * root and six of them as public fields. Either inflate overload builds the view tree and routes
 * it through bind, so a binding exists only when every id is present and the root is a
 * ConstraintLayout. On the first absent id the labeled block is exited, and a NullPointerException
 * carrying that id's resource name is thrown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class ActivityUndertakeIssueListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires three radio buttons, but this is the only one kept as a field; the all-issue and
   * my-issue buttons are checked and then dropped.
   */
  @NonNull
  public final RadioButton btnUndertakeIssueFilter;

  @NonNull
  public final RadioGroup rgUndertakeIssueType;

  @NonNull
  public final RecyclerView rvUndertakeIssueList;

  @NonNull
  public final AppCompatTextView tvUndertakeIssueCheckItem;

  @NonNull
  public final AppCompatTextView tvUndertakeIssueCheckType;

  @NonNull
  public final AppCompatTextView tvUndertakeIssueStatus;

  /**
   * Parameter order matches the call in bind, which follows alphabetical id order. Keeping both in
   * step matters because adjacent parameters share types, such as three RadioButtons and three
   * AppCompatTextViews, so swapped arguments would still compile.
   */
  private ActivityUndertakeIssueListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton btnUndertakeAllIssue,
      @NonNull RadioButton btnUndertakeIssueFilter, @NonNull RadioButton btnUndertakeMyIssue,
      @NonNull RadioGroup rgUndertakeIssueType,
      @NonNull RecyclerView rvUndertakeIssueList,
      @NonNull AppCompatTextView tvUndertakeIssueCheckItem,
      @NonNull AppCompatTextView tvUndertakeIssueCheckType,
      @NonNull AppCompatTextView tvUndertakeIssueStatus,
      @NonNull View viewUndertakeIssueStatusLine, @NonNull View viewUndertakeIssueTypeLine) {
    this.rootView = rootView;
    this.btnUndertakeIssueFilter = btnUndertakeIssueFilter;
    this.rgUndertakeIssueType = rgUndertakeIssueType;
    this.rvUndertakeIssueList = rvUndertakeIssueList;
    this.tvUndertakeIssueCheckItem = tvUndertakeIssueCheckItem;
    this.tvUndertakeIssueCheckType = tvUndertakeIssueCheckType;
    this.tvUndertakeIssueStatus = tvUndertakeIssueStatus;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUndertakeIssueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUndertakeIssueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false resolves the root's layout parameters
    // without attaching it. A true attachToParent then adds it explicitly and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_undertake_issue_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUndertakeIssueListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The label lets any failed lookup jump straight past the constructor call to the error path.
    // For example, if the three buttons are found but the group is not, id is
    // R.id.rgUndertakeIssueType.
    missingId: {
      id = R.id.btnUndertakeAllIssue;
      RadioButton btnUndertakeAllIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnUndertakeAllIssue == null) {
        break missingId;
      }

      id = R.id.btnUndertakeIssueFilter;
      RadioButton btnUndertakeIssueFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnUndertakeIssueFilter == null) {
        break missingId;
      }

      id = R.id.btnUndertakeMyIssue;
      RadioButton btnUndertakeMyIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnUndertakeMyIssue == null) {
        break missingId;
      }

      id = R.id.rgUndertakeIssueType;
      RadioGroup rgUndertakeIssueType = ViewBindings.findChildViewById(rootView, id);
      if (rgUndertakeIssueType == null) {
        break missingId;
      }

      id = R.id.rvUndertakeIssueList;
      RecyclerView rvUndertakeIssueList = ViewBindings.findChildViewById(rootView, id);
      if (rvUndertakeIssueList == null) {
        break missingId;
      }

      id = R.id.tvUndertakeIssueCheckItem;
      AppCompatTextView tvUndertakeIssueCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeIssueCheckItem == null) {
        break missingId;
      }

      id = R.id.tvUndertakeIssueCheckType;
      AppCompatTextView tvUndertakeIssueCheckType = ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeIssueCheckType == null) {
        break missingId;
      }

      id = R.id.tvUndertakeIssueStatus;
      AppCompatTextView tvUndertakeIssueStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeIssueStatus == null) {
        break missingId;
      }

      id = R.id.viewUndertakeIssueStatusLine;
      View viewUndertakeIssueStatusLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUndertakeIssueStatusLine == null) {
        break missingId;
      }

      id = R.id.viewUndertakeIssueTypeLine;
      View viewUndertakeIssueTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUndertakeIssueTypeLine == null) {
        break missingId;
      }

      // The cast happens only after all ten lookups succeed, so a missing child is reported before
      // a wrong root type. A root that is not a ConstraintLayout then throws ClassCastException.
      return new ActivityUndertakeIssueListBinding((ConstraintLayout) rootView, btnUndertakeAllIssue,
          btnUndertakeIssueFilter, btnUndertakeMyIssue,
          rgUndertakeIssueType, rvUndertakeIssueList, tvUndertakeIssueCheckItem,
          tvUndertakeIssueCheckType, tvUndertakeIssueStatus, viewUndertakeIssueStatusLine,
          viewUndertakeIssueTypeLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the full resource name, of the form package:id/entry, so the message
    // identifies exactly which layout id was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
