/*
 * Turns the activity_main layout into an object whose final fields point at its required child
 * views, so callers skip repeated findViewById calls. Both inflate overloads end in bind, which
 * looks up each id in turn and builds the binding only when every view is found. Otherwise it
 * throws, naming the first id that could not be found. The root is a DrawerLayout, and the
 * drawerLayout field is that same root object, not a looked-up child.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.apps.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the root plus fourteen public view references, all assigned once in the constructor and
 * final afterwards.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which narrows the return type to
   * DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbarMain;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final FloatingActionButton buttonNotification;

  /**
   * Same instance as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EpoxyRecyclerView epoxyBlockAnime;

  @NonNull
  public final LinearLayout layoutBannerTop;

  @NonNull
  public final View lineBannerMain;

  @NonNull
  public final ImageView loadingBanner;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final NavigationView navLeftMenu;

  @NonNull
  public final EpoxyRecyclerView recyclerViewGenre;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final Toolbar toolbarMain;

  /**
   * Private, so bind is the only path to an instance, and bind passes only views it has already
   * checked for null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbarMain,
      @NonNull FrameLayout bannerLayout, @NonNull FloatingActionButton buttonNotification,
      @NonNull DrawerLayout drawerLayout, @NonNull EpoxyRecyclerView epoxyBlockAnime,
      @NonNull LinearLayout layoutBannerTop, @NonNull View lineBannerMain,
      @NonNull ImageView loadingBanner, @NonNull FrameLayout main, @NonNull NavigationView navLeftMenu,
      @NonNull EpoxyRecyclerView recyclerViewGenre, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull Toolbar toolbarMain) {
    this.rootView = rootView;
    this.appbarMain = appbarMain;
    this.bannerLayout = bannerLayout;
    this.buttonNotification = buttonNotification;
    this.drawerLayout = drawerLayout;
    this.epoxyBlockAnime = epoxyBlockAnime;
    this.layoutBannerTop = layoutBannerTop;
    this.lineBannerMain = lineBannerMain;
    this.loadingBanner = loadingBanner;
    this.main = main;
    this.navLeftMenu = navLeftMenu;
    this.recyclerViewGenre = recyclerViewGenre;
    this.refreshLayout = refreshLayout;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent is used only for layout params and
    // attaching happens below; if attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Any break leaves this labeled block, skipping the return and landing on the throw below.
    missingId: {
      id = R.id.appbar_main;
      AppBarLayout appbarMain = (AppBarLayout) rootView.findViewById(id);
      if (appbarMain == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      FrameLayout bannerLayout = (FrameLayout) rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.button_notification;
      FloatingActionButton buttonNotification = (FloatingActionButton) rootView.findViewById(id);
      if (buttonNotification == null) {
        break missingId;
      }

      // The root must itself be a DrawerLayout; any other root type fails this cast with a
      // ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.epoxy_block_anime;
      EpoxyRecyclerView epoxyBlockAnime = (EpoxyRecyclerView) rootView.findViewById(id);
      if (epoxyBlockAnime == null) {
        break missingId;
      }

      id = R.id.layout_banner_top;
      LinearLayout layoutBannerTop = (LinearLayout) rootView.findViewById(id);
      if (layoutBannerTop == null) {
        break missingId;
      }

      id = R.id.line_banner_main;
      // Declared as a plain View, so no cast is applied and any view type under this id is
      // accepted.
      View lineBannerMain = rootView.findViewById(id);
      if (lineBannerMain == null) {
        break missingId;
      }

      id = R.id.loading_banner;
      ImageView loadingBanner = (ImageView) rootView.findViewById(id);
      if (loadingBanner == null) {
        break missingId;
      }

      // This is a child FrameLayout with the id main, a separate view from the DrawerLayout root.
      id = R.id.main;
      FrameLayout main = (FrameLayout) rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.nav_left_menu;
      NavigationView navLeftMenu = (NavigationView) rootView.findViewById(id);
      if (navLeftMenu == null) {
        break missingId;
      }

      id = R.id.recyclerView_genre;
      EpoxyRecyclerView recyclerViewGenre = (EpoxyRecyclerView) rootView.findViewById(id);
      if (recyclerViewGenre == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView.findViewById(id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_main;
      Toolbar toolbarMain = (Toolbar) rootView.findViewById(id);
      if (toolbarMain == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ActivityMainBinding((DrawerLayout) rootView, appbarMain, bannerLayout,
          buttonNotification, drawerLayout, epoxyBlockAnime, layoutBannerTop, lineBannerMain,
          loadingBanner, main, navLeftMenu, recyclerViewGenre, refreshLayout, shimmerFrameLayout,
          toolbarMain);
    }
    // For example, if toolbar_main is absent, id still holds R.id.toolbar_main and the message
    // ends with its full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
