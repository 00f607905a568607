/*
 * Binds the activity_undertake_check_retry layout, a ConstraintLayout tree of section containers,
 * key and value labels, divider lines, two lists, an edit box, an image view and a checkbox.
 * inflate produces the tree and passes it to bind. bind looks up every child id in a fixed order,
 * casts each one to its declared widget class, and throws a NullPointerException naming the first
 * id it cannot find. Many lookups act only as presence checks: the constructor is handed every
 * found view but stores fields for just a subset of them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.brireno.qc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UndertakeCheckRetryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a root of any other
   * type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is set once from a successful lookup in bind and is never
   * null on a returned binding.
   */
  @NonNull
  public final AppCompatCheckBox cbRectifyInfo;

  /**
   * Each field here is filled from the lookup of the id with the same name in bind.
   */
  @NonNull
  public final AppCompatEditText etIssueRemakeValue;

  @NonNull
  public final AppCompatImageView ivUploadIssuePicture;

  @NonNull
  public final RecyclerView rvChangeLogValue;

  /**
   * A second list, separate from rvChangeLogValue; bind requires both.
   */
  @NonNull
  public final RecyclerView rvIssuePictureValue;

  /**
   * Value labels such as this one are stored, while their matching key labels are only required in
   * bind.
   */
  @NonNull
  public final AppCompatTextView tvCheckItemValue;

  @NonNull
  public final AppCompatTextView tvIssueAreaValue;

  @NonNull
  public final AppCompatTextView tvIssueConfirm;

  @NonNull
  public final AppCompatTextView tvIssueDescriptionValue;

  /**
   * The three level labels each have their own id, and bind requires all three.
   */
  @NonNull
  public final AppCompatTextView tvIssueLevelValue1;

  @NonNull
  public final AppCompatTextView tvIssueLevelValue2;

  @NonNull
  public final AppCompatTextView tvIssueLevelValue3;

  @NonNull
  public final AppCompatTextView tvIssueRemakeLimit;

  @NonNull
  public final AppCompatTextView tvRectifyCompanyValue;

  @NonNull
  public final AppCompatTextView tvRectifyDeadlineValue;

  @NonNull
  public final AppCompatTextView tvRectifyPeopleValue;

  /**
   * The one key label kept as a field; the other key labels are looked up but not stored.
   */
  @NonNull
  public final AppCompatTextView tvIssuePictureKey;

  /**
   * Takes every view bind found, in bind's lookup order, but assigns only the ones with public
   * fields; the containers, lines, scroll view and most key labels go no further than this
   * parameter list.
   */
  private UndertakeCheckRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbRectifyInfo, @NonNull ConstraintLayout clBasicInfo,
      @NonNull ConstraintLayout clChangeLog, @NonNull ConstraintLayout clIssuePicture,
      @NonNull ConstraintLayout clRectifyInfo, @NonNull AppCompatEditText etIssueRemakeValue,
      @NonNull AppCompatImageView ivUploadIssuePicture, @NonNull View lineChangeLog,
      @NonNull View lineCheckItem, @NonNull View lineIssueArea, @NonNull View lineIssueDescription,
      @NonNull View lineIssueLevel, @NonNull View lineIssuePicture, @NonNull View lineIssueRemake,
      @NonNull View lineRectifyCompany, @NonNull View lineRectifyDeadline,
      @NonNull View lineRectifyPeople, @NonNull RecyclerView rvChangeLogValue,
      @NonNull RecyclerView rvIssuePictureValue, @NonNull NestedScrollView svCheckFail,
      @NonNull AppCompatTextView tvBasicInfo, @NonNull AppCompatTextView tvChangeLogKey,
      @NonNull AppCompatTextView tvCheckItemKey, @NonNull AppCompatTextView tvCheckItemValue,
      @NonNull AppCompatTextView tvIssueAreaKey, @NonNull AppCompatTextView tvIssueAreaValue,
      @NonNull AppCompatTextView tvIssueConfirm, @NonNull AppCompatTextView tvIssueDescriptionKey,
      @NonNull AppCompatTextView tvIssueDescriptionValue,
      @NonNull AppCompatTextView tvIssueLevelKey, @NonNull AppCompatTextView tvIssueLevelValue1,
      @NonNull AppCompatTextView tvIssueLevelValue2, @NonNull AppCompatTextView tvIssueLevelValue3,
      @NonNull AppCompatTextView tvIssuePictureKey, @NonNull AppCompatTextView tvIssueRemakeKey,
      @NonNull AppCompatTextView tvIssueRemakeLimit,
      @NonNull AppCompatTextView tvRectifyCompanyKey,
      @NonNull AppCompatTextView tvRectifyCompanyValue,
      @NonNull AppCompatTextView tvRectifyDeadlineKey,
      @NonNull AppCompatTextView tvRectifyDeadlineValue, @NonNull AppCompatTextView tvRectifyInfo,
      @NonNull AppCompatTextView tvRectifyPeopleKey, @NonNull AppCompatTextView tvRectifyPeopleValue,
      @NonNull View viewIssueConfirm) {
    this.rootView = rootView;
    this.cbRectifyInfo = cbRectifyInfo;
    this.etIssueRemakeValue = etIssueRemakeValue;
    this.ivUploadIssuePicture = ivUploadIssuePicture;
    this.rvChangeLogValue = rvChangeLogValue;
    this.rvIssuePictureValue = rvIssuePictureValue;
    this.tvCheckItemValue = tvCheckItemValue;
    this.tvIssueAreaValue = tvIssueAreaValue;
    this.tvIssueConfirm = tvIssueConfirm;
    this.tvIssueDescriptionValue = tvIssueDescriptionValue;
    this.tvIssueLevelValue1 = tvIssueLevelValue1;
    this.tvIssueLevelValue2 = tvIssueLevelValue2;
    this.tvIssueLevelValue3 = tvIssueLevelValue3;
    this.tvIssueRemakeLimit = tvIssueRemakeLimit;
    this.tvRectifyCompanyValue = tvRectifyCompanyValue;
    this.tvRectifyDeadlineValue = tvRectifyDeadlineValue;
    this.tvRectifyPeopleValue = tvRectifyPeopleValue;
    this.tvIssuePictureKey = tvIssuePictureKey;
  }

  /**
   * Returns the root that bind received, the same instance the caller inflated or passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UndertakeCheckRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UndertakeCheckRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the flag is applied below; parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_undertake_check_retry, parent, false);
    // attachToParent true with a null parent throws from addView; the one-argument form always
    // passes false and never reaches it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a root inflated elsewhere, as long as it is a ConstraintLayout and holds every id
   * below.
   */
  @NonNull
  public static UndertakeCheckRetryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the exception below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing id is
      // reported even if several are absent.
      id = R.id.cbRectifyInfo;
      // An id found on a view of another class throws ClassCastException at this cast, not the
      // missing-view exception.
      AppCompatCheckBox cbRectifyInfo = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbRectifyInfo == null) {
        break missingId;
      }

      // The four section containers are required here, so a layout lacking any of them is
      // rejected, though no field keeps them.
      id = R.id.clBasicInfo;
      ConstraintLayout clBasicInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBasicInfo == null) {
        break missingId;
      }

      // Each container lookup needs both the id to exist and the ConstraintLayout cast to succeed.
      id = R.id.clChangeLog;
      ConstraintLayout clChangeLog = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clChangeLog == null) {
        break missingId;
      }

      id = R.id.clIssuePicture;
      ConstraintLayout clIssuePicture = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clIssuePicture == null) {
        break missingId;
      }

      id = R.id.clRectifyInfo;
      ConstraintLayout clRectifyInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRectifyInfo == null) {
        break missingId;
      }

      // etIssueRemakeValue is the one AppCompatEditText and ivUploadIssuePicture the one
      // AppCompatImageView in these lookups.
      id = R.id.etIssueRemakeValue;
      AppCompatEditText etIssueRemakeValue = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etIssueRemakeValue == null) {
        break missingId;
      }

      id = R.id.ivUploadIssuePicture;
      AppCompatImageView ivUploadIssuePicture = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUploadIssuePicture == null) {
        break missingId;
      }

      // The divider lines are fetched as plain View with no cast, so only their absence, not their
      // class, can make them fail.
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

      // Both lists must exist as RecyclerView; this binding sets no adapter or layout manager on
      // them.
      id = R.id.rvChangeLogValue;
      RecyclerView rvChangeLogValue = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvChangeLogValue == null) {
        break missingId;
      }

      id = R.id.rvIssuePictureValue;
      RecyclerView rvIssuePictureValue = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvIssuePictureValue == null) {
        break missingId;
      }

      // The scroll view is required by id but, like the containers, is not kept after
      // construction.
      id = R.id.svCheckFail;
      NestedScrollView svCheckFail = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svCheckFail == null) {
        break missingId;
      }

      // Lookups go in alphabetical order of id name, which puts all the text views in one run
      // starting here.
      id = R.id.tvBasicInfo;
      AppCompatTextView tvBasicInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      id = R.id.tvChangeLogKey;
      AppCompatTextView tvChangeLogKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLogKey == null) {
        break missingId;
      }

      // tvCheckItemKey is required, but only tvCheckItemValue, fetched next, is stored.
      id = R.id.tvCheckItemKey;
      AppCompatTextView tvCheckItemKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemKey == null) {
        break missingId;
      }

      id = R.id.tvCheckItemValue;
      AppCompatTextView tvCheckItemValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemValue == null) {
        break missingId;
      }

      id = R.id.tvIssueAreaKey;
      AppCompatTextView tvIssueAreaKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueAreaKey == null) {
        break missingId;
      }

      id = R.id.tvIssueAreaValue;
      AppCompatTextView tvIssueAreaValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueAreaValue == null) {
        break missingId;
      }

      // tvIssueConfirm is kept as a field, while viewIssueConfirm, found last, is only checked.
      id = R.id.tvIssueConfirm;
      AppCompatTextView tvIssueConfirm = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueConfirm == null) {
        break missingId;
      }

      id = R.id.tvIssueDescriptionKey;
      AppCompatTextView tvIssueDescriptionKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDescriptionKey == null) {
        break missingId;
      }

      id = R.id.tvIssueDescriptionValue;
      AppCompatTextView tvIssueDescriptionValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDescriptionValue == null) {
        break missingId;
      }

      id = R.id.tvIssueLevelKey;
      AppCompatTextView tvIssueLevelKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueLevelKey == null) {
        break missingId;
      }

      // The three level labels are checked one by one; a layout with only one or two of them fails
      // at the first one absent.
      id = R.id.tvIssueLevelValue1;
      AppCompatTextView tvIssueLevelValue1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueLevelValue1 == null) {
        break missingId;
      }

      id = R.id.tvIssueLevelValue2;
      AppCompatTextView tvIssueLevelValue2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueLevelValue2 == null) {
        break missingId;
      }

      id = R.id.tvIssueLevelValue3;
      AppCompatTextView tvIssueLevelValue3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueLevelValue3 == null) {
        break missingId;
      }

      id = R.id.tvIssuePictureKey;
      AppCompatTextView tvIssuePictureKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssuePictureKey == null) {
        break missingId;
      }

      id = R.id.tvIssueRemakeKey;
      AppCompatTextView tvIssueRemakeKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueRemakeKey == null) {
        break missingId;
      }

      // tvIssueRemakeLimit is stored, while its neighbour tvIssueRemakeKey, found just before, is
      // not.
      id = R.id.tvIssueRemakeLimit;
      AppCompatTextView tvIssueRemakeLimit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssueRemakeLimit == null) {
        break missingId;
      }

      id = R.id.tvRectifyCompanyKey;
      AppCompatTextView tvRectifyCompanyKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyCompanyKey == null) {
        break missingId;
      }

      // The company, deadline and people ids come in key and value pairs; only the value of each
      // pair becomes a field.
      id = R.id.tvRectifyCompanyValue;
      AppCompatTextView tvRectifyCompanyValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyCompanyValue == null) {
        break missingId;
      }

      id = R.id.tvRectifyDeadlineKey;
      AppCompatTextView tvRectifyDeadlineKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyDeadlineKey == null) {
        break missingId;
      }

      id = R.id.tvRectifyDeadlineValue;
      AppCompatTextView tvRectifyDeadlineValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyDeadlineValue == null) {
        break missingId;
      }

      // tvRectifyInfo is a text label distinct from the cbRectifyInfo checkbox found first; both
      // ids must exist.
      id = R.id.tvRectifyInfo;
      AppCompatTextView tvRectifyInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyInfo == null) {
        break missingId;
      }

      id = R.id.tvRectifyPeopleKey;
      AppCompatTextView tvRectifyPeopleKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyPeopleKey == null) {
        break missingId;
      }

      id = R.id.tvRectifyPeopleValue;
      AppCompatTextView tvRectifyPeopleValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRectifyPeopleValue == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required id was found.
      id = R.id.viewIssueConfirm;
      View viewIssueConfirm = ViewBindings.findChildViewById(rootView, id);
      if (viewIssueConfirm == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order above; swapping
      // two of the same type would still compile but bind the wrong views.
      return new UndertakeCheckRetryBinding((ConstraintLayout) rootView, cbRectifyInfo, clBasicInfo,
          clChangeLog, clIssuePicture, clRectifyInfo, etIssueRemakeValue, ivUploadIssuePicture,
          lineChangeLog, lineCheckItem, lineIssueArea, lineIssueDescription, lineIssueLevel,
          lineIssuePicture, lineIssueRemake, lineRectifyCompany, lineRectifyDeadline,
          lineRectifyPeople, rvChangeLogValue, rvIssuePictureValue, svCheckFail, tvBasicInfo,
          tvChangeLogKey, tvCheckItemKey, tvCheckItemValue, tvIssueAreaKey, tvIssueAreaValue,
          tvIssueConfirm, tvIssueDescriptionKey, tvIssueDescriptionValue, tvIssueLevelKey,
          tvIssueLevelValue1, tvIssueLevelValue2, tvIssueLevelValue3, tvIssuePictureKey,
          tvIssueRemakeKey, tvIssueRemakeLimit, tvRectifyCompanyKey, tvRectifyCompanyValue,
          tvRectifyDeadlineKey, tvRectifyDeadlineValue, tvRectifyInfo, tvRectifyPeopleKey,
          tvRectifyPeopleValue, viewIssueConfirm);
    }
    // getResourceName turns the id of the failed lookup into package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing from the partial lookup is returned; the caller only gets this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
