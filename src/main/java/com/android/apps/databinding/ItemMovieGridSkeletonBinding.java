/*
 * Binds the grid skeleton layout, a RelativeLayout root with two required children typed only as
 * View. bind finds the thumbnail placeholder and then the title placeholder; the ids share names
 * with the movie grid item, but no TextView or ImageView type is demanded here.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class ItemMovieGridSkeletonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this id in the skeleton layout satisfies bind
   * without a ClassCastException.
   */
  @NonNull
  public final View imageAnimeThumbnail;

  @NonNull
  public final View movieTitle;

  private ItemMovieGridSkeletonBinding(@NonNull RelativeLayout rootView,
      @NonNull View imageAnimeThumbnail, @NonNull View movieTitle) {
    this.rootView = rootView;
    this.imageAnimeThumbnail = imageAnimeThumbnail;
    this.movieTitle = movieTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieGridSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieGridSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching happens separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_movie_grid_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieGridSkeletonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The first absent id stops the search and is the one named in the exception, so a layout
      // missing both children reports R.id.image_anime_thumbnail.
      id = R.id.image_anime_thumbnail;
      View imageAnimeThumbnail = rootView.findViewById(id);
      if (imageAnimeThumbnail == null) {
        break missingId;
      }

      id = R.id.movie_title;
      View movieTitle = rootView.findViewById(id);
      if (movieTitle == null) {
        break missingId;
      }

      return new ItemMovieGridSkeletonBinding((RelativeLayout) rootView, imageAnimeThumbnail,
          movieTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
