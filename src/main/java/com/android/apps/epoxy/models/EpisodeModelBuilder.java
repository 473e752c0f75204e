/*
 * Declares the chainable setters for building an EpisodeModel_. The method set matches
 * EpisodeGridModelBuilder one for one, but the click, bind, unbind and visibility listeners are
 * typed to EpisodeModel_ with ViewBindingHolder. Each method returns the builder type so calls can
 * be chained.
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

/**
 * Covers the id overloads, layout, span size override, the episode with its colour and typeface
 * values, a click listener, and the bind, unbind and visibility callbacks.
 */
public interface EpisodeModelBuilder {
  EpisodeModelBuilder id(long id);

  EpisodeModelBuilder id(long id1, long id2);

  EpisodeModelBuilder id(@Nullable CharSequence id);

  EpisodeModelBuilder id(@Nullable CharSequence id, long id2);

  EpisodeModelBuilder id(@Nullable CharSequence id, @Nullable CharSequence... otherIds);

  EpisodeModelBuilder id(@Nullable Number... ids);

  EpisodeModelBuilder layout(@LayoutRes int layoutRes);

  EpisodeModelBuilder spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback);

  EpisodeModelBuilder colorEpisode(int colorEpisode);

  EpisodeModelBuilder episode(Episode episode);

  EpisodeModelBuilder typefaceEpisode(int typefaceEpisode);

  /**
   * This model-aware overload and the plain View.OnClickListener overload both configure the click
   * listener.
   */
  EpisodeModelBuilder clickListener(
      OnModelClickListener<EpisodeModel_, ViewBindingHolder> clickListener);

  EpisodeModelBuilder clickListener(View.OnClickListener clickListener);

  EpisodeModelBuilder onBind(
      OnModelBoundListener<EpisodeModel_, ViewBindingHolder> onModelBoundListener);

  EpisodeModelBuilder onUnbind(
      OnModelUnboundListener<EpisodeModel_, ViewBindingHolder> onModelUnboundListener);

  EpisodeModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpisodeModel_, ViewBindingHolder> onVisibilityStateChanged);

  EpisodeModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EpisodeModel_, ViewBindingHolder> onVisibilityChanged);
}
