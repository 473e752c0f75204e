/*
 * Binds the item layout for a movie shown without a thumbnail: a RelativeLayout root and one
 * required TextView. inflate creates the tree from R.layout.item_movie_none_thumbnail and bind
 * finds the TextView once, so callers reach it through the field.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class ItemMovieNoneThumbnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameAnimeNoneImg;

  private ItemMovieNoneThumbnailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nameAnimeNoneImg) {
    this.rootView = rootView;
    this.nameAnimeNoneImg = nameAnimeNoneImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieNoneThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieNoneThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent as the layout-parameter source only; addView does
    // the attaching when requested.
    View root = inflater.inflate(R.layout.item_movie_none_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieNoneThumbnailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.name_anime_none_img;
      // findViewById searches the root and its descendants; assigning to a TextView means a view
      // with this id of another type raises ClassCastException rather than the missing-view
      // exception.
      TextView nameAnimeNoneImg = rootView.findViewById(id);
      if (nameAnimeNoneImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemMovieNoneThumbnailBinding((RelativeLayout) rootView, nameAnimeNoneImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
