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
 * A builder interface to generate {@link com.android.apps.epoxy.models.NativeAdHomeScreenModel} models.
 *
 * The home screen native ad card has no data setters, only an id, listeners, a layout and a
 * span size.
 */
public interface NativeAdHomeScreenModelBuilder {
  /**
   * All id overloads set the same single model id. Two models in one build must not share it.
   */
  NativeAdHomeScreenModelBuilder id(long id);

  NativeAdHomeScreenModelBuilder id(@Nullable CharSequence id);

  NativeAdHomeScreenModelBuilder id(long id1, long id2);

  NativeAdHomeScreenModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2s);

  NativeAdHomeScreenModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Sets the id from any number of numeric values.
   */
  NativeAdHomeScreenModelBuilder id(@Nullable Number... ids);

  /**
   * Listeners registered here are passed the generated NativeAdHomeScreenModel_ and its ViewBindingHolder.
   */
  NativeAdHomeScreenModelBuilder onBind(OnModelBoundListener<NativeAdHomeScreenModel_, ViewBindingHolder> onBind);

  /**
   * The listener runs after the base unbind.
   */
  NativeAdHomeScreenModelBuilder onUnbind(OnModelUnboundListener<NativeAdHomeScreenModel_, ViewBindingHolder> onUnbind);

  /**
   * Each listener setter replaces the previous listener, and null clears it.
   */
  NativeAdHomeScreenModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<NativeAdHomeScreenModel_, ViewBindingHolder> onVisibilityChanged);

  NativeAdHomeScreenModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NativeAdHomeScreenModel_, ViewBindingHolder> onVisibilityStateChanged);

  /**
   * Overrides the default native_home_screen layout.
   */
  NativeAdHomeScreenModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * A span size callback that replaces the default span size for this model.
   */
  NativeAdHomeScreenModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
