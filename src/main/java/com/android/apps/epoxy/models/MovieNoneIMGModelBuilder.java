/*
 * Declares the chainable setters of the text-only movie row, each returning the builder.
 * MovieNoneIMGModel_ implements it and returns itself from each. The listener types name
 * MovieNoneIMGModel_ and ViewBindingHolder, so callbacks receive the concrete model and its
 * holder.
 */
package com.android.apps.epoxy.models;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.android.apps.epoxy.helpers.ViewBindingHolder;
import com.android.apps.model.BlockMovie;
import com.android.apps.model.Movie;

/**
 * Chainable setter surface for MovieNoneIMGModel_, the text-only movie row.
 */
public interface MovieNoneIMGModelBuilder {

  /**
   * Sets a layout resource to use in place of the default one.
   */
  MovieNoneIMGModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * MoviesNoneImgController's click handler reads the type back through type() and hands it to the
   * movie click listener.
   */
  MovieNoneIMGModelBuilder type(BlockMovie.BlockMovieType type);

  /**
   * The id overloads set the key Epoxy diffs rows by. MoviesNoneImgController keys each row by its
   * list index.
   */
  MovieNoneIMGModelBuilder id(@Nullable CharSequence key);

  MovieNoneIMGModelBuilder id(long id);

  MovieNoneIMGModelBuilder id(@Nullable Number... suffixKeys);

  MovieNoneIMGModelBuilder id(@Nullable CharSequence key, long suffixKey);

  MovieNoneIMGModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... suffixKeys);

  MovieNoneIMGModelBuilder id(long id1, long id2);

  /**
   * The movie to show. Unlike the listeners, it is compared by value, so a changed movie makes the
   * row differ.
   */
  MovieNoneIMGModelBuilder anime(Movie anime);

  MovieNoneIMGModelBuilder clickListener(
      View.OnClickListener clickListener);

  /**
   * This form receives the model on click, which is how a caller reads the row's type.
   */
  MovieNoneIMGModelBuilder clickListener(
      OnModelClickListener<MovieNoneIMGModel_, ViewBindingHolder> clickListener
  );

  /**
   * The bind, unbind and visibility listeners count in equality only by being set or not.
   */
  MovieNoneIMGModelBuilder onBind(
      OnModelBoundListener<MovieNoneIMGModel_, ViewBindingHolder> onModelBoundListener);

  MovieNoneIMGModelBuilder spanSizeOverride(@Nullable
      SpanSizeOverrideCallback spanSizeOverride);

  MovieNoneIMGModelBuilder onUnbind(
      OnModelUnboundListener<MovieNoneIMGModel_, ViewBindingHolder> onModelUnboundListener);

  MovieNoneIMGModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MovieNoneIMGModel_, ViewBindingHolder> onModelVisibilityStateChangedListener);

  MovieNoneIMGModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MovieNoneIMGModel_, ViewBindingHolder> onModelVisibilityChangedListener);
}
