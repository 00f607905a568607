/*
 * Binds the views of the activity_undertake_issue_detail layout, so callers get typed, non-null
 * references instead of repeated id lookups. Either inflate overload builds the view tree and
 * passes it to bind. bind checks 45 child ids in a fixed order and builds an instance only when
 * every one is found. If any is absent, it throws a NullPointerException that names the first
 * failing id. The root must be a LinearLayout because bind casts it, and only the root plus 18
 * child views are kept; the rest must exist for bind to succeed but are not retained.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

/**
 * Implements ViewBinding so generic code can call getRoot. The only constructor is private and is
 * reached solely from bind after every lookup succeeds, so each public field is final and non-null
 * from the moment a caller can see it.
 */
public final class ActivityUndertakeIssueDetailBinding implements ViewBinding {
  /**
   * Holds the view that bind received, narrowed to LinearLayout by the cast in bind. It is private
   * and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the constructor and never changes. Callers can read
   * these fields directly without a null check, because bind throws instead of passing null.
   */
  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * Neither RecyclerView gets an adapter from this class; the code that uses the binding must
   * supply one before any rows can show.
   */
  @NonNull
  public final RecyclerView rvChangeLogValue;

  @NonNull
  public final RecyclerView rvIssuePictureValue;

  @NonNull
  public final AppCompatTextView tvCheckItemTypeValue;

  @NonNull
  public final AppCompatTextView tvCheckItemValue;

  @NonNull
  public final AppCompatTextView tvIssueAreaValue;

  @NonNull
  public final AppCompatTextView tvIssueCancel1;

  @NonNull
  public final AppCompatTextView tvIssueCancel2;

  @NonNull
  public final AppCompatTextView tvIssueConfirm;

  @NonNull
  public final AppCompatTextView tvIssueCreateTime;

  @NonNull
  public final AppCompatTextView tvIssueCreator;

  @NonNull
  public final AppCompatTextView tvIssueDescriptionValue;

  @NonNull
  public final AppCompatTextView tvIssueLevelValue;

  @NonNull
  public final AppCompatTextView tvIssueRemakeValue;

  @NonNull
  public final AppCompatTextView tvRectifyCompanyValue;

  @NonNull
  public final AppCompatTextView tvRectifyDeadlineValue;

  @NonNull
  public final AppCompatTextView tvRectifyPeopleValue;

  /**
   * Unlike the other Key labels, which bind only checks for, this one is stored, so callers can
   * reach it.
   */
  @NonNull
  public final AppCompatTextView tvIssuePictureKey;

