/*
 * Gives typed access to web_fragment_web: the root FrameLayout, the WebView and the tvEmptyWeb
 * notice. inflate builds the view tree without attaching it and passes the root to bind. bind
 * looks up each child by id and either returns the binding or throws an error that names the first
 * id it could not find.
 */
package com.brireno.moduleweb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brireno.moduleweb.R;

/**
 * Binding for web_fragment_web (WebFragment): the system WebView and the notice shown over it
 * when the page can't be opened.
 */
public final class WebFragmentWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView tvEmptyWeb;

  private WebFragmentWebBinding(@NonNull FrameLayout rootView, @NonNull WebView webView,
      @NonNull TextView tvEmptyWeb) {
    this.rootView = rootView;
    this.webView = webView;
    this.tvEmptyWeb = tvEmptyWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the layout root the result, so bind always
    // receives that root; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.web_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentWebBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id;
    // webView is checked before tvEmptyWeb.
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.tvEmptyWeb;
      TextView tvEmptyWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyWeb == null) {
        break missingId;
      }
      return new WebFragmentWebBinding((FrameLayout) rootView, webView, tvEmptyWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
