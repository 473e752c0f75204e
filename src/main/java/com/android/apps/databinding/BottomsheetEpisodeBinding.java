/*
 * Turns the bottomsheet_episode layout, rooted in a ConstraintLayout, into an object holding its
 * app bar, episode list, floating button and toolbar. Both inflate overloads end in bind. bind
 * looks the four ids up in a fixed order and builds the binding only if every view is found;
 * otherwise it throws with the resource name of the first missing one.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.apps.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * All four view fields and the root are final and set only through the private constructor, which
 * bind calls after its null checks.
 */
public final class BottomsheetEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarEpisode;

  @NonNull
  public final EpoxyRecyclerView epoxyEpisode;

  @NonNull
  public final FloatingActionButton fabViewType;

  @NonNull
  public final Toolbar toolbarEpisode;

  private BottomsheetEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarEpisode, @NonNull EpoxyRecyclerView epoxyEpisode,
      @NonNull FloatingActionButton fabViewType, @NonNull Toolbar toolbarEpisode) {
    this.rootView = rootView;
    this.appbarEpisode = appbarEpisode;
    this.epoxyEpisode = epoxyEpisode;
    this.fabViewType = fabViewType;
    this.toolbarEpisode = toolbarEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent for layout params only; attaching, if requested, is done by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetEpisodeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the failing id.
    int id;
    // A break jumps straight to the throw, skipping the return.
    missingId: {
      id = R.id.appbar_episode;
      AppBarLayout appbarEpisode = (AppBarLayout) rootView.findViewById(id);
      if (appbarEpisode == null) {
        break missingId;
      }

      id = R.id.epoxy_episode;
      EpoxyRecyclerView epoxyEpisode = (EpoxyRecyclerView) rootView.findViewById(id);
      if (epoxyEpisode == null) {
        break missingId;
      }

      id = R.id.fab_view_type;
      FloatingActionButton fabViewType = (FloatingActionButton) rootView.findViewById(id);
      if (fabViewType == null) {
        break missingId;
      }

      id = R.id.toolbar_episode;
      Toolbar toolbarEpisode = (Toolbar) rootView.findViewById(id);
      if (toolbarEpisode == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child was found.
      return new BottomsheetEpisodeBinding((ConstraintLayout) rootView, appbarEpisode, epoxyEpisode,
          fabViewType, toolbarEpisode);
    }
    // If, say, fab_view_type is missing, the id lookups stop there and the message names
    // fab_view_type, even if toolbar_episode is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
