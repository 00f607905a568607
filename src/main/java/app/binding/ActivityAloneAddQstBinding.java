/*
 * Holds direct references to the views of the activity_alone_add_qst layout so callers need no
 * repeated lookups. inflate builds the view tree without attaching it, optionally adds it to the
 * parent by hand, and then passes it to bind. bind looks up each required child by id in a fixed
 * order. It either returns a binding holding all nineteen views or throws, naming the first id it
 * could not find. The layout's root must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.brireno.qc.R;

/**
 * Binding for R.layout.activity_alone_add_qst, the household problem editor.
 */
public final class ActivityAloneAddQstBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so each keeps the view found at
   * bind time for the life of this binding.
   */
  @NonNull
  public final EditText edtExplainAddQst;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RelativeLayout rlBuilderAddQst;

  @NonNull
  public final RelativeLayout rlCheckOneAddQst;

  @NonNull
  public final RelativeLayout rlDegreeAddQst;

  @NonNull
  public final RelativeLayout rlOriAddQst;

  @NonNull
  public final RelativeLayout rlPlaceAddQst;

  @NonNull
  public final RelativeLayout rlPrincipalAddQst;

  @NonNull
  public final RelativeLayout rlQuestionAddQst;

  @NonNull
  public final TextView tvCheckOneAddQst;

  @NonNull
  public final TextView tvCommitAddQst;

  @NonNull
  public final TextView tvDegreeAddQst;

  @NonNull
  public final TextView tvNumShowAddQst;

  @NonNull
  public final TextView tvOriAddQst;

  @NonNull
  public final TextView tvPlaceAddQst;

  @NonNull
  public final TextView tvQuestionShowAddQst;

  @NonNull
  public final TextView tvSaveAddQst;

  @NonNull
  public final TextView tvtvBuilderAddQst;

  @NonNull
  public final TextView tvtvPrincipalAddQst;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAloneAddQstBinding(@NonNull LinearLayout rootView, @NonNull EditText edtExplainAddQst, @NonNull RecyclerView mRecyclerView, @NonNull RelativeLayout rlBuilderAddQst, @NonNull RelativeLayout rlCheckOneAddQst, @NonNull RelativeLayout rlDegreeAddQst, @NonNull RelativeLayout rlOriAddQst, @NonNull RelativeLayout rlPlaceAddQst, @NonNull RelativeLayout rlPrincipalAddQst, @NonNull RelativeLayout rlQuestionAddQst, @NonNull TextView tvCheckOneAddQst, @NonNull TextView tvCommitAddQst, @NonNull TextView tvDegreeAddQst, @NonNull TextView tvNumShowAddQst, @NonNull TextView tvOriAddQst, @NonNull TextView tvPlaceAddQst, @NonNull TextView tvQuestionShowAddQst, @NonNull TextView tvSaveAddQst, @NonNull TextView tvtvBuilderAddQst, @NonNull TextView tvtvPrincipalAddQst) {
    this.rootView = rootView;
    this.edtExplainAddQst = edtExplainAddQst;
    this.mRecyclerView = mRecyclerView;
    this.rlBuilderAddQst = rlBuilderAddQst;
    this.rlCheckOneAddQst = rlCheckOneAddQst;
    this.rlDegreeAddQst = rlDegreeAddQst;
    this.rlOriAddQst = rlOriAddQst;
    this.rlPlaceAddQst = rlPlaceAddQst;
    this.rlPrincipalAddQst = rlPrincipalAddQst;
    this.rlQuestionAddQst = rlQuestionAddQst;
    this.tvCheckOneAddQst = tvCheckOneAddQst;
    this.tvCommitAddQst = tvCommitAddQst;
    this.tvDegreeAddQst = tvDegreeAddQst;
    this.tvNumShowAddQst = tvNumShowAddQst;
    this.tvOriAddQst = tvOriAddQst;
    this.tvPlaceAddQst = tvPlaceAddQst;
    this.tvQuestionShowAddQst = tvQuestionShowAddQst;
    this.tvSaveAddQst = tvSaveAddQst;
    this.tvtvBuilderAddQst = tvtvBuilderAddQst;
    this.tvtvPrincipalAddQst = tvtvPrincipalAddQst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAloneAddQstBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAloneAddQstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so layout params are resolved. Attachment is done by hand so
    // inflate returns this root, not the parent.
    View root = inflater.inflate(R.layout.activity_alone_add_qst, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAloneAddQstBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labelled block: any break jumps past the return to the error path below, so lookups stop at
    // the first absent view.
    missingId: {
      id = R.id.edtExplainAddQst;
      // findChildViewById searches the descendants of rootView. If the view with this id is not an
      // EditText or subclass, this assignment throws ClassCastException; the same holds for each
      // typed lookup below.
      EditText edtExplainAddQst = ViewBindings.findChildViewById(rootView, id);
      if (edtExplainAddQst == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.rlBuilderAddQst;
      RelativeLayout rlBuilderAddQst = ViewBindings.findChildViewById(rootView, id);
      if (rlBuilderAddQst == null) {
        break missingId;
      }

      id = R.id.rlCheckOneAddQst;
      RelativeLayout rlCheckOneAddQst = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckOneAddQst == null) {
        break missingId;
      }

      id = R.id.rlDegreeAddQst;
      RelativeLayout rlDegreeAddQst = ViewBindings.findChildViewById(rootView, id);
      if (rlDegreeAddQst == null) {
        break missingId;
      }

      id = R.id.rlOriAddQst;
      RelativeLayout rlOriAddQst = ViewBindings.findChildViewById(rootView, id);
      if (rlOriAddQst == null) {
        break missingId;
      }

      id = R.id.rlPlaceAddQst;
      RelativeLayout rlPlaceAddQst = ViewBindings.findChildViewById(rootView, id);
      if (rlPlaceAddQst == null) {
        break missingId;
      }

      id = R.id.rlPrincipalAddQst;
      RelativeLayout rlPrincipalAddQst = ViewBindings.findChildViewById(rootView, id);
      if (rlPrincipalAddQst == null) {
        break missingId;
      }

      id = R.id.rlQuestionAddQst;
      RelativeLayout rlQuestionAddQst = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestionAddQst == null) {
        break missingId;
      }

      // From here the lookups expect TextView, so these layout ids must stay on TextView or a
      // subclass.
      id = R.id.tvCheckOneAddQst;
      TextView tvCheckOneAddQst = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOneAddQst == null) {
        break missingId;
      }

      id = R.id.tvCommitAddQst;
      TextView tvCommitAddQst = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitAddQst == null) {
        break missingId;
      }

      id = R.id.tvDegreeAddQst;
      TextView tvDegreeAddQst = ViewBindings.findChildViewById(rootView, id);
      if (tvDegreeAddQst == null) {
        break missingId;
      }

      id = R.id.tvNumShowAddQst;
      TextView tvNumShowAddQst = ViewBindings.findChildViewById(rootView, id);
      if (tvNumShowAddQst == null) {
        break missingId;
      }

      id = R.id.tvOriAddQst;
      TextView tvOriAddQst = ViewBindings.findChildViewById(rootView, id);
      if (tvOriAddQst == null) {
        break missingId;
      }

      id = R.id.tvPlaceAddQst;
      TextView tvPlaceAddQst = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceAddQst == null) {
        break missingId;
      }

      id = R.id.tvQuestionShowAddQst;
      TextView tvQuestionShowAddQst = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionShowAddQst == null) {
        break missingId;
      }

      id = R.id.tvSaveAddQst;
      TextView tvSaveAddQst = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAddQst == null) {
        break missingId;
      }

      // The doubled tv prefix is part of the R.id name, so the layout must use the same spelling.
      id = R.id.tvtvBuilderAddQst;
      TextView tvtvBuilderAddQst = ViewBindings.findChildViewById(rootView, id);
      if (tvtvBuilderAddQst == null) {
        break missingId;
      }

      id = R.id.tvtvPrincipalAddQst;
      TextView tvtvPrincipalAddQst = ViewBindings.findChildViewById(rootView, id);
      if (tvtvPrincipalAddQst == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityAloneAddQstBinding((LinearLayout) rootView, edtExplainAddQst, mRecyclerView, rlBuilderAddQst, rlCheckOneAddQst, rlDegreeAddQst, rlOriAddQst, rlPlaceAddQst, rlPrincipalAddQst, rlQuestionAddQst, tvCheckOneAddQst, tvCommitAddQst, tvDegreeAddQst, tvNumShowAddQst, tvOriAddQst, tvPlaceAddQst, tvQuestionShowAddQst, tvSaveAddQst, tvtvBuilderAddQst, tvtvPrincipalAddQst);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException here, never as a null field on a returned
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
