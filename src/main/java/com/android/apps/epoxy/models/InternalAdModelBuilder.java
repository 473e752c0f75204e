/*
 * Declares the chained setters for the internal ad row: the ad content, six id forms, four
 * listener hooks, a layout and a span-size callback. InternalAdModel_ implements each of them by
 * returning itself, so calls can be strung together. The listener types name InternalAdModel_ and
 * ViewBindingHolder, so a listener receives the concrete model along with its view holder.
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
import com.android.apps.repository.config.Config;

/**
 * A builder interface to generate {@link com.android.apps.epoxy.models.InternalAdModel} models.
 */
public interface InternalAdModelBuilder {
  /**
   * Sets the ad content. It counts by its content in equality, so a changed ad is bound again.
   */
  InternalAdModelBuilder ad(Config.InternalAdV2.Content ad);

  /**
   * The id overloads let a caller key the row by a number, a pair of numbers, text, or text mixed
   * with numbers. InternalAdModel_ forwards each one unchanged to the base model.
   */
  InternalAdModelBuilder id(long id);

  InternalAdModelBuilder id(@Nullable CharSequence id);

  InternalAdModelBuilder id(long id1, long id2);

  InternalAdModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2s);

  InternalAdModelBuilder id(@Nullable CharSequence key, long id);

  InternalAdModelBuilder id(@Nullable Number... ids);

  InternalAdModelBuilder onBind(OnModelBoundListener<InternalAdModel_, ViewBindingHolder> onBind);

  InternalAdModelBuilder onUnbind(OnModelUnboundListener<InternalAdModel_, ViewBindingHolder> onUnbind);

  InternalAdModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<InternalAdModel_, ViewBindingHolder> onVisibilityChanged);

  InternalAdModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<InternalAdModel_, ViewBindingHolder> onVisibilityStateChanged);

  InternalAdModelBuilder layout(@LayoutRes int layoutRes);

  InternalAdModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
