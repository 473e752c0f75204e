/*
 * Holds typed references to the views of the genre detail layout: a section index, an app bar with
 * its toolbar, an Epoxy list and a shimmer container. Both inflate overloads inflate the layout
 * and hand its root to bind. bind finds each required view by id and is the only caller of the
 * private constructor, so every public field is non-null once an instance exists. A missing view
 * stops construction with a NullPointerException naming that view's resource, and the layout root
 * itself must be a RelativeLayout.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.apps.R;
import com.android.apps.components.alphabetik.Alphabetik;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentGenreDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Alphabetik alphSectionIndex;

  @NonNull
  public final AppBarLayout appbarGenreDetail;

  @NonNull
  public final EpoxyRecyclerView epoxyGenreDetail;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final MaterialToolbar toolbarGenreDetail;

  /**
   * Private so that the only instances are the ones bind builds after every lookup has succeeded.
   */
  private FragmentGenreDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Alphabetik alphSectionIndex, @NonNull AppBarLayout appbarGenreDetail,
      @NonNull EpoxyRecyclerView epoxyGenreDetail, @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull MaterialToolbar toolbarGenreDetail) {
    this.rootView = rootView;
    this.alphSectionIndex = alphSectionIndex;
    this.appbarGenreDetail = appbarGenreDetail;
    this.epoxyGenreDetail = epoxyGenreDetail;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.toolbarGenreDetail = toolbarGenreDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind received, typed as RelativeLayout rather than plain View.
    return rootView;
  }

  @NonNull
  public static FragmentGenreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the parent only supplies layout params and the
    // inflater returns the layout's own root rather than the parent. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_genre_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenreDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing only the first is
      // reported; for example, with both alphSectionIndex and toolbar_genre_detail absent, the
      // message names alphSectionIndex.
      id = R.id.alphSectionIndex;
      Alphabetik alphSectionIndex = rootView.findViewById(R.id.alphSectionIndex);
      if (alphSectionIndex == null) {
        break missingId;
      }

      id = R.id.appbar_genre_detail;
      AppBarLayout appbarGenreDetail = rootView.findViewById(R.id.appbar_genre_detail);
      if (appbarGenreDetail == null) {
        break missingId;
      }

      id = R.id.epoxy_genre_detail;
      EpoxyRecyclerView epoxyGenreDetail = rootView.findViewById(R.id.epoxy_genre_detail);
      if (epoxyGenreDetail == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = rootView.findViewById(R.id.shimmerFrameLayout);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_genre_detail;
      MaterialToolbar toolbarGenreDetail = rootView.findViewById(R.id.toolbar_genre_detail);
      if (toolbarGenreDetail == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails here with ClassCastException
      // instead of the missing-view error.
      return new FragmentGenreDetailBinding((RelativeLayout) rootView, alphSectionIndex,
          appbarGenreDetail, epoxyGenreDetail, shimmerFrameLayout, toolbarGenreDetail);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
