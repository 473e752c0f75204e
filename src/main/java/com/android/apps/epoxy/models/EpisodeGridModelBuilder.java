/*
 * Declares the chainable setters for building an EpisodeGridModel_. They cover the id overloads,
 * layout, span size, the episode with its colour and typeface values, a click listener, and bind,
 * unbind and visibility callbacks. Each method returns the builder type, and EpisodeGridModel_
 * implements each one by returning itself, so calls can be chained.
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
import com.android.apps.model.Episode;

public interface EpisodeGridModelBuilder {
  /**
   * The id overloads let a caller key the model by numbers, text or a mix of both.
   */
  EpisodeGridModelBuilder id(long id);

  EpisodeGridModelBuilder id(long id1, long id2);

  EpisodeGridModelBuilder id(@Nullable CharSequence id);

  EpisodeGridModelBuilder id(@Nullable CharSequence id, long id2);

  EpisodeGridModelBuilder id(@Nullable CharSequence id, @Nullable CharSequence... otherIds);

  EpisodeGridModelBuilder id(@Nullable Number... ids);

  EpisodeGridModelBuilder layout(@LayoutRes int layoutRes);

  EpisodeGridModelBuilder spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback);

  EpisodeGridModelBuilder colorEpisode(int colorEpisode);

  EpisodeGridModelBuilder episode(Episode episode);

  EpisodeGridModelBuilder typefaceEpisode(int typefaceEpisode);

  /**
   * EpisodeGridModel_ wraps this listener in WrappedEpoxyModelClickListener and stores it in the
   * same field as the plain View.OnClickListener overload, so whichever overload is called last
   * wins.
   */
  EpisodeGridModelBuilder clickListener(
      OnModelClickListener<EpisodeGridModel_, ViewBindingHolder> clickListener);

  EpisodeGridModelBuilder clickListener(View.OnClickListener clickListener);

  EpisodeGridModelBuilder onBind(
      OnModelBoundListener<EpisodeGridModel_, ViewBindingHolder> onModelBoundListener);

  EpisodeGridModelBuilder onUnbind(
      OnModelUnboundListener<EpisodeGridModel_, ViewBindingHolder> onModelUnboundListener);

  EpisodeGridModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpisodeGridModel_, ViewBindingHolder> onVisibilityStateChanged);

  EpisodeGridModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EpisodeGridModel_, ViewBindingHolder> onVisibilityChanged);
}
