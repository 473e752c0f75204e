/*
 * Wraps the native_home_screen layout, whose root is a CardView, and exposes its loading image and
 * frame layout as fields. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each required child by id and builds the binding only if both children are found;
 * otherwise it throws with the resource name of the first missing id.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class NativeHomeScreenBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView loadingNative;

  @NonNull
  public final FrameLayout nativeLayoutHomeScreen;

  private NativeHomeScreenBinding(@NonNull CardView rootView, @NonNull ImageView loadingNative,
      @NonNull FrameLayout nativeLayoutHomeScreen) {
    this.rootView = rootView;
    this.loadingNative = loadingNative;
    this.nativeLayoutHomeScreen = nativeLayoutHomeScreen;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand only when
    // attachToParent is true, so a non-null parent is required in that case.
    View root = inflater.inflate(R.layout.native_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeHomeScreenBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block can name it.
    missingId: {
      id = R.id.loading_native;
      ImageView loadingNative = rootView.findViewById(id);
      if (loadingNative == null) {
        break missingId;
      }

      id = R.id.native_layout_home_screen;
      FrameLayout nativeLayoutHomeScreen = rootView.findViewById(id);
      if (nativeLayoutHomeScreen == null) {
        break missingId;
      }

      // The cast assumes the given root is the layout's CardView; any other root type throws
      // ClassCastException here.
      return new NativeHomeScreenBinding((CardView) rootView, loadingNative,
          nativeLayoutHomeScreen);
    }
    // getResourceName turns the numeric id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
