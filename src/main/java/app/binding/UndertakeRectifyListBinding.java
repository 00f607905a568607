/*
 * Binds the views of the fragment_undertask_rectify_list layout, whose root must be a
 * ConstraintLayout. The sole inflate overload builds the tree and passes it to bind. bind checks
 * 20 child ids in order of id name and returns an instance only when all are found. Otherwise it
 * throws a NullPointerException naming the first absent id. The root and 16 views are kept as
 * public fields, while the scroll container and the three divider views are checked for presence
 * but not retained.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

/**
 * Instances are immutable. Every public field is final and non-null, because the private
 * constructor is called only after all lookups in bind succeed.
 */
public final class UndertakeRectifyListBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout by the cast in bind and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton btnUndertakeCancel;

  @NonNull
  public final RadioButton btnUndertakeDone;

  @NonNull
  public final RadioButton btnUndertakePass;

  @NonNull
  public final RadioButton btnUndertakeTodo;

  /**
   * Group is a ConstraintLayout helper; setting its visibility applies to every view it references
   * in the layout.
   */
  @NonNull
  public final Group groupBottom;

  @NonNull
  public final RadioGroup rgUndertakeIssueType;

  @NonNull
  public final RecyclerView rvUndertakeIssueList;

  @NonNull
  public final AppCompatTextView tvRectifyAssign;

  @NonNull
  public final AppCompatTextView tvRectifyComplete;

  @NonNull
  public final AppCompatTextView tvRectifyReturn;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final AppCompatTextView tvUndertakeIssueAssign;

  @NonNull
  public final AppCompatTextView tvUndertakeIssueBatch;

  @NonNull
  public final AppCompatTextView tvUndertakeIssueClass;

  @NonNull
  public final AppCompatTextView tvUndertakeIssueSort;

  @NonNull
  public final AppCompatTextView tvUndertakeIssueType;

  /**
   * Receives the root and all 20 looked-up views in bind's order, and stores the root and 16 of
   * them. svUndertakeIssueState and the three line views must exist for bind to succeed but are
   * not kept. Many parameters share a type, so the argument list in bind must match this order
   * exactly.
   */
  private UndertakeRectifyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton btnUndertakeCancel, @NonNull RadioButton btnUndertakeDone,
      @NonNull RadioButton btnUndertakePass, @NonNull RadioButton btnUndertakeTodo,
      @NonNull Group groupBottom, @NonNull RadioGroup rgUndertakeIssueType,
      @NonNull RecyclerView rvUndertakeIssueList,
      @NonNull HorizontalScrollView svUndertakeIssueState, @NonNull AppCompatTextView tvRectifyAssign,
      @NonNull AppCompatTextView tvRectifyComplete, @NonNull AppCompatTextView tvRectifyReturn,
      @NonNull AppCompatTextView tvSelectAll, @NonNull AppCompatTextView tvUndertakeIssueAssign,
      @NonNull AppCompatTextView tvUndertakeIssueBatch,
      @NonNull AppCompatTextView tvUndertakeIssueClass, @NonNull AppCompatTextView tvUndertakeIssueSort,
      @NonNull AppCompatTextView tvUndertakeIssueType, @NonNull View viewUndertakeIssueListLine,
      @NonNull View viewUndertakeIssueStateLine, @NonNull View viewUndertakeIssueTypeLine) {
    this.rootView = rootView;
    this.btnUndertakeCancel = btnUndertakeCancel;
    this.btnUndertakeDone = btnUndertakeDone;
    this.btnUndertakePass = btnUndertakePass;
    this.btnUndertakeTodo = btnUndertakeTodo;
    this.groupBottom = groupBottom;
    this.rgUndertakeIssueType = rgUndertakeIssueType;
    this.rvUndertakeIssueList = rvUndertakeIssueList;
    this.tvRectifyAssign = tvRectifyAssign;
    this.tvRectifyComplete = tvRectifyComplete;
    this.tvRectifyReturn = tvRectifyReturn;
    this.tvSelectAll = tvSelectAll;
    this.tvUndertakeIssueAssign = tvUndertakeIssueAssign;
    this.tvUndertakeIssueBatch = tvUndertakeIssueBatch;
    this.tvUndertakeIssueClass = tvUndertakeIssueClass;
    this.tvUndertakeIssueSort = tvUndertakeIssueSort;
    this.tvUndertakeIssueType = tvUndertakeIssueType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, since addView is called on it.
   * Callers with no parent pass null and false.
   */
  @NonNull
  public static UndertakeRectifyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value as the inflated root rather than the parent. Any
    // parent given still supplies LayoutParams for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_undertask_rectify_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UndertakeRectifyListBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first missing one breaks out and is reported.
    int id;
    // id is updated before every lookup, so after a break it names the failure. Example: with only
    // viewUndertakeIssueStateLine absent, the 19th lookup breaks, the last lookup is skipped, and
    // the message names viewUndertakeIssueStateLine.
    missingId: {
      id = R.id.btnUndertakeCancel;
      RadioButton btnUndertakeCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUndertakeCancel == null) {
        break missingId;
      }

      id = R.id.btnUndertakeDone;
      RadioButton btnUndertakeDone = ViewBindings.findChildViewById(rootView, id);
      if (btnUndertakeDone == null) {
        break missingId;
      }

      id = R.id.btnUndertakePass;
      RadioButton btnUndertakePass = ViewBindings.findChildViewById(rootView, id);
      if (btnUndertakePass == null) {
        break missingId;
      }

      id = R.id.btnUndertakeTodo;
      RadioButton btnUndertakeTodo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndertakeTodo == null) {
        break missingId;
      }

      id = R.id.groupBottom;
      // The Group is found like any other child, because it sits in the view tree under its own
      // id.
      Group groupBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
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

      // Checked only for presence: a layout without it makes bind throw, even though no field
      // keeps it.
      id = R.id.svUndertakeIssueState;
      HorizontalScrollView svUndertakeIssueState = ViewBindings.findChildViewById(rootView, id);
      if (svUndertakeIssueState == null) {
        break missingId;
      }

      id = R.id.tvRectifyAssign;
      AppCompatTextView tvRectifyAssign = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyAssign == null) {
        break missingId;
      }

      id = R.id.tvRectifyComplete;
      AppCompatTextView tvRectifyComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyComplete == null) {
        break missingId;
      }

      id = R.id.tvRectifyReturn;
      AppCompatTextView tvRectifyReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyReturn == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvUndertakeIssueAssign;
      AppCompatTextView tvUndertakeIssueAssign = ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeIssueAssign == null) {
        break missingId;
      }

      id = R.id.tvUndertakeIssueBatch;
      AppCompatTextView tvUndertakeIssueBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeIssueBatch == null) {
        break missingId;
      }

      id = R.id.tvUndertakeIssueClass;
      AppCompatTextView tvUndertakeIssueClass = ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeIssueClass == null) {
        break missingId;
      }

      id = R.id.tvUndertakeIssueSort;
      AppCompatTextView tvUndertakeIssueSort = ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeIssueSort == null) {
        break missingId;
      }

      id = R.id.tvUndertakeIssueType;
      AppCompatTextView tvUndertakeIssueType = ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeIssueType == null) {
        break missingId;
      }

      // The three line views are plain View and are not stored. Removing one from the layout means
      // removing its lookup and constructor argument too, or bind will throw.
      id = R.id.viewUndertakeIssueListLine;
      View viewUndertakeIssueListLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUndertakeIssueListLine == null) {
        break missingId;
      }

      id = R.id.viewUndertakeIssueStateLine;
      View viewUndertakeIssueStateLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUndertakeIssueStateLine == null) {
        break missingId;
      }

      id = R.id.viewUndertakeIssueTypeLine;
      View viewUndertakeIssueTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewUndertakeIssueTypeLine == null) {
        break missingId;
      }

      // Reached only after all 20 lookups succeed. A root of another class fails here with
      // ClassCastException, not with the missing-view message.
      return new UndertakeRectifyListBinding((ConstraintLayout) rootView, btnUndertakeCancel,
          btnUndertakeDone, btnUndertakePass, btnUndertakeTodo, groupBottom, rgUndertakeIssueType,
          rvUndertakeIssueList, svUndertakeIssueState, tvRectifyAssign, tvRectifyComplete,
          tvRectifyReturn, tvSelectAll, tvUndertakeIssueAssign, tvUndertakeIssueBatch,
          tvUndertakeIssueClass, tvUndertakeIssueSort, tvUndertakeIssueType,
          viewUndertakeIssueListLine, viewUndertakeIssueStateLine, viewUndertakeIssueTypeLine);
    }
    // Only a break leads here, so id is the failing lookup and getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
