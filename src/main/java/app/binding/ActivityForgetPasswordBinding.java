/*
 * Gives typed access to the views of the activity_forget_password layout. Either inflate overload
 * builds that view tree and passes its root to bind. bind looks up each required child by id,
 * stops at the first one it cannot find and throws, and otherwise calls the private constructor.
 * Every field is final and set once, so a binding exists only when all required views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.librarycommon.view.ClearEditText;
import cn.brireno.qc.R;

import com.google.android.material.textfield.TextInputLayout;

public final class ActivityForgetPasswordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final Button findBtn;

    @NonNull
    public final EditText findCodeEdit;

    @NonNull
    public final TextInputLayout findCodeTil;

    @NonNull
    public final TextView findGetCode;

    @NonNull
    public final ClearEditText findPasswordEdit;

    @NonNull
    public final TextInputLayout findTilPhone;

    @NonNull
    public final ClearEditText findUserEdit;

    /**
     * This id is R.id.pswLt in camel case, while the other ids in this layout use snake case such
     * as find_btn.
     */
    @NonNull
    public final TextInputLayout pswLt;

    /**
     * The arguments are positional and several share a type: findPasswordEdit and findUserEdit are
     * both ClearEditText, and three are TextInputLayout. Swapping two of them here or in the call
     * from bind would still compile but wire the wrong view to a field.
     */
    private ActivityForgetPasswordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull Button findBtn, @NonNull EditText findCodeEdit, @NonNull LinearLayout findCodeLl,
            @NonNull TextInputLayout findCodeTil, @NonNull TextView findGetCode,
            @NonNull ClearEditText findPasswordEdit, @NonNull TextInputLayout findTilPhone,
            @NonNull ClearEditText findUserEdit, @NonNull TextView logoTv,
            @NonNull TextInputLayout pswLt) {
        this.rootView = rootView;
        this.back = back;
        this.findBtn = findBtn;
        this.findCodeEdit = findCodeEdit;
        this.findCodeTil = findCodeTil;
        this.findGetCode = findGetCode;
        this.findPasswordEdit = findPasswordEdit;
        this.findTilPhone = findTilPhone;
        this.findUserEdit = findUserEdit;
        this.pswLt = pswLt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With attach set, inflate returns the parent
        // rather than the new root, and bind needs the root. When a parent is given, it still
        // supplies the layout params before the root is added by hand.
        View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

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

            // find_code_ll and logo_tv must stay in the layout, because bind throws without them.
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
            TextView findGetCode = ViewBindings.findChildViewById(rootView, id);
            if (findGetCode == null) {
                break missingId;
            }

            id = R.id.find_password_edit;
            ClearEditText findPasswordEdit = ViewBindings.findChildViewById(rootView, id);
            if (findPasswordEdit == null) {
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

            id = R.id.pswLt;
            TextInputLayout pswLt = ViewBindings.findChildViewById(rootView, id);
            if (pswLt == null) {
                break missingId;
            }

            // The root must actually be a RelativeLayout; any other root type makes this cast
            // throw ClassCastException.
            return new ActivityForgetPasswordBinding((RelativeLayout) rootView, back, findBtn,
                    findCodeEdit, findCodeLl, findCodeTil, findGetCode, findPasswordEdit,
                    findTilPhone, findUserEdit, logoTv, pswLt);
        }
        // getResourceName returns the full package:type/entry form of the id, so the message
        // identifies the exact resource that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
