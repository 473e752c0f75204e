/*
 * Binds the non-grid skeleton layout, a RelativeLayout root holding one required child with id
 * name_anime_none_img. inflate creates the tree and calls bind, which looks that child up once and
 * keeps it as a plain View.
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

public final class ItemMovieNonGridSkeletonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as View, unlike the TextView with the same id in the none-thumbnail item binding, so
   * bind accepts whatever view type the skeleton layout places there.
   */
  @NonNull
  public final View nameAnimeNoneImg;

  private ItemMovieNonGridSkeletonBinding(@NonNull RelativeLayout rootView,
      @NonNull View nameAnimeNoneImg) {
    this.rootView = rootView;
    this.nameAnimeNoneImg = nameAnimeNoneImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieNonGridSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieNonGridSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only for layout parameters; adding happens separately below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_movie_non_grid_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieNonGridSkeletonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.name_anime_none_img;
      View nameAnimeNoneImg = rootView.findViewById(id);
      if (nameAnimeNoneImg == null) {
        break missingId;
      }

      return new ItemMovieNonGridSkeletonBinding((RelativeLayout) rootView, nameAnimeNoneImg);
    }
    // id still holds R.id.name_anime_none_img here, since that is the only lookup that can break
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
