/*
 * Binds the medium/small native ad layout: a LinearLayout root wrapping a TemplateView with id
 * my_template. inflate creates the tree and calls bind, which finds the TemplateView once, so
 * callers reach it through myTemplate without searching.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;
import com.google.android.ads.nativetemplates.TemplateView;

public final class NativeAdmobMedSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TemplateView myTemplate;

  private NativeAdmobMedSmallBinding(@NonNull LinearLayout rootView,
      @NonNull TemplateView myTemplate) {
    this.rootView = rootView;
    this.myTemplate = myTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdmobMedSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdmobMedSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters during inflation; the view joins parent through
    // addView, only when attachToParent is true.
    View root = inflater.inflate(R.layout.native_admob_med_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdmobMedSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.my_template;
      // Unlike the fill layout, the TemplateView here is a child, so it is found by id and a
      // missing one produces the named-id exception rather than a cast failure.
      TemplateView myTemplate = rootView.findViewById(id);
      if (myTemplate == null) {
        break missingId;
      }

      return new NativeAdmobMedSmallBinding((LinearLayout) rootView, myTemplate);
    }
    // Reached only when the TemplateView lookup returned null, so id holds R.id.my_template and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
