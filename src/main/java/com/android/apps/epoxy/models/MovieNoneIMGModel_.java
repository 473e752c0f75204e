/*
 * Holds the text-only row's movie, block type and click listener, plus four optional lifecycle
 * listeners, and returns itself from every setter. Setters that change state call onMutation
 * first, so Epoxy can flag a change made after the model joined a controller; handlePreBind and
 * handlePostBind repeat that check around binding. equals and hashCode compare the movie and type
 * by value but listeners only by presence, so a rebuild rebinds a row when its data changes, not
 * when a fresh lambda is passed.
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
import com.android.apps.model.BlockMovie;
import com.android.apps.model.Movie;

/**
 * Generated model for a text-only movie row.
 */
public class MovieNoneIMGModel_ extends MovieNoneIMGModel
    implements GeneratedModel<ViewBindingHolder>, MovieNoneIMGModelBuilder {
  /**
   * Optional callbacks, null until set. Only whether each is set takes part in equals and
   * hashCode.
   */
  private OnModelBoundListener<MovieNoneIMGModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MovieNoneIMGModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MovieNoneIMGModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MovieNoneIMGModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adds the model first, then records its state so debug validation can later spot changes.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // A model of any other class never matches, even with equal fields.
    if (!(o instanceof MovieNoneIMGModel_)) return false;
    // The base model's own comparison must pass before the row fields are checked.
    if (!super.equals(o)) return false;
    MovieNoneIMGModel_ that = (MovieNoneIMGModel_) o;
    // Listeners match by null-ness alone: two models with different onBind lambdas still compare
    // equal.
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
    // Uses Movie's equals, and two null movies count as equal.
    if (anime != null ? !anime.equals(that.anime) : that.anime != null) {
      return false;
    }
    // A new click lambda on each build therefore does not make the model differ.
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    // Compared by value, so moving a movie to another block type makes the row differ.
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals, with each presence-only field adding 1 or 0. For example, with only onBind
    // set, the first step gives 31 × base + 1, so models that are equal under equals hash alike.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Uses Movie's own hashCode, or 0 when there is no movie.
    _result = 31 * _result + (anime != null ? anime.hashCode() : 0);
    _result = 31 * _result + (getClickListener() != null ? 1 : 0);
    _result = 31 * _result + (getType() != null ? getType().hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the row fields, followed by the base model's text.
    return "MovieNoneIMGModel_{"
        + "anime=" + anime
        + ", clickListener=" + getClickListener()
        + ", type=" + getType()
        + "}"
        + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout() sets another resource.
    return R.layout.item_movie_none_thumbnail;
  }

  @Override
  public void handlePostBind(final ViewBindingHolder object, int position) {
    // The bound listener runs before the check, so a listener that changes the model fails
    // validation.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Under debug validation, compares the current hashCode with the one taken at add time and
    // throws this message on a mismatch.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final ViewBindingHolder object,
      final int position) {
    // Catches changes made between addTo and the bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public MovieNoneIMGModel_ hide() {
    // A hidden model stays in the controller but shows no visible row.
    super.hide();
    return this;
  }

  @Override
  public MovieNoneIMGModel_ anime(Movie anime) {
    // The mutation is recorded before the field changes, so a late change is caught first.
    onMutation();
    this.anime = anime;
    return this;
  }

  @Override
  public MovieNoneIMGModel_ onBind(
      OnModelBoundListener<MovieNoneIMGModel_, ViewBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public MovieNoneIMGModel_ onUnbind(
      OnModelUnboundListener<MovieNoneIMGModel_, ViewBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public MovieNoneIMGModel_ type(BlockMovie.BlockMovieType type) {
    onMutation();
    // Stored in the base model's field, where type() reads it back.
    super.setType(type);
    return this;
  }

  @Override
  public MovieNoneIMGModel_ clickListener(OnModelClickListener<MovieNoneIMGModel_, ViewBindingHolder> clickListener) {
    onMutation();
    // A null argument clears the listener.
    if (clickListener == null) {
      super.setClickListener(null);
    } else {
      // The wrapper turns a plain view click into a call carrying this model and its holder. This
      // is how MoviesNoneImgController reads type().
      super.setClickListener(new WrappedEpoxyModelClickListener<MovieNoneIMGModel_, ViewBindingHolder>(clickListener));
    }
    return this;
  }

  @Override
  public MovieNoneIMGModel_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // Stored unwrapped, so the callback gets only the clicked view.
    super.setClickListener(clickListener);
    return this;
  }

  @Override
  public MovieNoneIMGModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MovieNoneIMGModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MovieNoneIMGModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MovieNoneIMGModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public void unbind(ViewBindingHolder object) {
    // The base unbind runs first, then the listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder object) {
    // The listener sees the visibility change before the base model handles it.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
    // Same order for visibility state changes: listener first, then the base model.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MovieNoneIMGModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MovieNoneIMGModel_, ViewBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public MovieNoneIMGModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MovieNoneIMGModel_, ViewBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  /**
   * These getters read without calling onMutation, so they can be used during bind or from a
   * click.
   */
  public Movie anime() {
    return anime;
  }

  public View.OnClickListener clickListener() {
    return super.getClickListener();
  }

  public BlockMovie.BlockMovieType type() {
    return super.getType();
  }

  /**
   * Every id form defers to the base model and only narrows the return type, keeping chains typed
   * as this class.
   */
  @Override
  public MovieNoneIMGModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MovieNoneIMGModel_ id(@Nullable CharSequence key, long suffixKey) {
    super.id(key, suffixKey);
    return this;
  }

  @Override
  public MovieNoneIMGModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MovieNoneIMGModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MovieNoneIMGModel_ id(@Nullable CharSequence key,
      @Nullable CharSequence... suffixKeys) {
    super.id(key, suffixKeys);
    return this;
  }

  @Override
  public MovieNoneIMGModel_ id(@Nullable Number... keys) {
    super.id(keys);
    return this;
  }
}
