/*
 * Wraps the header_left_menu layout, a RelativeLayout root with a single ImageView, so callers get
 * that image as a typed field. inflate creates the view and hands it to bind, which throws if the
 * image is not found.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class HeaderLeftMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerLeftMenu;

  private HeaderLeftMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headerLeftMenu) {
    this.rootView = rootView;
    this.headerLeftMenu = headerLeftMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLeftMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the returned view is always the layout root; addView then attaches it on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.header_left_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLeftMenuBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Only header_left_menu is required, so it is the only id the exception can name.
    missingId: {
      id = R.id.header_left_menu;
      ImageView headerLeftMenu = rootView.findViewById(id);
      if (headerLeftMenu == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new HeaderLeftMenuBinding((RelativeLayout) rootView, headerLeftMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
