/*
 * Gives typed access to activity_domain_switcher: two Buttons, a RadioGroup and three RadioButtons
 * under a LinearLayout root. Both inflate forms lead to bind. bind requires all six ids and
 * reports the first one it cannot find. Nothing here reads or changes which radio button is
 * checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brireno.qc.R;

public final class DomainSwitcherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCrashTest;

    /**
     * commitTv is declared as a Button despite its Tv suffix. The lookup result is assigned
     * through a generic return, so if the layout holds another view class, the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final Button commitTv;

    /**
     * typeRB1 to typeRB3 and typeRG are each looked up on their own by id. Nothing here checks
     * that the radio buttons are children of typeRG.
     */
    @NonNull
    public final RadioButton typeRB1;

    @NonNull
    public final RadioButton typeRB2;

    @NonNull
    public final RadioButton typeRB3;

    @NonNull
    public final RadioGroup typeRG;

    private DomainSwitcherBinding(@NonNull LinearLayout rootView, @NonNull Button btnCrashTest,
            @NonNull Button commitTv, @NonNull RadioButton typeRB1, @NonNull RadioButton typeRB2,
            @NonNull RadioButton typeRB3, @NonNull RadioGroup typeRG) {
        this.rootView = rootView;
        this.btnCrashTest = btnCrashTest;
        this.commitTv = commitTv;
        this.typeRB1 = typeRB1;
        this.typeRB2 = typeRB2;
        this.typeRB3 = typeRB3;
        this.typeRG = typeRG;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DomainSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DomainSwitcherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_domain_switcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DomainSwitcherBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCrashTest;
            Button btnCrashTest = ViewBindings.findChildViewById(rootView, id);
            if (btnCrashTest == null) {
                break missingId;
            }

            id = R.id.commitTv;
            Button commitTv = ViewBindings.findChildViewById(rootView, id);
            if (commitTv == null) {
                break missingId;
            }

            id = R.id.typeRB1;
            RadioButton typeRB1 = ViewBindings.findChildViewById(rootView, id);
            if (typeRB1 == null) {
                break missingId;
            }

            id = R.id.typeRB2;
            RadioButton typeRB2 = ViewBindings.findChildViewById(rootView, id);
            if (typeRB2 == null) {
                break missingId;
            }

            id = R.id.typeRB3;
            RadioButton typeRB3 = ViewBindings.findChildViewById(rootView, id);
            if (typeRB3 == null) {
                break missingId;
            }

            id = R.id.typeRG;
            RadioGroup typeRG = ViewBindings.findChildViewById(rootView, id);
            if (typeRG == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DomainSwitcherBinding((LinearLayout) rootView, btnCrashTest, commitTv,
                    typeRB1, typeRB2, typeRB3, typeRG);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
