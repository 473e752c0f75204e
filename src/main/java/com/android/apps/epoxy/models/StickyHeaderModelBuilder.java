/*
 * Declares the chainable setup calls for a sticky header model. Each call sets one property (the
 * stable id from numbers or strings, the layout resource, bind, unbind and visibility callbacks, a
 * grid span override, or the alphabet value) and returns the builder so calls can be chained.
 * StickyHeaderModel_ implements it, with every callback typed on StickyHeaderModel_ and
 * ViewBindingHolder.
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

public interface StickyHeaderModelBuilder {
  StickyHeaderModelBuilder id(long id);

  StickyHeaderModelBuilder id(long id1, long id2);

  StickyHeaderModelBuilder id(@Nullable CharSequence key);

  StickyHeaderModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Builds one id from a first key plus any number of further keys, so related headers can share a
   * prefix and still stay distinct.
   */
  StickyHeaderModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  StickyHeaderModelBuilder id(@Nullable Number... ids);

  StickyHeaderModelBuilder layout(@LayoutRes int layoutRes);

  StickyHeaderModelBuilder onBind(
      OnModelBoundListener<StickyHeaderModel_, ViewBindingHolder> listener);

  StickyHeaderModelBuilder onUnbind(
      OnModelUnboundListener<StickyHeaderModel_, ViewBindingHolder> listener);

  StickyHeaderModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<StickyHeaderModel_, ViewBindingHolder> listener);

  StickyHeaderModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StickyHeaderModel_, ViewBindingHolder> listener);

  StickyHeaderModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The only setter tied to this header's own content; StickyHeaderModel_ counts its value in
   * equals and hashCode.
   */
  StickyHeaderModelBuilder alphabet(String alphabet);
}
