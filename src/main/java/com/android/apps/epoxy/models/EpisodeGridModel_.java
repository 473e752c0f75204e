/*
 * Extends EpisodeGridModel with chainable setters, listener storage, and the bind and visibility
 * hooks that the Epoxy controller calls. Setters for the episode, its colour and typeface, the
 * click listener and the four callbacks call onMutation before storing. The id, layout and span
 * overrides only forward to the base and return this. During binding, handlePreBind checks that
 * the model has not changed since it was added; handlePostBind runs the bound listener and then
 * checks again; unbind calls the base before the unbound listener. equals and hashCode compare the
 * episode and both ints by value, but the listeners only by whether they are set.
 */
package com.android.apps.epoxy.models;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.android.apps.R;
import com.android.apps.epoxy.helpers.ViewBindingHolder;
import com.android.apps.model.Episode;

public class EpisodeGridModel_ extends EpisodeGridModel implements GeneratedModel<ViewBindingHolder>, EpisodeGridModelBuilder {
  /**
   * Each callback field is set only through its builder method; null means no callback.
   */
  private OnModelBoundListener<EpisodeGridModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<EpisodeGridModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<EpisodeGridModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<EpisodeGridModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Debug validation is registered after the base add, and the
    // validateStateHasNotChangedSinceAdded checks in the bind hooks depend on it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, ViewBindingHolder object,
      final int position) {
    // Throws with this message if the model's state differs from when it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ViewBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check, so a listener that changes the model fails the check
      // below.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // The base unbind runs first, then the optional unbound listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public EpisodeGridModel_ colorEpisode(int colorEpisode) {
    // onMutation runs before the value is stored, so a rejected change leaves the model untouched.
    onMutation();
    super.setColorEpisode(colorEpisode);
    return this;
  }

  public int colorEpisode() {
    return super.getColorEpisode();
  }

  @Override
  public EpisodeGridModel_ episode(Episode episode) {
    onMutation();
    // The episode field is assigned directly here, unlike colour and typeface, which go through
    // the base setters.
    this.episode = episode;
    return this;
  }

  public Episode episode() {
    return episode;
  }

  @Override
  public EpisodeGridModel_ typefaceEpisode(int typefaceEpisode) {
    onMutation();
    super.setTypefaceEpisode(typefaceEpisode);
    return this;
  }

  public int typefaceEpisode() {
    return super.getTypefaceEpisode();
  }

  @Override
  public EpisodeGridModel_ clickListener(
      OnModelClickListener<EpisodeGridModel_, ViewBindingHolder> clickListener) {
    onMutation();
    // Null clears the listener; a non-null one is wrapped so that it receives the model and holder
    // on click.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<EpisodeGridModel_, ViewBindingHolder>(clickListener);
    }
    return this;
  }

  @Override
  public EpisodeGridModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  /**
   * For the model-aware overload this returns the wrapper, not the listener that was passed in.
   */
  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  @Override
  public EpisodeGridModel_ onBind(
      OnModelBoundListener<EpisodeGridModel_, ViewBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public EpisodeGridModel_ onUnbind(
      OnModelUnboundListener<EpisodeGridModel_, ViewBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public EpisodeGridModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpisodeGridModel_, ViewBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public EpisodeGridModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EpisodeGridModel_, ViewBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight,
      float percentVisibleWidth, int visibleHeight, int visibleWidth, ViewBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The caller's listener runs before the base handling, with the same measurements.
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
  public EpisodeGridModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeOverride) {
    // Forwards to the base and returns this typed as EpisodeGridModel_, so chaining keeps the
    // subtype.
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EpisodeGridModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpisodeGridModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpisodeGridModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpisodeGridModel_ id(@Nullable CharSequence key, long id2) {
    super.id(key, id2);
    return this;
  }

  @Override
  public EpisodeGridModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpisodeGridModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpisodeGridModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EpisodeGridModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EpisodeGridModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpisodeGridModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used as the layout unless layout(...) sets another one.
    return R.layout.item_episode_grid;
  }

  @Override
  public EpisodeGridModel_ reset() {
    // Clears every generated field to null or zero before the base reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    episode = null;
    super.setColorEpisode(0);
    super.setTypefaceEpisode(0);
    clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EpisodeGridModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EpisodeGridModel_ that = (EpisodeGridModel_) o;
    // Listeners are compared by presence only, so two models holding different non-null listeners
    // can still be equal.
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
    if (episode != null ? !episode.equals(that.episode) : that.episode != null) {
      return false;
    }
    if (getColorEpisode() != that.getColorEpisode()) {
      return false;
    }
    if (getTypefaceEpisode() != that.getTypefaceEpisode()) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0 to match equals; for example, with only the bound listener set, a
    // base hash h becomes 31h+1 after this step.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (episode != null ? episode.hashCode() : 0);
    result = 31 * result + getColorEpisode();
    result = 31 * result + getTypefaceEpisode();
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only clickListener among the listener fields is printed; the base description follows the
    // closing brace.
    return "EpisodeGridModel_{" +
        "episode=" + episode +
        ", colorEpisode=" + getColorEpisode() +
        ", typefaceEpisode=" + getTypefaceEpisode() +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }
}
