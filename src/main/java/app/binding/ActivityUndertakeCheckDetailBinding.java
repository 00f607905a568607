/*
 * Maps the activity_undertake_check_detail layout, rooted at a ConstraintLayout, to typed fields.
 * bind requires many children but keeps only the picture container, the picture list, the value
 * text views and the item-name text view. The basic-info container, its header, the key labels and
 * the line views are checked for presence and then discarded. Both inflate overloads end in bind,
 * which throws on the first missing id and otherwise builds an immutable instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.brireno.qc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUndertakeCheckDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCheckPicture;

  @NonNull
  public final RecyclerView rvCheckPictureValue;

  @NonNull
  public final AppCompatTextView tvCheckRemakeValue;

  @NonNull
  public final AppCompatTextView tvCheckStageValue;

  @NonNull
  public final AppCompatTextView tvCheckStateValue;

  @NonNull
  public final AppCompatTextView tvDeadLineValue;

  @NonNull
  public final AppCompatTextView tvIssueTypeValue;

  @NonNull
  public final AppCompatTextView tvUndertakeCheckItemName;

  /**
   * Receives every view that bind found, but its body assigns only the root and the fields
   * declared above. The parameter order must match the call in bind exactly.
   */
  private ActivityUndertakeCheckDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBasicInfo, @NonNull ConstraintLayout clCheckPicture,
      @NonNull View lineCheckPicture, @NonNull View lineCheckRemake, @NonNull View lineCheckStage,
      @NonNull View lineCheckState, @NonNull View lineDeadline, @NonNull View lineIssueType,
      @NonNull RecyclerView rvCheckPictureValue, @NonNull AppCompatTextView tvBasicInfo,
      @NonNull AppCompatTextView tvCheckPictureKey, @NonNull AppCompatTextView tvCheckRemakeKey,
      @NonNull AppCompatTextView tvCheckRemakeValue, @NonNull AppCompatTextView tvCheckStageKey,
      @NonNull AppCompatTextView tvCheckStageValue, @NonNull AppCompatTextView tvCheckStateKey,
      @NonNull AppCompatTextView tvCheckStateValue, @NonNull AppCompatTextView tvDeadLineKey,
      @NonNull AppCompatTextView tvDeadLineValue, @NonNull AppCompatTextView tvIssueTypeKey,
      @NonNull AppCompatTextView tvIssueTypeValue,
      @NonNull AppCompatTextView tvUndertakeCheckItemName) {
    this.rootView = rootView;
    this.clCheckPicture = clCheckPicture;
    this.rvCheckPictureValue = rvCheckPictureValue;
    this.tvCheckRemakeValue = tvCheckRemakeValue;
    this.tvCheckStageValue = tvCheckStageValue;
    this.tvCheckStateValue = tvCheckStateValue;
    this.tvDeadLineValue = tvDeadLineValue;
    this.tvIssueTypeValue = tvIssueTypeValue;
    this.tvUndertakeCheckItemName = tvUndertakeCheckItemName;
  }

  /**
   * Overrides the ViewBinding method and returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout_ attributes on the root ConstraintLayout have nothing
   * to resolve against, and the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityUndertakeCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView with NullPointerException.
   * Handing the parent to LayoutInflater with attachToRoot false still gives the root layout
   * params from it.
   */
  @NonNull
  public static ActivityUndertakeCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_undertake_check_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the view tree is already complete when the lookups begin.
    return bind(root);
  }

  /**
   * Requires the root to be a ConstraintLayout and every listed id to be found under it. Each call
   * returns a new, independent binding.
   */
  @NonNull
  public static ActivityUndertakeCheckDetailBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported below.
    int id;
    // Each lookup assigns id first, and the first null leaves the block with id naming that view.
    // For example, a layout that has every earlier id but no lineDeadline ends with id equal to
    // R.id.lineDeadline.
    missingId: {
      id = R.id.clBasicInfo;
      ConstraintLayout clBasicInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBasicInfo == null) {
        break missingId;
      }

      id = R.id.clCheckPicture;
      ConstraintLayout clCheckPicture = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCheckPicture == null) {
        break missingId;
      }

      id = R.id.lineCheckPicture;
      // The line views are fetched as plain View with no cast, so any view class under these ids
      // passes and only absence fails.
      View lineCheckPicture = ViewBindings.findChildViewById(rootView, id);
      if (lineCheckPicture == null) {
        break missingId;
      }

      id = R.id.lineCheckRemake;
      View lineCheckRemake = ViewBindings.findChildViewById(rootView, id);
      if (lineCheckRemake == null) {
        break missingId;
      }

      id = R.id.lineCheckStage;
      View lineCheckStage = ViewBindings.findChildViewById(rootView, id);
      if (lineCheckStage == null) {
        break missingId;
      }

      id = R.id.lineCheckState;
      View lineCheckState = ViewBindings.findChildViewById(rootView, id);
      if (lineCheckState == null) {
        break missingId;
      }

      id = R.id.lineDeadline;
      View lineDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lineDeadline == null) {
        break missingId;
      }

      id = R.id.lineIssueType;
      View lineIssueType = ViewBindings.findChildViewById(rootView, id);
      if (lineIssueType == null) {
        break missingId;
      }

      id = R.id.rvCheckPictureValue;
      RecyclerView rvCheckPictureValue = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCheckPictureValue == null) {
        break missingId;
      }

      id = R.id.tvBasicInfo;
      // tvBasicInfo and the key labels are cast to AppCompatTextView. A view under these ids that
      // is not an AppCompatTextView throws ClassCastException, even though none of them is stored.
      AppCompatTextView tvBasicInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      id = R.id.tvCheckPictureKey;
      AppCompatTextView tvCheckPictureKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPictureKey == null) {
        break missingId;
      }

      id = R.id.tvCheckRemakeKey;
      AppCompatTextView tvCheckRemakeKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckRemakeKey == null) {
        break missingId;
      }

      id = R.id.tvCheckRemakeValue;
      AppCompatTextView tvCheckRemakeValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckRemakeValue == null) {
        break missingId;
      }

      id = R.id.tvCheckStageKey;
      AppCompatTextView tvCheckStageKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStageKey == null) {
        break missingId;
      }

      id = R.id.tvCheckStageValue;
      AppCompatTextView tvCheckStageValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStageValue == null) {
        break missingId;
      }

      id = R.id.tvCheckStateKey;
      AppCompatTextView tvCheckStateKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStateKey == null) {
        break missingId;
      }

      id = R.id.tvCheckStateValue;
      AppCompatTextView tvCheckStateValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStateValue == null) {
        break missingId;
      }

      id = R.id.tvDeadLineKey;
      AppCompatTextView tvDeadLineKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeadLineKey == null) {
        break missingId;
      }

      id = R.id.tvDeadLineValue;
      AppCompatTextView tvDeadLineValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeadLineValue == null) {
        break missingId;
      }

      id = R.id.tvIssueTypeKey;
      AppCompatTextView tvIssueTypeKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueTypeKey == null) {
        break missingId;
      }

      id = R.id.tvIssueTypeValue;
      AppCompatTextView tvIssueTypeValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueTypeValue == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every id was found.
      id = R.id.tvUndertakeCheckItemName;
      AppCompatTextView tvUndertakeCheckItemName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUndertakeCheckItemName == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root class shows up as ClassCastException only after
      // every child has been found.
      return new ActivityUndertakeCheckDetailBinding((ConstraintLayout) rootView, clBasicInfo,
          clCheckPicture, lineCheckPicture, lineCheckRemake, lineCheckStage, lineCheckState,
          lineDeadline, lineIssueType, rvCheckPictureValue, tvBasicInfo, tvCheckPictureKey,
          tvCheckRemakeKey, tvCheckRemakeValue, tvCheckStageKey, tvCheckStageValue,
          tvCheckStateKey, tvCheckStateValue, tvDeadLineKey, tvDeadLineValue, tvIssueTypeKey,
          tvIssueTypeValue, tvUndertakeCheckItemName);
    }
    // Reached only through a break; the resource name of the first missing id becomes the message
    // suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
