/*
 * Gives typed access to web_fragment_x5web: the root FrameLayout, the X5JsWebView that carries the
 * JS bridge and the emptyView notice. inflate creates the tree unattached and hands the root to
 * bind. bind returns a binding only when both children are found by id, and otherwise throws with
 * the resource name of the first one missing.
 */
package com.brireno.moduleweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brireno.moduleweb.R;
import com.brireno.moduleweb.jsbridge.X5JsWebView;

/**
 * Binding for web_fragment_x5web (X5WebFragment): the bridge WebView and the notice shown over it
 * when the page can't be opened.
 */
public final class WebFragmentX5webBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final X5JsWebView webView;

  @NonNull
  public final TextView emptyView;

  private WebFragmentX5webBinding(@NonNull FrameLayout rootView, @NonNull X5JsWebView webView,
      @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.webView = webView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentX5webBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params for the root; a true attachToParent then adds the
    // root itself, which needs a non-null parent.
    View root = inflater.inflate(R.layout.web_fragment_x5web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentX5webBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webView;
      X5JsWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The cast expects the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new WebFragmentX5webBinding((FrameLayout) rootView, webView, emptyView);
    }
    // This is reached only after a break, so id is the first missing view, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
