/*
 * Turns the fragment_episode layout, rooted in a ConstraintLayout, into an object holding its
 * single episode list. Both inflate overloads end in bind, which throws with the id's resource
 * name if that list is absent.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.apps.R;

public final class FragmentEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EpoxyRecyclerView epoxyEpisode;

  private FragmentEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EpoxyRecyclerView epoxyEpisode) {
    this.rootView = rootView;
    this.epoxyEpisode = epoxyEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; when attachToParent is true the parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is checked, so a break here always reports epoxy_episode.
    missingId: {
      id = R.id.epoxy_episode;
      EpoxyRecyclerView epoxyEpisode = (EpoxyRecyclerView) rootView.findViewById(id);
      if (epoxyEpisode == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new FragmentEpisodeBinding((ConstraintLayout) rootView, epoxyEpisode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
