/*
 * Wraps one inflated episode grid item, holding typed references to its root ConstraintLayout and
 * to the three child views the layout must contain. Callers either inflate a fresh item through
 * inflate, which always ends in bind, or hand an already inflated view to bind directly. bind
 * resolves every child once, so later code reads the public fields instead of searching the view
 * tree again.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class ItemEpisodeGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout backgroundEpisodeAnime;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView episodeAnime;

  /**
   * Refers to the same object as rootView, because bind passes the one root view for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout parentView;

  private ItemEpisodeGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout backgroundEpisodeAnime, @NonNull CardView card,
      @NonNull TextView episodeAnime, @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.backgroundEpisodeAnime = backgroundEpisodeAnime;
    this.card = card;
    this.episodeAnime = episodeAnime;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means parent only supplies layout parameters
    // during inflation; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_episode_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is stored in the outer variable before its lookup, so when a lookup returns null
      // the break leaves id naming the first missing view, checked in the order background, card,
      // episode text.
      id = R.id.background_episode_anime;
      RelativeLayout backgroundEpisodeAnime = rootView.findViewById(id);
      if (backgroundEpisodeAnime == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.episode_anime;
      TextView episodeAnime = rootView.findViewById(id);
      if (episodeAnime == null) {
        break missingId;
      }

      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new ItemEpisodeGridBinding((ConstraintLayout) rootView, backgroundEpisodeAnime, card,
          episodeAnime, parentView);
    }
    // Turns the numeric id left by the break into its resource name for the message; for example,
    // if only the card is absent, the first lookup passes, the second breaks, and R.id.card is the
    // name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
