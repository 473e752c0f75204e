/*
 * Binds the fragment_search layout under a RelativeLayout root: an app bar and toolbar, an Epoxy
 * list, a banner FrameLayout and LinearLayout, a plain View, an ImageView and a
 * ShimmerFrameLayout. The inflate overloads build the view tree and pass it to bind, which finds
 * the eight required views in a fixed order and fails on the first one that is missing. Only a
 * fully resolved set reaches the private constructor, so every public field is non-null for the
 * whole life of the holder.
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

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarSearchFragment;

  @NonNull
  public final FrameLayout bannerListAnimeScreen;

  @NonNull
  public final EpoxyRecyclerView epoxyMoviesSearch;

  @NonNull
  public final LinearLayout layoutBannerTop;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View lineBannerListAnime;

  @NonNull
  public final ImageView loadingBanner;

  /**
   * Looked up by the id shimmerFrameLayout, which, unlike the other ids here, is written in camel
   * case in the layout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final MaterialToolbar toolbarSearchFragment;

  private FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarSearchFragment, @NonNull FrameLayout bannerListAnimeScreen,
      @NonNull EpoxyRecyclerView epoxyMoviesSearch, @NonNull LinearLayout layoutBannerTop,
      @NonNull View lineBannerListAnime, @NonNull ImageView loadingBanner,
      @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull MaterialToolbar toolbarSearchFragment) {
    this.rootView = rootView;
    this.appbarSearchFragment = appbarSearchFragment;
    this.bannerListAnimeScreen = bannerListAnimeScreen;
    this.epoxyMoviesSearch = epoxyMoviesSearch;
    this.layoutBannerTop = layoutBannerTop;
    this.lineBannerListAnime = lineBannerListAnime;
    this.loadingBanner = loadingBanner;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.toolbarSearchFragment = toolbarSearchFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here and calling addView below keeps the return value as the layout root even
    // when attaching, while layout params are still sized from parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Lookups run appbar, banner frame, Epoxy list, banner top layout, line, loading image,
    // shimmer, toolbar; reordering them changes which id is named when several are missing.
    missingId: {
      id = R.id.appbar_search_fragment;
      AppBarLayout appbarSearchFragment = rootView.findViewById(id);
      if (appbarSearchFragment == null) {
        break missingId;
      }

      id = R.id.banner_list_anime_screen;
      FrameLayout bannerListAnimeScreen = rootView.findViewById(id);
      if (bannerListAnimeScreen == null) {
        break missingId;
      }

      id = R.id.epoxy_movies_search;
      EpoxyRecyclerView epoxyMoviesSearch = rootView.findViewById(id);
      if (epoxyMoviesSearch == null) {
        break missingId;
      }

      id = R.id.layout_banner_top;
      LinearLayout layoutBannerTop = rootView.findViewById(id);
      if (layoutBannerTop == null) {
        break missingId;
      }

      id = R.id.line_banner_list_anime;
      View lineBannerListAnime = rootView.findViewById(id);
      if (lineBannerListAnime == null) {
        break missingId;
      }

      id = R.id.loading_banner;
      ImageView loadingBanner = rootView.findViewById(id);
      if (loadingBanner == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = rootView.findViewById(id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_search_fragment;
      MaterialToolbar toolbarSearchFragment = rootView.findViewById(id);
      if (toolbarSearchFragment == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the RelativeLayout root of
      // fragment_search.
      return new FragmentSearchBinding((RelativeLayout) rootView, appbarSearchFragment,
          bannerListAnimeScreen, epoxyMoviesSearch, layoutBannerTop, lineBannerListAnime,
          loadingBanner, shimmerFrameLayout, toolbarSearchFragment);
    }
    // Example: with only loading_banner absent, the first five checks pass, id is left holding
    // R.id.loading_banner, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
