/*
 * Describes the internal ad row for an Epoxy list: one ad content value and optional bound,
 * unbound and visibility listeners, inflated from internal_ad unless layout replaces it. Every
 * setter calls onMutation before writing and returns this, so calls chain. After addTo,
 * handlePreBind and handlePostBind check that the model still matches its state at add time.
 * equals and hashCode decide whether a rebuilt row must be rebound. reset nulls the ad and all
 * four listeners before the base reset.
 */
package com.android.apps.epoxy.models;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.android.apps.R;
import com.android.apps.epoxy.helpers.ViewBindingHolder;
import com.android.apps.repository.config.Config;

public class InternalAdModel_ extends InternalAdModel implements GeneratedModel<ViewBindingHolder>, InternalAdModelBuilder {
  /**
   * Null until onBind sets it. handlePostBind calls it after binding and before the state check.
   */
  private OnModelBoundListener<InternalAdModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * unbind calls this only after the base class has unbound the holder.
   */
  private OnModelUnboundListener<InternalAdModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Receives each visibility state before the base class does.
   */
  private OnModelVisibilityStateChangedListener<InternalAdModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Receives the visible fractions and pixel sizes before the base class does.
   */
  private OnModelVisibilityChangedListener<InternalAdModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base add, so the validate calls in the bind hooks have the state at add time
    // to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof InternalAdModel_)) return false;
    // Base model state must match before the ad and the listeners are looked at.
    if (!super.equals(o)) return false;
    InternalAdModel_ that = (InternalAdModel_) o;
    // Listeners only count by whether they are set; the ad by its content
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
    // Two null ads match, a null and a non-null ad differ, and otherwise the content's own equals
    // decides.
    if (ad != null ? !ad.equals(that.ad) : that.ad != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Kept in step with equals. Each listener adds only 1 or 0. For example, with no listeners and
    // a null ad, each of the five steps multiplies by 31 and adds 0, giving base*31^5.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (ad != null ? ad.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the ad is printed, followed by the base model's text.
    return "InternalAdModel_{" +
        "ad=" + ad +
        "}" + super.toString();
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Placed after the listener call, so a listener that changes the model is reported as changing
    // it during the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object,
      int position) {
    // Catches changes made after addTo but before the view is bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public InternalAdModel_ ad(Config.InternalAdV2.Content ad) {
    // onMutation comes before the write, so if Epoxy rejects the change the previous ad stays.
    onMutation();
    this.ad = ad;
    return this;
  }

  /**
   * Reads without calling onMutation.
   */
  public Config.InternalAdV2.Content ad() {
    return ad;
  }

  @Override
  public InternalAdModel_ onBind(
      OnModelBoundListener<InternalAdModel_, ViewBindingHolder> listener) {
    onMutation();
    // Replacing one set listener with another keeps equals the same; only setting or clearing a
    // listener changes the diff.
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public InternalAdModel_ onUnbind(
      OnModelUnboundListener<InternalAdModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public InternalAdModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<InternalAdModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public InternalAdModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<InternalAdModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    // The listener runs once the base unbind has finished with the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
    // The listener hears the state first, and the base class second.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public InternalAdModel_ reset() {
    // Clears the listeners and the ad without onMutation, then leaves the base reset for last,
    // returning the same instance for reuse.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.ad = null;
    super.reset();
    return this;
  }

  @Override
  public InternalAdModel_ id(long id) {
    // The id forms forward to the base model and return InternalAdModel_, so ad can still be
    // chained afterwards.
    super.id(id);
    return this;
  }

  @Override
  public InternalAdModel_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public InternalAdModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public InternalAdModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public InternalAdModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public InternalAdModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public InternalAdModel_ layout(@LayoutRes int layoutRes) {
    // A layout set here overrides getDefaultLayout.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public InternalAdModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // The fallback when layout is never called.
    return R.layout.internal_ad;
  }

  /**
   * show and hide only forward to the base model and keep the chain typed to this class.
   */
  @Override
  public InternalAdModel_ show() {
    super.show();
    return this;
  }

  @Override
  public InternalAdModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public InternalAdModel_ hide() {
    super.hide();
    return this;
  }
}
