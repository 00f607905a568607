/*
 * Gives typed access to activity_qrcode: a DrawerLayout root that doubles as drawerQrcode, with
 * the ZXingView scanner and the ivBack image inside it. The one-argument inflate delegates with no
 * parent. Both inflate forms build the tree and hand its root to bind, which looks up the two
 * children by id and throws with the name of the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.brireno.moduleweb.R;

/**
 * Binding for activity_qrcode (QrcodeActivity): the scanner over the whole screen and the back
 * button on it.
 */
public final class ActivityQrcodeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerQrcode;

  @NonNull
  public final ZXingView mZXingView;

  @NonNull
  public final ImageView ivBack;

  private ActivityQrcodeBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerQrcode,
      @NonNull ZXingView mZXingView, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.drawerQrcode = drawerQrcode;
    this.mZXingView = mZXingView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no parent LayoutParams for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // drawerQrcode is the root itself rather than a child found by id, so it can never be
      // missing; the cast throws ClassCastException if the root is not a DrawerLayout.
      DrawerLayout drawerQrcode = (DrawerLayout) rootView;
      id = R.id.mZXingView;
      ZXingView mZXingView = ViewBindings.findChildViewById(rootView, id);
      if (mZXingView == null) {
        break missingId;
      }
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      // rootView and drawerQrcode are the same object, passed twice so that getRoot and the public
      // field both reach it.
      return new ActivityQrcodeBinding((DrawerLayout) rootView, drawerQrcode, mZXingView, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
