/*
 * Adds chained setters, getters, listener hooks and equality to MovieGridModel so a controller can
 * build a movie grid item bound to a ViewBindingHolder with the item_movie_grid layout. Each
 * setter for movie, type, selection and the listeners calls onMutation, then writes either the
 * movie field or a base setter. The bind, unbind and visibility callbacks call the stored
 * lifecycle listeners. addTo starts debug validation, which handlePreBind and handlePostBind use
 * to check the state has not changed since the model was added. equals and hashCode weigh movie,
 * type, long-click listener and selection by value, but the click listener and lifecycle listeners
 * only by whether they are set.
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
import com.airbnb.epoxy.OnModelLongClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.android.apps.R;
import com.android.apps.epoxy.helpers.ViewBindingHolder;
import com.android.apps.model.BlockMovie;
import com.android.apps.model.Movie;

public class MovieGridModel_ extends MovieGridModel
    implements GeneratedModel<ViewBindingHolder>, MovieGridModelBuilder {
  /**
   * Lifecycle listeners, null until set and cleared by reset; equality sees only whether each one
   * is set.
   */
  private OnModelBoundListener<MovieGridModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MovieGridModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MovieGridModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MovieGridModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MovieGridModel_)) return false;
    if (!super.equals(o)) return false;
    MovieGridModel_ that = (MovieGridModel_) o;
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
    // The movie is compared with its own equals, so a new Movie object that equals the old one
    // keeps the model equal.
    if (movie != null ? !movie.equals(that.movie) : that.movie != null) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    // The click listener counts only by whether it is set, so a fresh click listener on each build
    // keeps the model equal; the long-click listener below goes through its own equals instead.
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    if (getLongClickListener() != null ? !getLongClickListener().equals(that.getLongClickListener()) : that.getLongClickListener() != null) {
      return false;
    }
    // Selection is compared directly, so toggling movieSelected alone makes two otherwise equal
    // models unequal.
    if (getMovieSelected() != that.getMovieSelected()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Value fields add their own hash and absent ones add 0. On a running value r, a movie hash of
    // 5 gives 31*r+5, and a selected item ends with 31*r+1 instead of 31*r.
    _result = 31 * _result + (movie != null ? movie.hashCode() : 0);
    _result = 31 * _result + (getType() != null ? getType().hashCode() : 0);
    _result = 31 * _result + (getClickListener() != null ? 1 : 0);
    _result = 31 * _result + (getLongClickListener() != null ? getLongClickListener().hashCode() : 0);
    _result = 31 * _result + (getMovieSelected() ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the value fields; both listeners appear through their own toString.
    return "MovieGridModel_{"
        + "movie=" + movie
        + ", type=" + getType()
        + ", clickListener=" + getClickListener()
        + ", longClickListener=" + getLongClickListener()
        + ", movieSelected=" + getMovieSelected()
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.item_movie_grid;
  }

  /**
   * The bound listener runs before the check, so a listener that changes the model during bind is
   * caught as well.
   */
  @Override
  public void handlePostBind(final ViewBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final ViewBindingHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public MovieGridModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * The movie is written straight to the field, not through a base setter, but onMutation still
   * runs first, as in every value setter.
   */
  @Override
  public MovieGridModel_ movie(Movie movie) {
    onMutation();
    this.movie = movie;
    return this;
  }

  @Override
  public MovieGridModel_ movieSelected(boolean movieSelected) {
    onMutation();
    super.setMovieSelected(movieSelected);
    return this;
  }

  @Override
  public MovieGridModel_ onBind(
      OnModelBoundListener<MovieGridModel_, ViewBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public MovieGridModel_ onUnbind(
      OnModelUnboundListener<MovieGridModel_, ViewBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public MovieGridModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Every field goes back to its default before super.reset: null references, the default type,
    // false selection. A reused instance then carries nothing from its previous use.
    movie = null;
    super.setType(BlockMovie.BlockMovieType.SERIES);
    super.setClickListener(null);
    super.setLongClickListener(null);
    super.setMovieSelected(false);
    super.reset();
    return this;
  }

  @Override
  public MovieGridModel_ type(BlockMovie.BlockMovieType type) {
    onMutation();
    super.setType(type);
    return this;
  }

  @Override
  public MovieGridModel_ clickListener(OnModelClickListener<MovieGridModel_, ViewBindingHolder> clickListener) {
    onMutation();
    // A null argument clears the stored listener instead of wrapping it, so clickListener() then
    // returns null and equality sees no click listener.
    if (clickListener == null) {
      super.setClickListener(null);
    } else {
      // The wrapper adapts the model-aware listener to the stored View form; a new wrapper on each
      // call leaves equality unchanged, because only presence counts for clicks.
      super.setClickListener(new WrappedEpoxyModelClickListener<MovieGridModel_, ViewBindingHolder>(clickListener));
    }
    return this;
  }

  @Override
  public MovieGridModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MovieGridModel_ longClickListener(
      OnModelLongClickListener<MovieGridModel_, ViewBindingHolder> longClickListener) {
    onMutation();
    if (longClickListener == null) {
      super.setLongClickListener(null);
    } else {
      // Long clicks use the same wrapper class, but here the stored value takes part in equals, so
      // whether a new wrapper equals the old one depends on the wrapper's own equals.
      super.setLongClickListener(new WrappedEpoxyModelClickListener<MovieGridModel_, ViewBindingHolder>(longClickListener));
    }
    return this;
  }

  @Override
  public MovieGridModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MovieGridModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * The base unbind runs first, and then the unbind listener receives the model and its holder.
   */
  @Override
  public void unbind(ViewBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * The getters read the same state the setters write: movie from the field, and the other values
   * through the base getters.
   */
  public Movie movie() {
    return movie;
  }

  public boolean movieSelected() {
    return super.getMovieSelected();
  }

  /**
   * The listener runs before the base handler, the reverse of the order in unbind.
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
  public MovieGridModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public BlockMovie.BlockMovieType type() {
    return super.getType();
  }

  /**
   * The plain View form is stored as given, with no wrapping, so the clickListener() getter
   * returns this exact object.
   */
  @Override
  public MovieGridModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    super.setClickListener(clickListener);
    return this;
  }

  @Override
  public MovieGridModel_ longClickListener(View.OnLongClickListener longClickListener) {
    onMutation();
    super.setLongClickListener(longClickListener);
    return this;
  }

  @Override
  public MovieGridModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MovieGridModel_, ViewBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public MovieGridModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MovieGridModel_, ViewBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return super.getClickListener();
  }

  public View.OnLongClickListener longClickListener() {
    return super.getLongClickListener();
  }

  /**
   * The id overloads all pass to the base id and return this, so they chain like the other
   * setters.
   */
  @Override
  public MovieGridModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MovieGridModel_ id(@Nullable CharSequence key, long suffixKey) {
    super.id(key, suffixKey);
    return this;
  }

  @Override
  public MovieGridModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MovieGridModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MovieGridModel_ id(@Nullable CharSequence key,
      @Nullable CharSequence... suffixKeys) {
    super.id(key, suffixKeys);
    return this;
  }

  @Override
  public MovieGridModel_ id(@Nullable Number... keys) {
    super.id(keys);
    return this;
  }
}
