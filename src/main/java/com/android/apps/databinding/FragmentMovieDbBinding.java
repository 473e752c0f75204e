/*
 * Holds typed references to the three views of the recently-or-favorite list layout: an app bar,
 * its toolbar and an Epoxy list. The inflate overloads inflate the layout and pass the root to
 * bind. bind checks each view in turn and calls the private constructor only when all three are
 * present. Otherwise it throws a NullPointerException that names the first missing id.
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

public final class FragmentMovieDbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarRecentlyOrFavorite;

  @NonNull
  public final EpoxyRecyclerView epoxyRecentlyOrFavorite;

  @NonNull
  public final MaterialToolbar toolbarRecentlyOrFavorite;

  /**
   * Private so that an instance exists only after bind has found all three views.
   */
  private FragmentMovieDbBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarRecentlyOrFavorite,
      @NonNull EpoxyRecyclerView epoxyRecentlyOrFavorite,
      @NonNull MaterialToolbar toolbarRecentlyOrFavorite) {
    this.rootView = rootView;
    this.appbarRecentlyOrFavorite = appbarRecentlyOrFavorite;
    this.epoxyRecentlyOrFavorite = epoxyRecentlyOrFavorite;
    this.toolbarRecentlyOrFavorite = toolbarRecentlyOrFavorite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieDbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps only the layout params its own layout declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieDbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, and addView does the attaching when
    // requested. A true attachToParent needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_movie_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieDbBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // With both the app bar and the toolbar missing, the app bar id is reported because it is
      // checked first.
      id = R.id.appbar_recently_or_favorite;
      AppBarLayout appbarRecentlyOrFavorite = rootView.findViewById(R.id.appbar_recently_or_favorite);
      if (appbarRecentlyOrFavorite == null) {
        break missingId;
      }

      id = R.id.epoxy_recently_or_favorite;
      EpoxyRecyclerView epoxyRecentlyOrFavorite = rootView.findViewById(R.id.epoxy_recently_or_favorite);
      if (epoxyRecentlyOrFavorite == null) {
        break missingId;
      }

      id = R.id.toolbar_recently_or_favorite;
      MaterialToolbar toolbarRecentlyOrFavorite = rootView.findViewById(R.id.toolbar_recently_or_favorite);
      if (toolbarRecentlyOrFavorite == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentMovieDbBinding((RelativeLayout) rootView, appbarRecentlyOrFavorite,
          epoxyRecentlyOrFavorite, toolbarRecentlyOrFavorite);
    }
    // The id left over from the failed step becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
