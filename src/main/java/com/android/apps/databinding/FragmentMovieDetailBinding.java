/*
 * Holds typed references to the movie detail layout: a collapsing app bar with a toolbar, an info
 * block with the thumbnail, title, genre, release and duration texts, a play button, a tab strip
 * with a view pager, a progress bar and a floating button. Both inflate overloads inflate the
 * layout and hand its root to bind. bind resolves eighteen child views by id and reuses the root
 * for the detail field. It calls the private constructor only when every lookup succeeds, so all
 * public fields are non-null in any instance. The first missing view ends binding with a
 * NullPointerException that carries its resource name, and the root must be a FrameLayout.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.android.apps.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMovieDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView animeGenre;

  @NonNull
  public final AppBarLayout appbarAnimeDetail;

  @NonNull
  public final CollapsingToolbarLayout collapsingInfoAnime;

  @NonNull
  public final LinearLayout contentViewPager;

  /**
   * Same object as rootView and getRoot, since bind assigns the root here instead of looking it up
   * by id.
   */
  @NonNull
  public final FrameLayout detail;

  @NonNull
  public final FloatingActionButton fabViewType;

  @NonNull
  public final TextView info;

  @NonNull
  public final ConstraintLayout layoutInfoMovie;

  @NonNull
  public final ProgressBar loadingMovieDetail;

  @NonNull
  public final TextView movieDuration;

  @NonNull
  public final TextView movieGenre;

  @NonNull
  public final TextView movieReleased;

  @NonNull
  public final ImageView movieThumbnail;

  @NonNull
  public final TextView movieTitle;

  @NonNull
  public final Button playMovie;

  @NonNull
  public final TabLayout tabLayoutMovieDetail;

  @NonNull
  public final Toolbar toolbarMovieDetail;

  @NonNull
  public final ViewPager viewPagerAnimeDetail;

  /**
   * Reached only from bind. The first argument and detail receive the same root view.
   */
  private FragmentMovieDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView animeGenre,
      @NonNull AppBarLayout appbarAnimeDetail,
      @NonNull CollapsingToolbarLayout collapsingInfoAnime,
      @NonNull LinearLayout contentViewPager, @NonNull FrameLayout detail,
      @NonNull FloatingActionButton fabViewType, @NonNull TextView info,
      @NonNull ConstraintLayout layoutInfoMovie, @NonNull ProgressBar loadingMovieDetail,
      @NonNull TextView movieDuration, @NonNull TextView movieGenre,
      @NonNull TextView movieReleased, @NonNull ImageView movieThumbnail,
      @NonNull TextView movieTitle, @NonNull Button playMovie,
      @NonNull TabLayout tabLayoutMovieDetail, @NonNull Toolbar toolbarMovieDetail,
      @NonNull ViewPager viewPagerAnimeDetail) {
    this.rootView = rootView;
    this.animeGenre = animeGenre;
    this.appbarAnimeDetail = appbarAnimeDetail;
    this.collapsingInfoAnime = collapsingInfoAnime;
    this.contentViewPager = contentViewPager;
    this.detail = detail;
    this.fabViewType = fabViewType;
    this.info = info;
    this.layoutInfoMovie = layoutInfoMovie;
    this.loadingMovieDetail = loadingMovieDetail;
    this.movieDuration = movieDuration;
    this.movieGenre = movieGenre;
    this.movieReleased = movieReleased;
    this.movieThumbnail = movieThumbnail;
    this.movieTitle = movieTitle;
    this.playMovie = playMovie;
    this.tabLayoutMovieDetail = tabLayoutMovieDetail;
    this.toolbarMovieDetail = toolbarMovieDetail;
    this.viewPagerAnimeDetail = viewPagerAnimeDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root as a FrameLayout, the same view that is stored in detail.
    return rootView;
  }

  @NonNull
  public static FragmentMovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so no container layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so the inflater returns the layout root and the
    // parent only contributes layout params. addView attaches when requested, and this needs a
    // non-null parent, otherwise it throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_movie_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // findViewById returns the type the variable asks for, so a view with this id but a
      // different class throws ClassCastException at the assignment rather than reaching the null
      // check. The same holds for every lookup below.
      id = R.id.anime_genre;
      TextView animeGenre = rootView.findViewById(R.id.anime_genre);
      if (animeGenre == null) {
        break missingId;
      }

      id = R.id.appbar_anime_detail;
      AppBarLayout appbarAnimeDetail = rootView.findViewById(R.id.appbar_anime_detail);
      if (appbarAnimeDetail == null) {
        break missingId;
      }

      id = R.id.collapsing_info_anime;
      CollapsingToolbarLayout collapsingInfoAnime = rootView.findViewById(R.id.collapsing_info_anime);
      if (collapsingInfoAnime == null) {
        break missingId;
      }

      id = R.id.content_view_pager;
      LinearLayout contentViewPager = rootView.findViewById(R.id.content_view_pager);
      if (contentViewPager == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id is not updated. A root that is not a
      // FrameLayout throws ClassCastException here, before the remaining lookups run.
      FrameLayout detail = (FrameLayout) rootView;

      // Each later step sets id before its lookup, so a failure here reports fab_view_type and not
      // the last id set before detail.
      id = R.id.fab_view_type;
      FloatingActionButton fabViewType = rootView.findViewById(R.id.fab_view_type);
      if (fabViewType == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(R.id.info);
      if (info == null) {
        break missingId;
      }

      id = R.id.layout_info_movie;
      ConstraintLayout layoutInfoMovie = rootView.findViewById(R.id.layout_info_movie);
      if (layoutInfoMovie == null) {
        break missingId;
      }

      id = R.id.loading_movie_detail;
      ProgressBar loadingMovieDetail = rootView.findViewById(R.id.loading_movie_detail);
      if (loadingMovieDetail == null) {
        break missingId;
      }

      id = R.id.movie_duration;
      TextView movieDuration = rootView.findViewById(R.id.movie_duration);
      if (movieDuration == null) {
        break missingId;
      }

      id = R.id.movie_genre;
      TextView movieGenre = rootView.findViewById(R.id.movie_genre);
      if (movieGenre == null) {
        break missingId;
      }

      id = R.id.movie_released;
      TextView movieReleased = rootView.findViewById(R.id.movie_released);
      if (movieReleased == null) {
        break missingId;
      }

      id = R.id.movie_thumbnail;
      ImageView movieThumbnail = rootView.findViewById(R.id.movie_thumbnail);
      if (movieThumbnail == null) {
        break missingId;
      }

      id = R.id.movie_title;
      TextView movieTitle = rootView.findViewById(R.id.movie_title);
      if (movieTitle == null) {
        break missingId;
      }

      id = R.id.play_movie;
      // If movie_title is found but play_movie is not, the message names play_movie because id was
      // reassigned just before this lookup.
      Button playMovie = rootView.findViewById(R.id.play_movie);
      if (playMovie == null) {
        break missingId;
      }

      id = R.id.tab_layout_movie_detail;
      TabLayout tabLayoutMovieDetail = rootView.findViewById(R.id.tab_layout_movie_detail);
      if (tabLayoutMovieDetail == null) {
        break missingId;
      }

      id = R.id.toolbar_movie_detail;
      Toolbar toolbarMovieDetail = rootView.findViewById(R.id.toolbar_movie_detail);
      if (toolbarMovieDetail == null) {
        break missingId;
      }

      id = R.id.view_pager_anime_detail;
      ViewPager viewPagerAnimeDetail = rootView.findViewById(R.id.view_pager_anime_detail);
      if (viewPagerAnimeDetail == null) {
        break missingId;
      }

      // The cast repeats the one already done for detail, so the root argument and detail are the
      // same object.
      return new FragmentMovieDetailBinding((FrameLayout) rootView, animeGenre, appbarAnimeDetail,
          collapsingInfoAnime, contentViewPager, detail, fabViewType, info, layoutInfoMovie,
          loadingMovieDetail, movieDuration, movieGenre, movieReleased, movieThumbnail, movieTitle,
          playMovie, tabLayoutMovieDetail, toolbarMovieDetail, viewPagerAnimeDetail);
    }
    // Turns the id kept from the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
