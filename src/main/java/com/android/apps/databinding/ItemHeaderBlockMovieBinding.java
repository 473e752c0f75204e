/*
 * Holds the views of a block header item: a ConstraintLayout root and two TextViews. inflate
 * builds the tree from R.layout.item_header_block_movie and hands it to bind, which checks
 * moreAnime first and titleBlockAnime second, failing on the first one the tree lacks.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class ItemHeaderBlockMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moreAnime;

  @NonNull
  public final TextView titleBlockAnime;

  private ItemHeaderBlockMovieBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moreAnime, @NonNull TextView titleBlockAnime) {
    this.rootView = rootView;
    this.moreAnime = moreAnime;
    this.titleBlockAnime = titleBlockAnime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBlockMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBlockMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so parent is used only for layout parameters
    // here; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_header_block_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBlockMovieBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.more_anime;
      TextView moreAnime = rootView.findViewById(id);
      if (moreAnime == null) {
        break missingId;
      }

      // Reassigning id before the second lookup means a missing titleBlockAnime reports its own
      // id, while a missing moreAnime breaks out before this line and reports R.id.more_anime.
      id = R.id.title_block_anime;
      TextView titleBlockAnime = rootView.findViewById(id);
      if (titleBlockAnime == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after both child lookups have succeeded.
      return new ItemHeaderBlockMovieBinding((ConstraintLayout) rootView, moreAnime,
          titleBlockAnime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
