/*
 * Declares the chainable setup calls for a header block: id overloads, layout, a title and a
 * see-more text, a see-more click handler and the four lifecycle listeners. Each method returns
 * the builder so calls can be chained. The listener types are tied to HeaderBlockMovieModel_ with
 * a ViewBindingHolder.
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

public interface HeaderBlockMovieModelBuilder {
    /**
     * Six id overloads accept longs, strings, mixed keys or numbers.
     */
    HeaderBlockMovieModelBuilder id(long id);

    HeaderBlockMovieModelBuilder id(long id1, long id2);

    HeaderBlockMovieModelBuilder id(@Nullable CharSequence key);

    HeaderBlockMovieModelBuilder id(@Nullable CharSequence key1, long id2);

    HeaderBlockMovieModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

    HeaderBlockMovieModelBuilder id(@Nullable Number... ids);

    HeaderBlockMovieModelBuilder layout(@LayoutRes int layoutRes);

    HeaderBlockMovieModelBuilder onBind(OnModelBoundListener<HeaderBlockMovieModel_, ViewBindingHolder> listener
    );

    HeaderBlockMovieModelBuilder onUnbind(OnModelUnboundListener<HeaderBlockMovieModel_, ViewBindingHolder> listener
    );

    HeaderBlockMovieModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HeaderBlockMovieModel_, ViewBindingHolder> listener
    );

    HeaderBlockMovieModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HeaderBlockMovieModel_, ViewBindingHolder> listener
    );

    /**
     * The title and the see-more label are both plain Strings.
     */
    HeaderBlockMovieModelBuilder title(String title);

    HeaderBlockMovieModelBuilder seeMore(String seeMore);

    /**
     * Typed form whose callback gets the model and holder as HeaderBlockMovieModel_ and
     * ViewBindingHolder.
     */
    HeaderBlockMovieModelBuilder seeMoreClick(OnModelClickListener<HeaderBlockMovieModel_, ViewBindingHolder> seeMoreClick
    );

    /**
     * Alternative to the typed overload that takes a bare View.OnClickListener.
     */
    HeaderBlockMovieModelBuilder seeMoreClick(View.OnClickListener seeMoreClick);

    /**
     * Per its annotation, spanSizeOverride accepts null.
     */
    HeaderBlockMovieModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride
    );
}
