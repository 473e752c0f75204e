/*
 * Declares the chained calls for the load-more row. It offers six id overloads, four listener
 * hooks typed to LoadMoreModel_ and ViewBindingHolder, a layout and a span-size callback, and each
 * one returns the builder so calls can be chained.
 */
package com.android.apps.epoxy.models;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.android.apps.epoxy.helpers.ViewBindingHolder;

/**
 * A builder interface to generate {@link com.android.apps.epoxy.models.LoadMoreModel} models.
 *
 * The load-more row has no data setters, only an id, listeners, a layout and a span size.
 */
public interface LoadMoreModelBuilder {
  LoadMoreModelBuilder id(long id);

  LoadMoreModelBuilder id(@Nullable CharSequence id);

  LoadMoreModelBuilder id(long id1, long id2);

  LoadMoreModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2s);

  LoadMoreModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * The varargs form keys the row by any mix of Number values, and the annotation permits null.
   */
  LoadMoreModelBuilder id(@Nullable Number... ids);

  LoadMoreModelBuilder onBind(OnModelBoundListener<LoadMoreModel_, ViewBindingHolder> onBind);

  LoadMoreModelBuilder onUnbind(OnModelUnboundListener<LoadMoreModel_, ViewBindingHolder> onUnbind);

  LoadMoreModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadMoreModel_, ViewBindingHolder> onVisibilityChanged);

  LoadMoreModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadMoreModel_, ViewBindingHolder> onVisibilityStateChanged);

  /**
   * A layout given here replaces the row's default layout resource.
   */
  LoadMoreModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * The annotation permits null here, which passes no override callback.
   */
  LoadMoreModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
