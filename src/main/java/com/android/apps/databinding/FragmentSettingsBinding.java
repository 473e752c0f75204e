/*
 * Holds typed references to the app bar, the appcompat toolbar and a FrameLayout container of the
 * fragment_settings layout, all under its LinearLayout root. Inflation goes through bind, which
 * resolves each view by id and builds the holder only if all three are present.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarSetting;

  @NonNull
  public final FrameLayout fragmentSetting;

  /**
   * Typed as the appcompat Toolbar rather than MaterialToolbar, so only appcompat Toolbar methods
   * are available through this field.
   */
  @NonNull
  public final Toolbar toolbarSetting;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarSetting, @NonNull FrameLayout fragmentSetting,
      @NonNull Toolbar toolbarSetting) {
    this.rootView = rootView;
    this.appbarSetting = appbarSetting;
    this.fragmentSetting = fragmentSetting;
    this.toolbarSetting = toolbarSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id pointing at the missing view, checked in the order
    // appbar_setting, fragment_setting, toolbar_setting.
    missingId: {
      id = R.id.appbar_setting;
      AppBarLayout appbarSetting = rootView.findViewById(id);
      if (appbarSetting == null) {
        break missingId;
      }

      id = R.id.fragment_setting;
      FrameLayout fragmentSetting = rootView.findViewById(id);
      if (fragmentSetting == null) {
        break missingId;
      }

      id = R.id.toolbar_setting;
      Toolbar toolbarSetting = rootView.findViewById(id);
      if (toolbarSetting == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's LinearLayout root.
      return new FragmentSettingsBinding((LinearLayout) rootView, appbarSetting, fragmentSetting,
          toolbarSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
