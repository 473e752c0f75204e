/*
 * Describes one genre row for an Epoxy list, built around a single Genre, a click listener and
 * four optional lifecycle listeners. Its setters call onMutation and return this type for
 * chaining. handlePreBind and handlePostBind verify that the model did not change once added to a
 * controller. equals and hashCode compare the Genre by value and the listeners only by whether
 * they are set; Epoxy uses them to decide whether a row needs rebinding. reset clears all of it
 * for reuse.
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
import com.android.apps.model.Genre;

public class GenresModel_ extends GenresModel implements GeneratedModel<ViewBindingHolder>, GenresModelBuilder {
    /**
     * These listeners are invoked from the bind, unbind and visibility callbacks below, and each
     * stays null until its setter is called.
     */
    private OnModelBoundListener<GenresModel_, ViewBindingHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<GenresModel_, ViewBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<GenresModel_, ViewBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<GenresModel_, ViewBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // After the parent adds the model, debug validation is attached so changes made after this
        // point can be detected.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any object that is not a GenresModel_ is unequal, even another model holding the same
        // Genre.
        if (!(o instanceof GenresModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GenresModel_ that = (GenresModel_) o;
        // This is a presence check only: replacing one listener with a different non-null one
        // leaves the models equal, so Epoxy sees no change.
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
        // Null-safe Genre comparison in which two nulls count as equal.
        if (genre != null ? !genre.equals(that.genre) : that.genre != null) {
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
        // Listener terms contribute 1 or 0 to stay consistent with equals. For example, with a
        // super hash of 1 and every field null, the six multiplications give 31 to the sixth,
        // which is 887503681.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (genre != null ? genre.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the Genre and click listener followed by the parent's text; the lifecycle
        // listeners are omitted.
        return "GenresModel_{" +
                "genre=" + genre +
                ", clickListener=" + clickListener +
                "}" + super.toString();
    }

    @Override
    public GenresModel_ genre(Genre genre) {
        // onMutation precedes the write, so a change to a model that was already added is reported
        // before genre is replaced.
        onMutation();
        this.genre = genre;
        return this;
    }

    /**
     * Getter with no mutation check.
     */
    public Genre genre() {
        return genre;
    }

    @Override
    public void handlePostBind(ViewBindingHolder object, int position) {
        // The listener runs first and the check second, so a bound listener that modifies the
        // model fails the validation.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder object, int position) {
        // Pre-bind check that no setter ran between addTo and binding at this position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public GenresModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    public GenresModel_ onBind(OnModelBoundListener<GenresModel_, ViewBindingHolder> onModelBoundListener
    ) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public GenresModel_ onUnbind(OnModelUnboundListener<GenresModel_, ViewBindingHolder> onModelUnboundListener
    ) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    @Override
    public GenresModel_ reset() {
        // Fields are cleared before super.reset so the parent's reset comes last; no onMutation is
        // called here.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        genre = null;
        clickListener = null;
        super.reset();
        return this;
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Default layout for genre rows when no layout has been set.
        return R.layout.item_genre;
    }

    @Override
    public GenresModel_ clickListener(OnModelClickListener<GenresModel_, ViewBindingHolder> clickListener
    ) {
        onMutation();
        // Null clears the handler; a non-null listener is wrapped so its callback gets this typed
        // model and holder.
        if (clickListener == null) {
            this.clickListener = null;
        } else {
            this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    @Override
    public GenresModel_ clickListener(View.OnClickListener clickListener) {
        onMutation();
        // Stores the View listener directly, overwriting any wrapped one.
        this.clickListener = clickListener;
        return this;
    }

    public View.OnClickListener clickListener() {
        return this.clickListener;
    }

    @Override
    public void unbind(ViewBindingHolder holder) {
        // The parent unbinds before the unbind listener is told.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public GenresModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public GenresModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GenresModel_, ViewBindingHolder> onModelVisibilityStateChangedListener
    ) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public GenresModel_ onVisibilityChanged(OnModelVisibilityChangedListener<GenresModel_, ViewBindingHolder> onModelVisibilityChangedListener
    ) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
        // The listener is notified before the parent processes the state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
        // Same ordering for the percentage and pixel visibility callback: listener first, then the
        // parent.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public GenresModel_ spanSizeOverride(
            @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public GenresModel_ show() {
        super.show();
        return this;
    }

    @Override
    public GenresModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    /**
     * The id, show, hide, layout and span overrides defer to EpoxyModel and only return this type,
     * so chaining keeps the GenresModel_ methods.
     */
    @Override
    public GenresModel_ id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public GenresModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public GenresModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public GenresModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public GenresModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public GenresModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
