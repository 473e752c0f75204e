/*
 * Declares the chainable setup calls for a genre row: id overloads, layout, the Genre to show, a
 * click listener and the four lifecycle listeners. Every method returns the builder so calls can
 * be chained. The listener types are tied to GenresModel_ with a ViewBindingHolder.
 */
package com.android.apps.epoxy.models;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.android.apps.epoxy.helpers.ViewBindingHolder;
import com.android.apps.model.Genre;

public interface GenresModelBuilder {
    /**
     * Six id overloads accept longs, strings, mixed keys or numbers, so callers can pick whichever
     * form identifies the row stably.
     */
    GenresModelBuilder id(long id);

    GenresModelBuilder id(long id1, long id2);

    GenresModelBuilder id(@Nullable CharSequence key);

    GenresModelBuilder id(@Nullable CharSequence key1, long id2);

    GenresModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

    GenresModelBuilder id(@Nullable Number... ids);

    GenresModelBuilder layout(@LayoutRes int layoutRes);

    GenresModelBuilder onBind(OnModelBoundListener<GenresModel_, ViewBindingHolder> listener
    );

    GenresModelBuilder genre(Genre genre);

    GenresModelBuilder onUnbind(OnModelUnboundListener<GenresModel_, ViewBindingHolder> listener
    );

    GenresModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<GenresModel_, ViewBindingHolder> listener
    );

    GenresModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GenresModel_, ViewBindingHolder> listener
    );

    /**
     * There are two clickListener forms: one whose callback receives the typed model and holder,
     * and one that takes a plain View listener.
     */
    GenresModelBuilder clickListener(OnModelClickListener<GenresModel_, ViewBindingHolder> clickListener
    );

    GenresModelBuilder clickListener(View.OnClickListener clickListener);

    GenresModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride
    );
}
