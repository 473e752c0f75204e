/*
 * Holds typed references to the views of the play layout: an app bar and toolbar, a content
 * container, a loading row with its progress bar, a placeholder image and a native-ad container.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up seven child
 * views by id and uses the root itself for the play field. It builds an instance only when every
 * lookup succeeds, and otherwise it throws a NullPointerException that names the first missing
 * view.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarPlay;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final FrameLayout layoutNativeAd;

  @NonNull
  public final ImageView placeHolder;

  /**
   * Same object as rootView, because bind assigns the root here rather than finding a child.
   */
  @NonNull
  public final FrameLayout play;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final MaterialToolbar toolbarPlay;

  /**
   * Private, so that instances come only from bind, where play and rootView receive the same view.
   */
  private FragmentPlayBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbarPlay,
      @NonNull FrameLayout contentLayout, @NonNull LinearLayout layoutLoading,
      @NonNull FrameLayout layoutNativeAd, @NonNull ImageView placeHolder,
      @NonNull FrameLayout play, @NonNull ProgressBar progressLoading,
      @NonNull MaterialToolbar toolbarPlay) {
    this.rootView = rootView;
    this.appbarPlay = appbarPlay;
    this.contentLayout = contentLayout;
    this.layoutLoading = layoutLoading;
    this.layoutNativeAd = layoutNativeAd;
    this.placeHolder = placeHolder;
    this.play = play;
    this.progressLoading = progressLoading;
    this.toolbarPlay = toolbarPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params;
    // addView attaches afterwards if requested. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // The checks run in this order, so with appbar_play and toolbar_play both absent the message
      // names appbar_play.
      id = R.id.appbar_play;
      AppBarLayout appbarPlay = rootView.findViewById(R.id.appbar_play);
      if (appbarPlay == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = rootView.findViewById(R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = rootView.findViewById(R.id.layout_loading);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_native_ad;
      FrameLayout layoutNativeAd = rootView.findViewById(R.id.layout_native_ad);
      if (layoutNativeAd == null) {
        break missingId;
      }

      id = R.id.place_holder;
      ImageView placeHolder = rootView.findViewById(R.id.place_holder);
      if (placeHolder == null) {
        break missingId;
      }

      // No lookup and no id update are needed because the root is always present. A root of
      // another class throws ClassCastException here, and progress_loading and toolbar_play are
      // then never checked.
      FrameLayout play = (FrameLayout) rootView;

      id = R.id.progress_loading;
      ProgressBar progressLoading = rootView.findViewById(R.id.progress_loading);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.toolbar_play;
      MaterialToolbar toolbarPlay = rootView.findViewById(R.id.toolbar_play);
      if (toolbarPlay == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as play.
      return new FragmentPlayBinding((FrameLayout) rootView, appbarPlay, contentLayout,
          layoutLoading, layoutNativeAd, placeHolder, play, progressLoading, toolbarPlay);
    }
    // The stored id becomes its full resource name so the exception states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
