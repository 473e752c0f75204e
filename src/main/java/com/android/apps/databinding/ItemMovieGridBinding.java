/*
 * Binds the movie grid item layout: a RelativeLayout root with two TextViews and two ImageViews
 * that must all be present. inflate builds the tree from R.layout.item_movie_grid and calls bind,
 * which looks the children up in a fixed order (duration, thumbnail, title, tick) and stops at the
 * first absent one. A successful bind gives callers a direct field for every child.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class ItemMovieGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView imageAnimeThumbnail;

  @NonNull
  public final TextView movieTitle;

  @NonNull
  public final ImageView tick;

  private ItemMovieGridBinding(@NonNull RelativeLayout rootView, @NonNull TextView duration,
      @NonNull ImageView imageAnimeThumbnail, @NonNull TextView movieTitle,
      @NonNull ImageView tick) {
    this.rootView = rootView;
    this.duration = duration;
    this.imageAnimeThumbnail = imageAnimeThumbnail;
    this.movieTitle = movieTitle;
    this.tick = tick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout parameters at inflation; the view is attached
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_movie_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before every lookup so the value left at the break is the id that was
      // not found; for example, if only tick is absent, the three earlier lookups pass and
      // R.id.tick is reported.
      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image_anime_thumbnail;
      ImageView imageAnimeThumbnail = rootView.findViewById(id);
      if (imageAnimeThumbnail == null) {
        break missingId;
      }

      id = R.id.movie_title;
      TextView movieTitle = rootView.findViewById(id);
      if (movieTitle == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tick = rootView.findViewById(id);
      if (tick == null) {
        break missingId;
      }

      return new ItemMovieGridBinding((RelativeLayout) rootView, duration, imageAnimeThumbnail,
          movieTitle, tick);
    }
    // The resource name replaces the bare integer so the exception text identifies the missing
    // view by its layout id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
