/*
 * Connects the views of the activity_undertake_check_fail layout to typed AppCompat, RecyclerView
 * and ConstraintLayout references for the screen that shows a failed check item. inflate builds
 * the tree from the layout resource, adds it to a parent if asked, and passes the root to bind.
 * bind finds every id in alphabetical order, including containers, key labels, the scroll view and
 * the views whose names start with line. It builds the object only after all of them are found.
 * The constructor stores just the fields declared in this class, and getRoot returns the
 * ConstraintLayout that was passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class UndertakeCheckFailBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and returned by getRoot. bind casts the view it
     * receives to ConstraintLayout, so a layout whose root is another class fails there.
     */
    private final ConstraintLayout rootView;
    /**
     * bind casts the view at R.id.cbRectifyInfo to AppCompatCheckBox. A view of any other class at
     * that id throws ClassCastException before any later lookup runs.
     */
    public final AppCompatCheckBox cbRectifyInfo;
    /**
     * The only editable view held by this binding, typed as AppCompatEditText so callers can read
     * and set its text directly through this field.
     */
    public final AppCompatEditText etIssueRemakeValue;
    /**
     * Typed as AppCompatImageView, so the layout must declare that class or a subclass at
     * R.id.ivUploadIssuePicture.
     */
    public final AppCompatImageView ivUploadIssuePicture;
    /**
     * Only found here. Nothing in this class gives it an adapter or a layout manager, so its
     * contents depend entirely on code that uses the binding.
     */
    public final RecyclerView rvIssuePictureValue;
    /**
     * The text fields are all typed AppCompatTextView. A plain TextView at one of these ids would
     * make the cast in bind throw ClassCastException, even though it is a TextView.
     */
    public final AppCompatTextView tvCheckItemTypeValue;
    public final AppCompatTextView tvCheckItemValue;
    public final AppCompatTextView tvIssueAreaValue;
    /**
     * Stored as a field, and bind also requires it to exist before the object is built.
     */
    public final AppCompatTextView tvIssueConfirm;
    public final AppCompatTextView tvIssueDescriptionValue;
    /**
     * Three separate text views under distinct ids. bind requires each of them in turn, Value1,
     * then Value2, then Value3, so a layout holding only two of them fails at
     * R.id.tvIssueLevelValue3.
     */
    public final AppCompatTextView tvIssueLevelValue1;
    public final AppCompatTextView tvIssueLevelValue2;
    public final AppCompatTextView tvIssueLevelValue3;
    public final AppCompatTextView tvIssuePictureKey;
    /**
     * Held alongside etIssueRemakeValue. Any link between their contents comes from code that uses
     * the binding, since this class sets no listeners or text.
     */
    public final AppCompatTextView tvIssueRemakeLimit;
    public final AppCompatTextView tvRectifyCompanyValue;
    public final AppCompatTextView tvRectifyDeadlineValue;
    /**
     * Last stored field. Like the others it is final and set once, so re-inflating the layout
     * needs a new binding instance.
     */
    public final AppCompatTextView tvRectifyPeopleValue;

    /**
     * Private, so every instance comes from bind, which passes only non-null views. The parameter
     * list follows bind's alphabetical lookup order. Every view listed, containers, key labels,
     * the views named line and the scroll view included, must exist in the layout for bind to
     * reach this constructor.
     */
    private UndertakeCheckFailBinding(ConstraintLayout rootView, AppCompatCheckBox cbRectifyInfo,
            ConstraintLayout clBasicInfo, ConstraintLayout clIssuePicture, ConstraintLayout clRectifyInfo,
            AppCompatEditText etIssueRemakeValue, AppCompatImageView ivUploadIssuePicture, View lineCheckItem,
            View lineCheckItemType, View lineIssueArea, View lineIssueDescription, View lineIssueLevel,
            View lineIssuePicture, View lineIssueRemake, View lineRectifyCompany, View lineRectifyDeadline,
            View lineRectifyPeople, RecyclerView rvIssuePictureValue, NestedScrollView svCheckFail,
            AppCompatTextView tvBasicInfo, AppCompatTextView tvCheckItemKey, AppCompatTextView tvCheckItemTypeKey,
            AppCompatTextView tvCheckItemTypeValue, AppCompatTextView tvCheckItemValue,
            AppCompatTextView tvIssueAreaKey, AppCompatTextView tvIssueAreaValue,
            AppCompatTextView tvIssueConfirm, AppCompatTextView tvIssueDescriptionKey,
            AppCompatTextView tvIssueDescriptionValue, AppCompatTextView tvIssueLevelKey,
            AppCompatTextView tvIssueLevelValue1, AppCompatTextView tvIssueLevelValue2,
            AppCompatTextView tvIssueLevelValue3, AppCompatTextView tvIssuePictureKey,
            AppCompatTextView tvIssueRemakeKey, AppCompatTextView tvIssueRemakeLimit,
            AppCompatTextView tvRectifyCompanyKey, AppCompatTextView tvRectifyCompanyValue,
            AppCompatTextView tvRectifyDeadlineKey, AppCompatTextView tvRectifyDeadlineValue,
            AppCompatTextView tvRectifyInfo, AppCompatTextView tvRectifyPeopleKey,
            AppCompatTextView tvRectifyPeopleValue, View viewIssueConfirm) {
        // Assignments mirror the field declarations. Adding a view to the binding means adding a
        // field, a constructor parameter, a lookup in bind and an assignment here, and the
        // argument order in bind's return statement must match the parameter order.
        this.rootView = rootView;
        this.cbRectifyInfo = cbRectifyInfo;
        this.etIssueRemakeValue = etIssueRemakeValue;
        this.ivUploadIssuePicture = ivUploadIssuePicture;
        this.rvIssuePictureValue = rvIssuePictureValue;
        this.tvCheckItemTypeValue = tvCheckItemTypeValue;
        this.tvCheckItemValue = tvCheckItemValue;
        this.tvIssueAreaValue = tvIssueAreaValue;
        this.tvIssueConfirm = tvIssueConfirm;
        this.tvIssueDescriptionValue = tvIssueDescriptionValue;
        this.tvIssueLevelValue1 = tvIssueLevelValue1;
        this.tvIssueLevelValue2 = tvIssueLevelValue2;
        this.tvIssueLevelValue3 = tvIssueLevelValue3;
        this.tvIssuePictureKey = tvIssuePictureKey;
        this.tvIssueRemakeLimit = tvIssueRemakeLimit;
        this.tvRectifyCompanyValue = tvRectifyCompanyValue;
        this.tvRectifyDeadlineValue = tvRectifyDeadlineValue;
        this.tvRectifyPeopleValue = tvRectifyPeopleValue;
    }

    /**
     * Each lookup is nested inside the previous non-null check, so the search ends at the first id
     * that is not found. viewId is assigned just before each search, so when control falls through
     * all the enclosing ifs it holds the id that returned null. For example, if every view through
     * lineIssueLevel is present but R.id.lineIssuePicture is not, viewId ends as that id, and the
     * exception message names lineIssuePicture. If both tvIssueAreaKey and viewIssueConfirm are
     * missing, only tvIssueAreaKey is reported, because it comes first.
     */
    public static UndertakeCheckFailBinding bind(View view) {
        // viewId starts at the first id in the sequence, so a failure on the very first lookup
        // still reports the right resource rather than a stale value.
        int viewId = R.id.cbRectifyInfo;
        // findChildViewById searches below the given root and returns null when no view there has
        // the id. That null is what each check tests; the cast only runs on a view that was found.
        AppCompatCheckBox cbRectifyInfo = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.cbRectifyInfo);
        if (cbRectifyInfo != null) {
            viewId = R.id.clBasicInfo;
            // The three ConstraintLayout containers are required only to exist. bind reads nothing
            // from them beyond finding them.
            ConstraintLayout clBasicInfo = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clBasicInfo);
            if (clBasicInfo != null) {
                viewId = R.id.clIssuePicture;
                ConstraintLayout clIssuePicture = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clIssuePicture);
                if (clIssuePicture != null) {
                    viewId = R.id.clRectifyInfo;
                    ConstraintLayout clRectifyInfo = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clRectifyInfo);
                    if (clRectifyInfo != null) {
                        viewId = R.id.etIssueRemakeValue;
                        // Cast to AppCompatEditText. If a different view class sits at this id,
                        // ClassCastException is thrown here instead of the NullPointerException
                        // used for missing views.
                        AppCompatEditText etIssueRemakeValue = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.etIssueRemakeValue);
                        if (etIssueRemakeValue != null) {
                            viewId = R.id.ivUploadIssuePicture;
                            AppCompatImageView ivUploadIssuePicture = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivUploadIssuePicture);
                            if (ivUploadIssuePicture != null) {
                                viewId = R.id.lineCheckItem;
                                // The ids named line are fetched as plain View with no cast, so
                                // any view class passes. For these ids, only absence makes bind
                                // fail.
                                View lineCheckItem = ViewBindings.findChildViewById(view, R.id.lineCheckItem);
                                if (lineCheckItem != null) {
                                    viewId = R.id.lineCheckItemType;
                                    View lineCheckItemType = ViewBindings.findChildViewById(view, R.id.lineCheckItemType);
                                    if (lineCheckItemType != null) {
                                        viewId = R.id.lineIssueArea;
                                        View lineIssueArea = ViewBindings.findChildViewById(view, R.id.lineIssueArea);
                                        if (lineIssueArea != null) {
                                            viewId = R.id.lineIssueDescription;
                                            View lineIssueDescription = ViewBindings.findChildViewById(view, R.id.lineIssueDescription);
                                            if (lineIssueDescription != null) {
                                                viewId = R.id.lineIssueLevel;
                                                View lineIssueLevel = ViewBindings.findChildViewById(view, R.id.lineIssueLevel);
                                                if (lineIssueLevel != null) {
                                                    viewId = R.id.lineIssuePicture;
                                                    View lineIssuePicture = ViewBindings.findChildViewById(view, R.id.lineIssuePicture);
                                                    if (lineIssuePicture != null) {
                                                        viewId = R.id.lineIssueRemake;
                                                        View lineIssueRemake = ViewBindings.findChildViewById(view, R.id.lineIssueRemake);
                                                        if (lineIssueRemake != null) {
                                                            viewId = R.id.lineRectifyCompany;
                                                            View lineRectifyCompany = ViewBindings.findChildViewById(view, R.id.lineRectifyCompany);
                                                            if (lineRectifyCompany != null) {
                                                                viewId = R.id.lineRectifyDeadline;
                                                                View lineRectifyDeadline = ViewBindings.findChildViewById(view, R.id.lineRectifyDeadline);
                                                                if (lineRectifyDeadline != null) {
                                                                    viewId = R.id.lineRectifyPeople;
                                                                    // Last of the line views. After it, the lookups move
                                                                    // on to the recycler view and the scroll view,
                                                                    // keeping the alphabetical order the rest of the
                                                                    // method follows.
                                                                    View lineRectifyPeople = ViewBindings.findChildViewById(view, R.id.lineRectifyPeople);
                                                                    if (lineRectifyPeople != null) {
                                                                        viewId = R.id.rvIssuePictureValue;
                                                                        // The recycler view must exist even though it may be
                                                                        // empty. A missing view at this id stops bind, while
                                                                        // an empty list is only a matter of the adapter set
                                                                        // elsewhere.
                                                                        RecyclerView rvIssuePictureValue = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvIssuePictureValue);
                                                                        if (rvIssuePictureValue != null) {
                                                                            viewId = R.id.svCheckFail;
                                                                            // The scroll view is looked up below the root like
                                                                            // every other id, so it must be a descendant of the
                                                                            // root and not the root itself, which is never
                                                                            // matched by its own search.
                                                                            NestedScrollView svCheckFail = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.svCheckFail);
                                                                            if (svCheckFail != null) {
                                                                                viewId = R.id.tvBasicInfo;
                                                                                // From here on, every key and value label is cast to
                                                                                // AppCompatTextView. Key labels such as this one are
                                                                                // required only for the layout to pass bind.
                                                                                AppCompatTextView tvBasicInfo = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvBasicInfo);
                                                                                if (tvBasicInfo != null) {
                                                                                    viewId = R.id.tvCheckItemKey;
                                                                                    AppCompatTextView tvCheckItemKey = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvCheckItemKey);
                                                                                    if (tvCheckItemKey != null) {
                                                                                        viewId = R.id.tvCheckItemTypeKey;
                                                                                        AppCompatTextView tvCheckItemTypeKey = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvCheckItemTypeKey);
                                                                                        if (tvCheckItemTypeKey != null) {
                                                                                            viewId = R.id.tvCheckItemTypeValue;
                                                                                            AppCompatTextView tvCheckItemTypeValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvCheckItemTypeValue);
                                                                                            if (tvCheckItemTypeValue != null) {
                                                                                                viewId = R.id.tvCheckItemValue;
                                                                                                AppCompatTextView tvCheckItemValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvCheckItemValue);
                                                                                                if (tvCheckItemValue != null) {
                                                                                                    viewId = R.id.tvIssueAreaKey;
                                                                                                    // Key and value lookups alternate by name,
                                                                                                    // tvIssueAreaKey then tvIssueAreaValue. Swapping or
                                                                                                    // renaming ids in the layout changes which one is
                                                                                                    // reported first when both are missing.
                                                                                                    AppCompatTextView tvIssueAreaKey = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueAreaKey);
                                                                                                    if (tvIssueAreaKey != null) {
                                                                                                        viewId = R.id.tvIssueAreaValue;
                                                                                                        AppCompatTextView tvIssueAreaValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueAreaValue);
                                                                                                        if (tvIssueAreaValue != null) {
                                                                                                            viewId = R.id.tvIssueConfirm;
                                                                                                            // tvIssueConfirm is required here, and
                                                                                                            // viewIssueConfirm further down is required
                                                                                                            // separately. Both ids must exist, with different
                                                                                                            // casts: AppCompatTextView here, plain View there.
                                                                                                            AppCompatTextView tvIssueConfirm = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueConfirm);
                                                                                                            if (tvIssueConfirm != null) {
                                                                                                                viewId = R.id.tvIssueDescriptionKey;
                                                                                                                AppCompatTextView tvIssueDescriptionKey = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueDescriptionKey);
                                                                                                                if (tvIssueDescriptionKey != null) {
                                                                                                                    viewId = R.id.tvIssueDescriptionValue;
                                                                                                                    AppCompatTextView tvIssueDescriptionValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueDescriptionValue);
                                                                                                                    if (tvIssueDescriptionValue != null) {
                                                                                                                        viewId = R.id.tvIssueLevelKey;
                                                                                                                        AppCompatTextView tvIssueLevelKey = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueLevelKey);
                                                                                                                        if (tvIssueLevelKey != null) {
                                                                                                                            viewId = R.id.tvIssueLevelValue1;
                                                                                                                            // The three level views are found one after another.
                                                                                                                            // Each missing one is reported by its own id, so a
                                                                                                                            // layout error names exactly which of the three is
                                                                                                                            // absent.
                                                                                                                            AppCompatTextView tvIssueLevelValue1 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueLevelValue1);
                                                                                                                            if (tvIssueLevelValue1 != null) {
                                                                                                                                viewId = R.id.tvIssueLevelValue2;
                                                                                                                                AppCompatTextView tvIssueLevelValue2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueLevelValue2);
                                                                                                                                if (tvIssueLevelValue2 != null) {
                                                                                                                                    viewId = R.id.tvIssueLevelValue3;
                                                                                                                                    AppCompatTextView tvIssueLevelValue3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueLevelValue3);
                                                                                                                                    if (tvIssueLevelValue3 != null) {
                                                                                                                                        viewId = R.id.tvIssuePictureKey;
                                                                                                                                        AppCompatTextView tvIssuePictureKey = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssuePictureKey);
                                                                                                                                        if (tvIssuePictureKey != null) {
                                                                                                                                            viewId = R.id.tvIssueRemakeKey;
                                                                                                                                            AppCompatTextView tvIssueRemakeKey = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueRemakeKey);
                                                                                                                                            if (tvIssueRemakeKey != null) {
                                                                                                                                                viewId = R.id.tvIssueRemakeLimit;
                                                                                                                                                // The remark limit label must be present, like the
                                                                                                                                                // remark edit text found earlier, for bind to
                                                                                                                                                // return.
                                                                                                                                                AppCompatTextView tvIssueRemakeLimit = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvIssueRemakeLimit);
                                                                                                                                                if (tvIssueRemakeLimit != null) {
                                                                                                                                                    viewId = R.id.tvRectifyCompanyKey;
                                                                                                                                                    AppCompatTextView tvRectifyCompanyKey = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvRectifyCompanyKey);
                                                                                                                                                    if (tvRectifyCompanyKey != null) {
                                                                                                                                                        viewId = R.id.tvRectifyCompanyValue;
                                                                                                                                                        AppCompatTextView tvRectifyCompanyValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvRectifyCompanyValue);
                                                                                                                                                        if (tvRectifyCompanyValue != null) {
                                                                                                                                                            viewId = R.id.tvRectifyDeadlineKey;
                                                                                                                                                            AppCompatTextView tvRectifyDeadlineKey = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvRectifyDeadlineKey);
                                                                                                                                                            if (tvRectifyDeadlineKey != null) {
                                                                                                                                                                viewId = R.id.tvRectifyDeadlineValue;
                                                                                                                                                                AppCompatTextView tvRectifyDeadlineValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvRectifyDeadlineValue);
                                                                                                                                                                if (tvRectifyDeadlineValue != null) {
                                                                                                                                                                    viewId = R.id.tvRectifyInfo;
                                                                                                                                                                    // tvRectifyInfo sits between the deadline and people
                                                                                                                                                                    // lookups because of alphabetical order, not screen
                                                                                                                                                                    // order. The error reported for a gap follows this
                                                                                                                                                                    // sequence.
                                                                                                                                                                    AppCompatTextView tvRectifyInfo = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvRectifyInfo);
                                                                                                                                                                    if (tvRectifyInfo != null) {
                                                                                                                                                                        viewId = R.id.tvRectifyPeopleKey;
                                                                                                                                                                        AppCompatTextView tvRectifyPeopleKey = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvRectifyPeopleKey);
                                                                                                                                                                        if (tvRectifyPeopleKey != null) {
                                                                                                                                                                            viewId = R.id.tvRectifyPeopleValue;
                                                                                                                                                                            AppCompatTextView tvRectifyPeopleValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvRectifyPeopleValue);
                                                                                                                                                                            if (tvRectifyPeopleValue != null) {
                                                                                                                                                                                viewId = R.id.viewIssueConfirm;
                                                                                                                                                                                // The final lookup uses plain View with no cast,
                                                                                                                                                                                // like the views named line, so only its absence can
                                                                                                                                                                                // fail here.
                                                                                                                                                                                View viewIssueConfirm = ViewBindings.findChildViewById(view, R.id.viewIssueConfirm);
                                                                                                                                                                                if (viewIssueConfirm != null) {
                                                                                                                                                                                    // Reached only when all lookups succeed. The root is
                                                                                                                                                                                    // cast to ConstraintLayout only at this point, so a
                                                                                                                                                                                    // root of another class throws ClassCastException
                                                                                                                                                                                    // after every child was found. The arguments must
                                                                                                                                                                                    // stay in the constructor's parameter order.
                                                                                                                                                                                    return new UndertakeCheckFailBinding((ConstraintLayout) view, cbRectifyInfo, clBasicInfo, clIssuePicture, clRectifyInfo, etIssueRemakeValue, ivUploadIssuePicture, lineCheckItem, lineCheckItemType, lineIssueArea, lineIssueDescription, lineIssueLevel, lineIssuePicture, lineIssueRemake, lineRectifyCompany, lineRectifyDeadline, lineRectifyPeople, rvIssuePictureValue, svCheckFail, tvBasicInfo, tvCheckItemKey, tvCheckItemTypeKey, tvCheckItemTypeValue, tvCheckItemValue, tvIssueAreaKey, tvIssueAreaValue, tvIssueConfirm, tvIssueDescriptionKey, tvIssueDescriptionValue, tvIssueLevelKey, tvIssueLevelValue1, tvIssueLevelValue2, tvIssueLevelValue3, tvIssuePictureKey, tvIssueRemakeKey, tvIssueRemakeLimit, tvRectifyCompanyKey, tvRectifyCompanyValue, tvRectifyDeadlineKey, tvRectifyDeadlineValue, tvRectifyInfo, tvRectifyPeopleKey, tvRectifyPeopleValue, viewIssueConfirm);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check. getResourceName turns the numeric id into its
        // package:type/name form, and it throws Resources.NotFoundException itself if the id is
        // unknown to those resources.
        String resourceName = view.getResources().getResourceName(viewId);
        // Throwing instead of returning null means callers never get a binding with some views
        // missing. The message carries the resource name worked out from viewId.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Overload with no parent. Passing null with false means the root gets no layout params
     * derived from a parent, and parent.addView is never called on null.
     */
    public static UndertakeCheckFailBinding inflate(LayoutInflater inflater) {
        // Delegates to the three-argument form, so inflation and binding follow one path for both
        // overloads.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly.
     */
    public static UndertakeCheckFailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false so that inflate returns the layout root rather than
        // the parent. A non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_undertake_check_fail, parent, false);
        if (attachToParent) {
            // Adding the root by hand keeps it the exact view that bind receives and that getRoot
            // returns.
            parent.addView(root);
        }
        // If the layout lacks any required id, bind throws here. By then, with attachToParent
        // true, the root has already been added to parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
