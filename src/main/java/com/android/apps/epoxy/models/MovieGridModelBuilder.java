/*
 * Declares the chained setters a controller uses to configure a movie grid item, each returning
 * the builder so calls can be strung together; MovieGridModel_ implements it. Listener setters
 * come in two forms: plain View listeners, or model-aware listeners that also receive the model
 * and its ViewBindingHolder.
 */
package com.android.apps.epoxy.models;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelLongClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.android.apps.epoxy.helpers.ViewBindingHolder;
import com.android.apps.model.BlockMovie;
import com.android.apps.model.Movie;

public interface MovieGridModelBuilder {

  MovieGridModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Both type and movieSelected enter equality in MovieGridModel_, so changing either one makes
   * the item count as changed.
   */
  MovieGridModelBuilder type(BlockMovie.BlockMovieType type);

  MovieGridModelBuilder id(@Nullable CharSequence key);

  MovieGridModelBuilder id(long id);

  MovieGridModelBuilder movieSelected(boolean movieSelected);

  /**
   * The id overloads differ only in how the id is formed: from numbers, from a key, or from a key
   * with suffixes.
   */
  MovieGridModelBuilder id(@Nullable Number... suffixKeys);

  MovieGridModelBuilder id(@Nullable CharSequence key, long suffixKey);

  MovieGridModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... suffixKeys);

  MovieGridModelBuilder id(long id1, long id2);

  /**
   * The movie counts by its content in equality, so a changed movie with the same id is bound
   * again.
   */
  MovieGridModelBuilder movie(Movie movie);

  MovieGridModelBuilder clickListener(
      View.OnClickListener clickListener);

  /**
   * The implementation wraps this model-aware form in WrappedEpoxyModelClickListener, so it is
   * stored as a View.OnClickListener, the same as the plain form.
   */
  MovieGridModelBuilder clickListener(
      OnModelClickListener<MovieGridModel_, ViewBindingHolder> clickListener
  );

  MovieGridModelBuilder longClickListener(
      View.OnLongClickListener longClickListener);

  MovieGridModelBuilder longClickListener(
      OnModelLongClickListener<MovieGridModel_, ViewBindingHolder> longClickListener);

  /**
   * Lifecycle listeners count in equality only by whether they are set, never by which listener is
   * set.
   */
  MovieGridModelBuilder onBind(
      OnModelBoundListener<MovieGridModel_, ViewBindingHolder> onModelBoundListener);

  MovieGridModelBuilder spanSizeOverride(@Nullable
      SpanSizeOverrideCallback spanSizeOverride);

  MovieGridModelBuilder onUnbind(
      OnModelUnboundListener<MovieGridModel_, ViewBindingHolder> onModelUnboundListener);

  MovieGridModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MovieGridModel_, ViewBindingHolder> onModelVisibilityStateChangedListener);

  MovieGridModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MovieGridModel_, ViewBindingHolder> onModelVisibilityChangedListener);
}
