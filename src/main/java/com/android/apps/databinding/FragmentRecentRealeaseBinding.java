/*
 * Wraps the fragment_recent_realease layout so callers get its app bar, toolbar and Epoxy list as
 * typed fields instead of repeated findViewById calls. Both inflate overloads end in bind, which
 * looks up the three required views and only then builds the holder through the private
 * constructor. getRoot hands back the RelativeLayout root for a fragment or activity to display.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.apps.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentRecentRealeaseBinding implements ViewBinding {
  /**
   * The layout's root, read through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarRecentRelease;

  @NonNull
  public final EpoxyRecyclerView epoxyRecentRelease;

  @NonNull
  public final MaterialToolbar toolbarRecentRelease;

  private FragmentRecentRealeaseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarRecentRelease, @NonNull EpoxyRecyclerView epoxyRecentRelease,
      @NonNull MaterialToolbar toolbarRecentRelease) {
    this.rootView = rootView;
    this.appbarRecentRelease = appbarRecentRelease;
    this.epoxyRecentRelease = epoxyRecentRelease;
    this.toolbarRecentRelease = toolbarRecentRelease;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentRealeaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentRealeaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach always false lets the inflater build layout params suited to
    // parent without attaching; attaching is done below, so the returned view stays the layout
    // root rather than parent.
    View root = inflater.inflate(R.layout.fragment_recent_realease, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentRealeaseBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path; lookups run in
    // field order, so when several views are missing the first one checked is reported.
    missingId: {
      id = R.id.appbar_recent_release;
      AppBarLayout appbarRecentRelease = rootView.findViewById(id);
      if (appbarRecentRelease == null) {
        break missingId;
      }

      id = R.id.epoxy_recent_release;
      EpoxyRecyclerView epoxyRecentRelease = rootView.findViewById(id);
      if (epoxyRecentRelease == null) {
        break missingId;
      }

      id = R.id.toolbar_recent_release;
      MaterialToolbar toolbarRecentRelease = rootView.findViewById(id);
      if (toolbarRecentRelease == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is this layout's RelativeLayout root; any other
      // root type throws ClassCastException.
      return new FragmentRecentRealeaseBinding((RelativeLayout) rootView, appbarRecentRelease,
          epoxyRecentRelease, toolbarRecentRelease);
    }
    // Example: if the app bar is found but epoxy_recent_release is not, id still holds that
    // entry's value here, so the message names it in getResourceName's package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
