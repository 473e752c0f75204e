/*
 * Describes one header row for an Epoxy list. It holds a title, a see-more label, a see-more click
 * handler and optional bound, unbound and visibility listeners, and it inflates
 * item_header_block_movie unless layout replaces it. Callers chain the setters, each of which
 * calls onMutation before writing and returns the same instance, and then add the model with
 * addTo. Epoxy decides whether a rebuilt row must be rebound through equals and hashCode, where a
 * listener counts only by being set. It also checks before and after binding that nothing changed
 * since the model was added.
 */
package com.android.apps.epoxy.models;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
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

public class HeaderBlockMovieModel_ extends HeaderBlockMovieModel implements GeneratedModel<ViewBindingHolder>, HeaderBlockMovieModelBuilder {
  /**
   * Null until onBind sets it. When set, handlePostBind calls it after the view is bound and
   * before the state check, so any change the listener makes to the model is caught there.
   */
  private OnModelBoundListener<HeaderBlockMovieModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Set by onUnbind. unbind calls it only after the base class has finished unbinding the holder.
   */
  private OnModelUnboundListener<HeaderBlockMovieModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Set through the builder overload of onVisibilityStateChanged. The framework callback of the
   * same name passes each state to it before the base class sees that state.
   */
  private OnModelVisibilityStateChangedListener<HeaderBlockMovieModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Follows the same order as the state listener, but it receives the visible height and width
   * both as fractions and as pixels.
   */
  private OnModelVisibilityChangedListener<HeaderBlockMovieModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The base add runs first. addWithDebugValidation then lets the later
    // validateStateHasNotChangedSinceAdded calls compare the model against its state at the time
    // it was added.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof HeaderBlockMovieModel_)) return false;
    // Base model state is compared first, and only a match there goes on to this class's own
    // fields.
    if (!super.equals(o)) return false;
    HeaderBlockMovieModel_ that = (HeaderBlockMovieModel_) o;
    // Listeners only count by whether they are set, not by identity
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
    // Two null titles match, but a null title and an empty one do not.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (seeMore != null ? !seeMore.equals(that.seeMore) : that.seeMore != null) {
      return false;
    }
    // The click handler is compared with its own equals. A new handler instance that does not
    // override equals therefore makes the models unequal, and the row is bound again.
    if (getSeeMoreClick() != null ? !getSeeMoreClick().equals(that.getSeeMoreClick()) : that.getSeeMoreClick() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals so that equal models hash alike. Each listener adds 1 or 0, never its own
    // hash. For example, with only the bound listener set, the first step gives 31*base+1 and the
    // next gives 31*(31*base+1)+0.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (seeMore != null ? seeMore.hashCode() : 0);
    result = 31 * result + (getSeeMoreClick() != null ? getSeeMoreClick().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out of the text, and the base model's text follows the closing brace.
    return "HeaderBlockMovieModel_{" +
        "title=" + title +
        ", seeMore=" + seeMore +
        ", seeMoreClick=" + getSeeMoreClick() +
        "}" + super.toString();
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // This runs after the listener, so a listener that changes the model fails with the "during
    // the bind call" message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object,
      int position) {
    // Catches changes made between addTo and binding, before any view is touched.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public HeaderBlockMovieModel_ title(String title) {
    // onMutation comes before the write, so if Epoxy rejects the change the old title stays.
    onMutation();
    this.title = title;
    return this;
  }

  /**
   * A plain read that calls no onMutation, so it can be used at any time.
   */
  public String title() {
    return title;
  }

  @Override
  public HeaderBlockMovieModel_ seeMore(String seeMore) {
    onMutation();
    this.seeMore = seeMore;
    return this;
  }

  public String seeMore() {
    return seeMore;
  }

  @Override
  public HeaderBlockMovieModel_ seeMoreClick(View.OnClickListener seeMoreClick) {
    onMutation();
    // Both seeMoreClick overloads store into the same base slot, so the later call wins.
    super.setSeeMoreClick(seeMoreClick);
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ seeMoreClick(
      OnModelClickListener<HeaderBlockMovieModel_, ViewBindingHolder> seeMoreClick) {
    onMutation();
    // A null listener clears the slot instead of wrapping null.
    if (seeMoreClick == null) {
      super.setSeeMoreClick(null);
    } else {
      // The wrapper adapts the model-aware listener to the View.OnClickListener slot, so equals
      // compares the wrapper rather than the caller's listener.
      super.setSeeMoreClick(new WrappedEpoxyModelClickListener<HeaderBlockMovieModel_, ViewBindingHolder>(seeMoreClick));
    }
    return this;
  }

  /**
   * Returns the wrapper, not the original, when the handler was set through the
   * OnModelClickListener overload.
   */
  public View.OnClickListener seeMoreClick() {
    return super.getSeeMoreClick();
  }

  @Override
  public HeaderBlockMovieModel_ onBind(
      OnModelBoundListener<HeaderBlockMovieModel_, ViewBindingHolder> listener) {
    onMutation();
    // Swapping one non-null listener for another leaves equals unchanged, so only setting or
    // clearing a listener alters the row's diff.
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ onUnbind(
      OnModelUnboundListener<HeaderBlockMovieModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HeaderBlockMovieModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HeaderBlockMovieModel_, ViewBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    // The base unbind runs before the listener, so the listener sees a holder that is already
    // unbound.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
    // The listener is told before the base class handles the new state.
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
  public HeaderBlockMovieModel_ reset() {
    // Clears every listener and field this class sets, without calling onMutation, and leaves the
    // base reset for last. The same instance comes back so it can be set up again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.title = null;
    this.seeMore = null;
    super.setSeeMoreClick(null);
    super.reset();
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ id(long id) {
    // Each id overload only forwards to the base model and returns this class's type, so a chain
    // can go on to title or seeMore.
    super.id(id);
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ layout(@LayoutRes int layoutRes) {
    // A layout set here takes the place of getDefaultLayout.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used only when layout was never called.
    return R.layout.item_header_block_movie;
  }

  /**
   * The show and hide calls only forward to the base model and keep the chain typed to this class.
   */
  @Override
  public HeaderBlockMovieModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HeaderBlockMovieModel_ hide() {
    super.hide();
    return this;
  }
}
