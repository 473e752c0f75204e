/*
 * Holds typed references to the views of the genre movie detail layout: an app bar and toolbar, a
 * banner area with its top row, divider and loading image, an Epoxy list and a shimmer container.
 * The inflate overloads inflate the layout and pass its root to bind. bind finds each of the eight
 * child views by id and only then calls the private constructor, so every public field is non-null
 * in any instance. The first view that is missing ends binding with a NullPointerException that
 * names its resource.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.apps.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentGenreMovieDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarGenreMovieDetail;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final EpoxyRecyclerView epoxyGenreMovieDetail;

  @NonNull
  public final LinearLayout layoutBannerTop;

  @NonNull
  public final View lineBannerMain;

  @NonNull
  public final ImageView loadingBanner;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final MaterialToolbar toolbarGenreMovieDetail;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private FragmentGenreMovieDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarGenreMovieDetail, @NonNull FrameLayout bannerLayout,
      @NonNull EpoxyRecyclerView epoxyGenreMovieDetail, @NonNull LinearLayout layoutBannerTop,
      @NonNull View lineBannerMain, @NonNull ImageView loadingBanner,
      @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull MaterialToolbar toolbarGenreMovieDetail) {
    this.rootView = rootView;
    this.appbarGenreMovieDetail = appbarGenreMovieDetail;
    this.bannerLayout = bannerLayout;
    this.epoxyGenreMovieDetail = epoxyGenreMovieDetail;
    this.layoutBannerTop = layoutBannerTop;
    this.lineBannerMain = lineBannerMain;
    this.loadingBanner = loadingBanner;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.toolbarGenreMovieDetail = toolbarGenreMovieDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind was given, narrowed to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentGenreMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, which leaves the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenreMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only shapes the layout params; attaching happens
    // through addView instead. Passing attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_genre_movie_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenreMovieDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // The order of the checks decides which id is reported. If banner_layout and loading_banner
      // are both absent, id still holds banner_layout when the block is left, so that is the name
      // in the message.
      id = R.id.appbar_genre_movie_detail;
      AppBarLayout appbarGenreMovieDetail = rootView.findViewById(R.id.appbar_genre_movie_detail);
      if (appbarGenreMovieDetail == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      FrameLayout bannerLayout = rootView.findViewById(R.id.banner_layout);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.epoxy_genre_movie_detail;
      EpoxyRecyclerView epoxyGenreMovieDetail = rootView.findViewById(R.id.epoxy_genre_movie_detail);
      if (epoxyGenreMovieDetail == null) {
        break missingId;
      }

      id = R.id.layout_banner_top;
      LinearLayout layoutBannerTop = rootView.findViewById(R.id.layout_banner_top);
      if (layoutBannerTop == null) {
        break missingId;
      }

      id = R.id.line_banner_main;
      // Because it is typed as a plain View, any view class with this id passes the check.
      View lineBannerMain = rootView.findViewById(R.id.line_banner_main);
      if (lineBannerMain == null) {
        break missingId;
      }

      id = R.id.loading_banner;
      ImageView loadingBanner = rootView.findViewById(R.id.loading_banner);
      if (loadingBanner == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = rootView.findViewById(R.id.shimmerFrameLayout);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_genre_movie_detail;
      MaterialToolbar toolbarGenreMovieDetail = rootView.findViewById(R.id.toolbar_genre_movie_detail);
      if (toolbarGenreMovieDetail == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here after all
      // the lookups have succeeded.
      return new FragmentGenreMovieDetailBinding((RelativeLayout) rootView, appbarGenreMovieDetail,
          bannerLayout, epoxyGenreMovieDetail, layoutBannerTop, lineBannerMain, loadingBanner,
          shimmerFrameLayout, toolbarGenreMovieDetail);
    }
    // Converts the stored id into its full resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
