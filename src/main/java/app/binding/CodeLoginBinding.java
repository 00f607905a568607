/*
 * Builds typed references to the views of the activity_code_login layout: ImageView, Button,
 * EditText, ClearEditText, TextInputLayout, CheckBox and TextView children under a RelativeLayout
 * root. inflate either creates the layout or hands an existing one to bind. bind verifies twelve
 * ids in turn and the constructor keeps ten of them. The root has to be a RelativeLayout because
 * bind casts it, and all fields are final once built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.view.ClearEditText;
import cn.brireno.qc.R;

import com.google.android.material.textfield.TextInputLayout;

public final class CodeLoginBinding implements ViewBinding {
  /**
   * This is the root supplied to bind. It is cast rather than searched for, so its own id plays no
   * part in the checks.
   */
  private final RelativeLayout rootView;

  public final ImageView backIv;

  public final Button findBtn;

  public final EditText findCodeEdit;

  /**
   * Bound from the find_get_code id through the findGetCodeTv parameter, so the field, the
   * parameter and the id all have different names.
   */
  public final TextView findGetCode;

  public final TextInputLayout findTilPhone;

  public final TextView logoTv;

  /**
   * If the view under find_user_edit is a different class, the assignment in bind throws
   * ClassCastException rather than treating the view as missing.
   */
  public final ClearEditText findUserEdit;

  public final CheckBox protocolCb;

  public final TextView protocolTv;

  public final TextView userAgreementTv;

  /**
   * findCodeLl and findCodeTil are required by bind but are not exposed as fields.
   */
  private CodeLoginBinding(RelativeLayout rootView, ImageView backIv, Button findBtn,
      EditText findCodeEdit, LinearLayout findCodeLl, TextInputLayout findCodeTil,
      TextView findGetCodeTv, TextInputLayout findTilPhone, ClearEditText findUserEdit,
      TextView logoTv, CheckBox protocolCb, TextView protocolTv, TextView userAgreementTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.findBtn = findBtn;
    this.findCodeEdit = findCodeEdit;
    this.findGetCode = findGetCodeTv;
    this.logoTv = logoTv;
    this.findTilPhone = findTilPhone;
    this.findUserEdit = findUserEdit;
    this.protocolCb = protocolCb;
    this.protocolTv = protocolTv;
    this.userAgreementTv = userAgreementTv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and attachToParent false, nothing is added, and the inflater has no parent
   * from which to derive the root's layout params.
   */
  public static CodeLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  public static CodeLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CodeLoginBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // Ids in this layout mix snake_case, such as find_btn, with camelCase, such as backIv, while
      // every field is camelCase, so the R.id name cannot always be read off the field name.
      id = R.id.find_btn;
      Button findBtn = ViewBindings.findChildViewById(rootView, id);
      if (findBtn == null) {
        break missingId;
      }

      id = R.id.find_code_edit;
      EditText findCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (findCodeEdit == null) {
        break missingId;
      }

      id = R.id.find_code_ll;
      LinearLayout findCodeLl = ViewBindings.findChildViewById(rootView, id);
      if (findCodeLl == null) {
        break missingId;
      }

      id = R.id.find_code_til;
      TextInputLayout findCodeTil = ViewBindings.findChildViewById(rootView, id);
      if (findCodeTil == null) {
        break missingId;
      }

      id = R.id.find_get_code;
      TextView findGetCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (findGetCodeTv == null) {
        break missingId;
      }

      id = R.id.find_til_phone;
      TextInputLayout findTilPhone = ViewBindings.findChildViewById(rootView, id);
      if (findTilPhone == null) {
        break missingId;
      }

      id = R.id.find_user_edit;
      ClearEditText findUserEdit = ViewBindings.findChildViewById(rootView, id);
      if (findUserEdit == null) {
        break missingId;
      }

      id = R.id.logo_tv;
      TextView logoTv = ViewBindings.findChildViewById(rootView, id);
      if (logoTv == null) {
        break missingId;
      }

      id = R.id.protocolCb;
      CheckBox protocolCb = ViewBindings.findChildViewById(rootView, id);
      if (protocolCb == null) {
        break missingId;
      }

      id = R.id.protocolTv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.userAgreementTv;
      TextView userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }

      // Reaching this line means all twelve lookups succeeded. The RelativeLayout cast throws
      // ClassCastException for any other root type.
      return new CodeLoginBinding((RelativeLayout) rootView, backIv, findBtn, findCodeEdit,
          findCodeLl, findCodeTil, findGetCodeTv, findTilPhone, findUserEdit, logoTv, protocolCb,
          protocolTv, userAgreementTv);
    }
    // On failure, id names the first absent view. For example, if backIv and find_btn exist but
    // find_code_edit is absent, the third check breaks out and the message carries
    // find_code_edit's full resource name, with find_code_ll and everything after it left
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
