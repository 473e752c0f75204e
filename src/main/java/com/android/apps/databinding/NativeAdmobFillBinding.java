/*
 * Binds the fill-style native ad layout, whose root is itself a TemplateView from the native
 * templates library. bind looks up no child, so it only checks the root and casts it.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;
import com.google.android.ads.nativetemplates.TemplateView;

public final class NativeAdmobFillBinding implements ViewBinding {
  @NonNull
  private final TemplateView rootView;

  /**
   * Holds the same object as rootView; both constructor arguments come from the one cast root in
   * bind.
   */
  @NonNull
  public final TemplateView myTemplate;

  private NativeAdmobFillBinding(@NonNull TemplateView rootView,
      @NonNull TemplateView myTemplate) {
    this.rootView = rootView;
    this.myTemplate = myTemplate;
  }

  @Override
  @NonNull
  public TemplateView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdmobFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdmobFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters; attaching is done separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.native_admob_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdmobFillBinding bind(@NonNull View rootView) {
    // This null check is the only failure path besides the cast; a root that is not a TemplateView
    // throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TemplateView myTemplate = (TemplateView) rootView;

    return new NativeAdmobFillBinding((TemplateView) rootView, myTemplate);
  }
}