  /**
   * Takes the root plus all 45 views in bind's lookup order but stores only the root and 18 of
   * them. Many parameters share a type, so a reordered argument in bind would still compile yet
   * wire the wrong view to a field; the call in bind and this parameter list must change together.
   */
  private ActivityUndertakeIssueDetailBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clBasicInfo,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clChangeLog,
      @NonNull ConstraintLayout clIssuePicture, @NonNull ConstraintLayout clRectifyInfo,
      @NonNull View lineChangeLog, @NonNull View lineCheckItem, @NonNull View lineCheckItemType,
      @NonNull View lineIssueArea, @NonNull View lineIssueDescription, @NonNull View lineIssueLevel,
      @NonNull View lineIssuePicture, @NonNull View lineIssueRemake, @NonNull View lineRectifyCompany,
      @NonNull View lineRectifyDeadline, @NonNull View lineRectifyPeople,
      @NonNull RecyclerView rvChangeLogValue, @NonNull RecyclerView rvIssuePictureValue,
      @NonNull AppCompatTextView tvBasicInfo, @NonNull AppCompatTextView tvChangeLogKey,
      @NonNull AppCompatTextView tvCheckItemKey, @NonNull AppCompatTextView tvCheckItemTypeKey,
      @NonNull AppCompatTextView tvCheckItemTypeValue, @NonNull AppCompatTextView tvCheckItemValue,
      @NonNull AppCompatTextView tvIssueAreaKey, @NonNull AppCompatTextView tvIssueAreaValue,
      @NonNull AppCompatTextView tvIssueCancel1, @NonNull AppCompatTextView tvIssueCancel2,
      @NonNull AppCompatTextView tvIssueConfirm, @NonNull AppCompatTextView tvIssueCreateTime,
      @NonNull AppCompatTextView tvIssueCreator, @NonNull AppCompatTextView tvIssueDescriptionKey,
      @NonNull AppCompatTextView tvIssueDescriptionValue, @NonNull AppCompatTextView tvIssueLevelKey,
      @NonNull AppCompatTextView tvIssueLevelValue, @NonNull AppCompatTextView tvIssuePictureKey,
      @NonNull AppCompatTextView tvIssueRemakeKey, @NonNull AppCompatTextView tvIssueRemakeValue,
      @NonNull AppCompatTextView tvRectifyCompanyKey, @NonNull AppCompatTextView tvRectifyCompanyValue,
      @NonNull AppCompatTextView tvRectifyDeadlineKey,
      @NonNull AppCompatTextView tvRectifyDeadlineValue, @NonNull AppCompatTextView tvRectifyInfo,
      @NonNull AppCompatTextView tvRectifyPeopleKey,
      @NonNull AppCompatTextView tvRectifyPeopleValue) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.rvChangeLogValue = rvChangeLogValue;
    this.rvIssuePictureValue = rvIssuePictureValue;
    this.tvCheckItemTypeValue = tvCheckItemTypeValue;
    this.tvCheckItemValue = tvCheckItemValue;
    this.tvIssueAreaValue = tvIssueAreaValue;
    this.tvIssueCancel1 = tvIssueCancel1;
    this.tvIssueCancel2 = tvIssueCancel2;
    this.tvIssueConfirm = tvIssueConfirm;
    this.tvIssueCreateTime = tvIssueCreateTime;
    this.tvIssueCreator = tvIssueCreator;
    this.tvIssueDescriptionValue = tvIssueDescriptionValue;
    this.tvIssueLevelValue = tvIssueLevelValue;
    this.tvIssueRemakeValue = tvIssueRemakeValue;
    this.tvRectifyCompanyValue = tvRectifyCompanyValue;
    this.tvRectifyDeadlineValue = tvRectifyDeadlineValue;
    this.tvRectifyPeopleValue = tvRectifyPeopleValue;
    this.tvIssuePictureKey = tvIssuePictureKey;
  }

  /**
   * Returns the exact view handed to bind, as a LinearLayout, and never returns null. It is the
   * top of the tree that gets shown.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no LayoutParams from a container until the
   * root is added somewhere.
   */
  @NonNull
  public static ActivityUndertakeIssueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it.
   */
  @NonNull
  public static ActivityUndertakeIssueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the parent, when given, only supplies LayoutParams. With
    // true, LayoutInflater would return the parent rather than the new root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_undertake_issue_detail, parent, false);
    if (attachToParent) {
      // Attaching manually after inflation keeps root as the view that reaches bind.
      parent.addView(root);
    }
    // bind can still throw here if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, including one inflated elsewhere.
   * rootView must be a LinearLayout, or the cast at the end throws ClassCastException after every
   * lookup has passed.
   */
  @NonNull
  public static ActivityUndertakeIssueDetailBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first missing one breaks out and is reported.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. The
    // block's normal exit is the return, so only a failed lookup reaches the code after it.
    // Example: if every view is present except tvIssueCancel2, the 28th lookup breaks, the 17
    // after it never run, and the message names tvIssueCancel2.
    missingId: {
      id = R.id.clBasicInfo;
      // findChildViewById returns null when no view under rootView has the id. The result type
      // comes from the assignment, so a view with the right id but an incompatible class fails
      // with ClassCastException rather than being reported as missing.
      ConstraintLayout clBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBasicInfo == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clChangeLog;
      ConstraintLayout clChangeLog = ViewBindings.findChildViewById(rootView, id);
      if (clChangeLog == null) {
        break missingId;
      }

      id = R.id.clIssuePicture;
      ConstraintLayout clIssuePicture = ViewBindings.findChildViewById(rootView, id);
      if (clIssuePicture == null) {
        break missingId;
      }

      id = R.id.clRectifyInfo;
      ConstraintLayout clRectifyInfo = ViewBindings.findChildViewById(rootView, id);
      if (clRectifyInfo == null) {
        break missingId;
      }

      // From here through lineRectifyPeople the views are typed as plain View. None is kept as a
      // field, yet each must be present or the whole bind fails.
      id = R.id.lineChangeLog;
      View lineChangeLog = ViewBindings.findChildViewById(rootView, id);
      if (lineChangeLog == null) {
        break missingId;
      }

      id = R.id.lineCheckItem;
      View lineCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (lineCheckItem == null) {
        break missingId;
      }

      id = R.id.lineCheckItemType;
      View lineCheckItemType = ViewBindings.findChildViewById(rootView, id);
      if (lineCheckItemType == null) {
        break missingId;
      }

      id = R.id.lineIssueArea;
      View lineIssueArea = ViewBindings.findChildViewById(rootView, id);
      if (lineIssueArea == null) {
        break missingId;
      }

      id = R.id.lineIssueDescription;
      View lineIssueDescription = ViewBindings.findChildViewById(rootView, id);
      if (lineIssueDescription == null) {
        break missingId;
      }

      id = R.id.lineIssueLevel;
      View lineIssueLevel = ViewBindings.findChildViewById(rootView, id);
      if (lineIssueLevel == null) {
        break missingId;
      }

      id = R.id.lineIssuePicture;
      View lineIssuePicture = ViewBindings.findChildViewById(rootView, id);
      if (lineIssuePicture == null) {
        break missingId;
      }

      id = R.id.lineIssueRemake;
      View lineIssueRemake = ViewBindings.findChildViewById(rootView, id);
      if (lineIssueRemake == null) {
        break missingId;
      }

      id = R.id.lineRectifyCompany;
      View lineRectifyCompany = ViewBindings.findChildViewById(rootView, id);
      if (lineRectifyCompany == null) {
        break missingId;
      }

      id = R.id.lineRectifyDeadline;
      View lineRectifyDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lineRectifyDeadline == null) {
        break missingId;
      }

      id = R.id.lineRectifyPeople;
      View lineRectifyPeople = ViewBindings.findChildViewById(rootView, id);
      if (lineRectifyPeople == null) {
        break missingId;
      }

      // Both RecyclerViews are stored, so callers can attach adapters to them.
      id = R.id.rvChangeLogValue;
      RecyclerView rvChangeLogValue = ViewBindings.findChildViewById(rootView, id);
      if (rvChangeLogValue == null) {
        break missingId;
      }

      id = R.id.rvIssuePictureValue;
      RecyclerView rvIssuePictureValue = ViewBindings.findChildViewById(rootView, id);
      if (rvIssuePictureValue == null) {
        break missingId;
      }

      // Presence-only lookups, like this heading and the Key labels other than tvIssuePictureKey,
      // still abort bind when absent. Dropping such a view from the layout therefore means
      // dropping its lookup and constructor argument as well.
      id = R.id.tvBasicInfo;
      AppCompatTextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      id = R.id.tvChangeLogKey;
      AppCompatTextView tvChangeLogKey = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLogKey == null) {
        break missingId;
      }

      id = R.id.tvCheckItemKey;
      AppCompatTextView tvCheckItemKey = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemKey == null) {
        break missingId;
      }

      id = R.id.tvCheckItemTypeKey;
      AppCompatTextView tvCheckItemTypeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemTypeKey == null) {
        break missingId;
      }

      id = R.id.tvCheckItemTypeValue;
      AppCompatTextView tvCheckItemTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemTypeValue == null) {
        break missingId;
      }

      id = R.id.tvCheckItemValue;
      AppCompatTextView tvCheckItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemValue == null) {
        break missingId;
      }

      id = R.id.tvIssueAreaKey;
      AppCompatTextView tvIssueAreaKey = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueAreaKey == null) {
        break missingId;
      }

      id = R.id.tvIssueAreaValue;
      AppCompatTextView tvIssueAreaValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueAreaValue == null) {
        break missingId;
      }

      id = R.id.tvIssueCancel1;
      AppCompatTextView tvIssueCancel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueCancel1 == null) {
        break missingId;
      }

      id = R.id.tvIssueCancel2;
      AppCompatTextView tvIssueCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueCancel2 == null) {
        break missingId;
      }

      id = R.id.tvIssueConfirm;
      AppCompatTextView tvIssueConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueConfirm == null) {
        break missingId;
      }

      id = R.id.tvIssueCreateTime;
      AppCompatTextView tvIssueCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueCreateTime == null) {
        break missingId;
      }

      id = R.id.tvIssueCreator;
      AppCompatTextView tvIssueCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueCreator == null) {
        break missingId;
      }

      id = R.id.tvIssueDescriptionKey;
      AppCompatTextView tvIssueDescriptionKey = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDescriptionKey == null) {
        break missingId;
      }

      id = R.id.tvIssueDescriptionValue;
      AppCompatTextView tvIssueDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDescriptionValue == null) {
        break missingId;
      }

      id = R.id.tvIssueLevelKey;
      AppCompatTextView tvIssueLevelKey = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueLevelKey == null) {
        break missingId;
      }

      id = R.id.tvIssueLevelValue;
      AppCompatTextView tvIssueLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueLevelValue == null) {
        break missingId;
      }

      // Lookups run in order of id name. That order only decides which id is reported when several
      // are absent; for example, a missing lineIssueArea is named ahead of a missing
      // tvIssueAreaKey.
      id = R.id.tvIssuePictureKey;
      AppCompatTextView tvIssuePictureKey = ViewBindings.findChildViewById(rootView, id);
      if (tvIssuePictureKey == null) {
        break missingId;
      }

      id = R.id.tvIssueRemakeKey;
      AppCompatTextView tvIssueRemakeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueRemakeKey == null) {
        break missingId;
      }

      id = R.id.tvIssueRemakeValue;
      AppCompatTextView tvIssueRemakeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueRemakeValue == null) {
        break missingId;
      }

      id = R.id.tvRectifyCompanyKey;
      AppCompatTextView tvRectifyCompanyKey = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyCompanyKey == null) {
        break missingId;
      }

      id = R.id.tvRectifyCompanyValue;
      AppCompatTextView tvRectifyCompanyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyCompanyValue == null) {
        break missingId;
      }

      id = R.id.tvRectifyDeadlineKey;
      AppCompatTextView tvRectifyDeadlineKey = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyDeadlineKey == null) {
        break missingId;
      }

      id = R.id.tvRectifyDeadlineValue;
      AppCompatTextView tvRectifyDeadlineValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyDeadlineValue == null) {
        break missingId;
      }

      id = R.id.tvRectifyInfo;
      AppCompatTextView tvRectifyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyInfo == null) {
        break missingId;
      }

      id = R.id.tvRectifyPeopleKey;
      AppCompatTextView tvRectifyPeopleKey = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyPeopleKey == null) {
        break missingId;
      }

      id = R.id.tvRectifyPeopleValue;
      AppCompatTextView tvRectifyPeopleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyPeopleValue == null) {
        break missingId;
      }

      // Reached only when all 45 lookups succeeded. The cast fixes the root type that getRoot
      // later returns.
      return new ActivityUndertakeIssueDetailBinding((LinearLayout) rootView, clBasicInfo, clBottom, clChangeLog,
          clIssuePicture, clRectifyInfo, lineChangeLog, lineCheckItem, lineCheckItemType,
          lineIssueArea, lineIssueDescription, lineIssueLevel, lineIssuePicture, lineIssueRemake,
          lineRectifyCompany, lineRectifyDeadline, lineRectifyPeople, rvChangeLogValue,
          rvIssuePictureValue, tvBasicInfo, tvChangeLogKey, tvCheckItemKey, tvCheckItemTypeKey,
          tvCheckItemTypeValue, tvCheckItemValue, tvIssueAreaKey, tvIssueAreaValue, tvIssueCancel1,
          tvIssueCancel2, tvIssueConfirm, tvIssueCreateTime, tvIssueCreator, tvIssueDescriptionKey,
          tvIssueDescriptionValue, tvIssueLevelKey, tvIssueLevelValue, tvIssuePictureKey,
          tvIssueRemakeKey, tvIssueRemakeValue, tvRectifyCompanyKey, tvRectifyCompanyValue,
          tvRectifyDeadlineKey, tvRectifyDeadlineValue, tvRectifyInfo, tvRectifyPeopleKey,
          tvRectifyPeopleValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull contract of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
