/*
 * Concrete Epoxy model for a sticky header: it extends StickyHeaderModel with a fixed default
 * layout, an alphabet value and four optional callbacks. Every setter that changes state calls
 * onMutation before storing its value, and the bind hooks check that nothing changed between
 * adding to a controller and binding, or during the bound callback itself. equals and hashCode
 * compare alphabet by value but the callbacks only by whether they are set, so replacing one
 * callback with another does not make two models differ. reset clears all of this before
 * delegating to the parent.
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

public class StickyHeaderModel_ extends StickyHeaderModel implements GeneratedModel<ViewBindingHolder>, StickyHeaderModelBuilder {
  /**
   * A null callback means none is registered; equals and hashCode only look at whether it is null.
   */
  private OnModelBoundListener<StickyHeaderModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<StickyHeaderModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<StickyHeaderModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<StickyHeaderModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public StickyHeaderModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model with the controller and records its state, which the later
    // validateStateHasNotChangedSinceAdded calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof StickyHeaderModel_)) return false;
    if (!super.equals(o)) return false;
    StickyHeaderModel_ that = (StickyHeaderModel_) o;
    // Two models with different but non-null onBind callbacks pass this check, so a new callback
    // instance on each build does not force the header to rebind.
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
    // Null-safe comparison: two null alphabets count as equal, while null and "" do not.
    if (alphabet != null ? !alphabet.equals(that.alphabet) : that.alphabet != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each callback adds 1 if set and 0 if not, which keeps hashCode consistent with the
    // presence-only checks in equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (alphabet != null ? alphabet.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StickyHeaderModel_{"
        + "alphabet=" + alphabet
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout() sets a different resource.
    return R.layout.item_sticky_header;
  }

  @Override
  public void handlePostBind(final ViewBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound callback runs first, so the check below also catches a callback that changes the
      // model while binding.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final ViewBindingHolder object, final int position) {
    // Throws if a setter ran after addTo but before this bind, because the controller's diff would
    // then be stale.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public StickyHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public StickyHeaderModel_ onBind(
      OnModelBoundListener<StickyHeaderModel_, ViewBindingHolder> onModelBoundListener) {
    // Must come before the assignment so that changing a model that is already added is detected
    // before any state changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public StickyHeaderModel_ onUnbind(
      OnModelUnboundListener<StickyHeaderModel_, ViewBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public StickyHeaderModel_ reset() {
    // Clears this class's fields first; super.reset then clears the state the parent holds,
    // including whether the model is shown.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    alphabet = null;
    super.reset();
    return this;
  }

  @Override
  public StickyHeaderModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StickyHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public StickyHeaderModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // The parent finishes its own unbind work before the callback sees the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public StickyHeaderModel_ alphabet(String alphabet) {
    onMutation();
    this.alphabet = alphabet;
    return this;
  }

  /**
   * A plain read with no onMutation call, so it is safe to use during bind.
   */
  public String alphabet() {
    return alphabet;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder object) {
    // The callback receives the visibility percentages and pixel sizes before the parent handles
    // them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
    // As with onVisibilityChanged, the registered callback runs before the parent's handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public StickyHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StickyHeaderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<StickyHeaderModel_, ViewBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public StickyHeaderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<StickyHeaderModel_, ViewBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public StickyHeaderModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StickyHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StickyHeaderModel_ id(@Nullable Number... key) {
    super.id(key);
    return this;
  }

  @Override
  public StickyHeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StickyHeaderModel_ id(@Nullable CharSequence id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StickyHeaderModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    // Combines the first key with any further keys into a single id in the parent.
    super.id(key1, key2);
    return this;
  }
}
