/*
 * Adds listener hooks, chained setters and equality to LoadMoreModel so it can be placed in an
 * EpoxyController and bound to a ViewBindingHolder with the item_load_more layout. Each listener
 * setter calls onMutation first and then stores its listener in one of four fields, and the bind,
 * unbind and visibility callbacks call whichever of those listeners are set. addTo registers the
 * model and then starts debug validation, and handlePreBind and handlePostBind use that to check
 * that the state has not changed since the model was added. equals and hashCode count each
 * listener only by whether it is set, so swapping one non-null listener for another keeps the
 * model equal.
 */
package com.android.apps.epoxy.models;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.android.apps.R;
import com.android.apps.epoxy.helpers.ViewBindingHolder;

public class LoadMoreModel_ extends LoadMoreModel
    implements GeneratedModel<ViewBindingHolder>, LoadMoreModelBuilder {
  /**
   * Four listener fields, each null until its setter runs and set back to null by reset; equals
   * and hashCode see only whether each one is set, never which listener it is.
   */
  private OnModelBoundListener<LoadMoreModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LoadMoreModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LoadMoreModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LoadMoreModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The model is registered with the controller before addWithDebugValidation runs, and
   * handlePreBind and handlePostBind later check state against what that call set up.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LoadMoreModel_)) return false;
    // Base model state is compared by super.equals; this class adds only the four presence checks
    // below.
    if (!super.equals(o)) return false;
    LoadMoreModel_ that = (LoadMoreModel_) o;
    // Presence only: two models holding different non-null bound listeners are equal, while one
    // with a listener and one without are not.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds one bit. With a super hash of 7 and only the bound listener set, the
    // steps run 7*31+1=218, 218*31=6758, 6758*31=209498 and 209498*31=6494438.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // This class has no value fields to print, so the braces stay empty and the base description
    // follows.
    return "LoadMoreModel_{}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_load_more;
  }

  /**
   * The bound listener runs before the state check, so a change the listener makes during bind is
   * also reported, with the during-bind message.
   */
  @Override
  public void handlePostBind(final ViewBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Runs before binding, so a change made between addTo and bind gets its own message, separate
   * from the post-bind check.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final ViewBindingHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public LoadMoreModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public LoadMoreModel_ onBind(
      OnModelBoundListener<LoadMoreModel_, ViewBindingHolder> onModelBoundListener) {
    // onMutation runs before the field changes, so the base model can check the change against its
    // added state.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public LoadMoreModel_ onUnbind(
      OnModelUnboundListener<LoadMoreModel_, ViewBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public LoadMoreModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public LoadMoreModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LoadMoreModel_ show() {
    super.show();
    return this;
  }

  @Override
  public LoadMoreModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * The base unbind runs first, and only then does the unbind listener receive the model and its
   * holder.
   */
  @Override
  public void unbind(ViewBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Here the listener runs before the base handler, the reverse of the order in unbind.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LoadMoreModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadMoreModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LoadMoreModel_, ViewBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public LoadMoreModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LoadMoreModel_, ViewBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  /**
   * The id overloads all pass to the base id and return this; they differ only in how the key is
   * formed.
   */
  @Override
  public LoadMoreModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadMoreModel_ id(@Nullable CharSequence key, long suffixKey) {
    super.id(key, suffixKey);
    return this;
  }

  @Override
  public LoadMoreModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadMoreModel_ id(@Nullable CharSequence key,
      @Nullable CharSequence... suffixKeys) {
    super.id(key, suffixKeys);
    return this;
  }

  @Override
  public LoadMoreModel_ id(@Nullable Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public LoadMoreModel_ id(long id) {
    super.id(id);
    return this;
  }
}
