/*
 * Describes one episode row for an Epoxy list: it holds an Episode, a color and a typeface int, a
 * click listener and four optional lifecycle listeners, and offers chainable setters that return
 * this type. Each setter of model state calls onMutation before writing, so Epoxy can catch
 * changes made after the model was added to a controller. handlePreBind and handlePostBind repeat
 * that check around binding. equals and hashCode feed Epoxy's diffing, and reset returns every
 * field to its empty value so the instance can be reused.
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
import com.android.apps.model.Episode;

public class EpisodeModel_ extends EpisodeModel
    implements GeneratedModel<ViewBindingHolder>, EpisodeModelBuilder {
  /**
   * The four lifecycle listeners are held only here, and equals and hashCode look at whether each
   * is set, never at which object it is.
   */
  private OnModelBoundListener<EpisodeModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<EpisodeModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EpisodeModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EpisodeModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model for debug checks right after the parent adds it, so later mutations of
    // this instance can be reported.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EpisodeModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EpisodeModel_ that = (EpisodeModel_) o;
    // Listeners count only by presence, so two models whose listeners are different non-null
    // objects still compare equal. Swapping one listener for another therefore does not make Epoxy
    // rebind the row.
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
    // Episode equality uses Episode.equals; two null episodes match, but one null and one non-null
    // do not.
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
    // Each listener adds 1 if set and 0 if not, matching equals. For example, with
    // super.hashCode() of 0 and only the bound listener set, result is 1 after this line, then 31,
    // 961 and 29791 after the next three.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (episode != null ? episode.hashCode() : 0);
    // Color and typeface enter the hash directly through the same getters that equals compares, so
    // equal models get equal hashes.
    result = 31 * result + getColorEpisode();
    result = 31 * result + getTypefaceEpisode();
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the episode, both ints and the click listener, then appends the parent's text; the
    // four lifecycle listeners are left out.
    return "EpisodeModel_{" +
        "episode=" + episode +
        ", colorEpisode=" + getColorEpisode() +
        ", typefaceEpisode=" + getTypefaceEpisode() +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  @Override
  public EpisodeModel_ colorEpisode(int colorEpisode) {
    // onMutation runs before the write, so a model already added to a controller is flagged before
    // its state changes.
    onMutation();
    super.setColorEpisode(colorEpisode);
    return this;
  }

  /**
   * Plain getter; reading does not call onMutation.
   */
  public int colorEpisode() {
    return super.getColorEpisode();
  }

  @Override
  public EpisodeModel_ episode(Episode episode) {
    onMutation();
    this.episode = episode;
    return this;
  }

  public Episode episode() {
    return episode;
  }

  @Override
  public void handlePostBind(ViewBindingHolder object, int position) {
    // The bound listener runs before the check below, so a listener that changes this model
    // triggers the "changed during the bind call" error.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
    // Runs before binding to confirm that nothing changed between addTo and this bind at the given
    // adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EpisodeModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public EpisodeModel_ onBind(OnModelBoundListener<EpisodeModel_, ViewBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public EpisodeModel_ onUnbind(OnModelUnboundListener<EpisodeModel_, ViewBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public EpisodeModel_ reset() {
    // Subclass fields go back to null and 0 before super.reset clears the parent's state. Color
    // and typeface are reset through the parent's setters, and none of this calls onMutation.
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
  @LayoutRes
  protected int getDefaultLayout() {
    // Layout used when layout(int) has not been called.
    return R.layout.item_episode;
  }

  @Override
  public EpisodeModel_ typefaceEpisode(int typefaceEpisode) {
    onMutation();
    super.setTypefaceEpisode(typefaceEpisode);
    return this;
  }

  public int typefaceEpisode() {
    return super.getTypefaceEpisode();
  }

  @Override
  public EpisodeModel_ clickListener(OnModelClickListener<EpisodeModel_, ViewBindingHolder> clickListener
      ) {
    onMutation();
    // A null listener clears the click handler. Otherwise the listener is wrapped so its callback
    // receives this model and holder rather than only the clicked View.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public EpisodeModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // A plain View listener is stored as is, replacing any wrapped listener set by the other
    // overload.
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return this.clickListener;
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    // The parent unbinds first, and only then does the unbind listener receive the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public EpisodeModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EpisodeModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EpisodeModel_, ViewBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public EpisodeModel_ onVisibilityChanged(OnModelVisibilityChangedListener<EpisodeModel_, ViewBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
    // The state listener is called before the parent handles the same visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
    // Same order as above: the listener gets the visible percentages and pixel sizes first, then
    // the parent does.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public EpisodeModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EpisodeModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EpisodeModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * The id overloads pass their keys to EpoxyModel's id methods and only narrow the return type,
   * so chaining keeps the EpisodeModel_ methods.
   */
  @Override
  public EpisodeModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpisodeModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpisodeModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpisodeModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpisodeModel_ id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpisodeModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
