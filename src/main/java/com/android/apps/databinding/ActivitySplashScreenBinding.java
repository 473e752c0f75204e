/*
 * Wraps the activity_splash_screen layout, whose root is itself a SplashView, so binding needs no
 * child lookups. Both inflate overloads end in bind, which checks for null and casts the root.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;
import com.apps.library.splash.view.SplashView;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final SplashView rootView;

  @NonNull
  public final SplashView splashView;

  private ActivitySplashScreenBinding(@NonNull SplashView rootView,
      @NonNull SplashView splashView) {
    this.rootView = rootView;
    this.splashView = splashView;
  }

  @Override
  @NonNull
  public SplashView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // No findViewById call follows, so this explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and splashView are the same object; a root of any other type fails here with a
    // ClassCastException.
    SplashView splashView = (SplashView) rootView;

    return new ActivitySplashScreenBinding((SplashView) rootView, splashView);
  }
}
