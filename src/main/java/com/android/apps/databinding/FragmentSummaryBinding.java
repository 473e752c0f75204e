/*
 * Binds the fragment_summary layout: a NestedScrollView root holding four TextViews, an ImageView,
 * a FrameLayout and two LinearLayout sections. Callers use one of the two inflate overloads, which
 * create the tree and delegate to bind. bind resolves the eight ids in sequence and builds the
 * holder only when none is missing, so code using the public fields never needs null checks.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class FragmentSummaryBinding implements ViewBinding {
  /**
   * Root view; getRoot returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView contentSummary;

  @NonNull
  public final TextView currentEpisode;

  @NonNull
  public final TextView episodeIsWatching;

  @NonNull
  public final ImageView loadingNative;

  @NonNull
  public final FrameLayout nativeLayoutDetailScreen;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final LinearLayout viewRecentlyPlay;

  @NonNull
  public final LinearLayout viewSummary;

  private FragmentSummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView contentSummary, @NonNull TextView currentEpisode,
      @NonNull TextView episodeIsWatching, @NonNull ImageView loadingNative,
      @NonNull FrameLayout nativeLayoutDetailScreen, @NonNull TextView summaryTitle,
      @NonNull LinearLayout viewRecentlyPlay, @NonNull LinearLayout viewSummary) {
    this.rootView = rootView;
    this.contentSummary = contentSummary;
    this.currentEpisode = currentEpisode;
    this.episodeIsWatching = episodeIsWatching;
    this.loadingNative = loadingNative;
    this.nativeLayoutDetailScreen = nativeLayoutDetailScreen;
    this.summaryTitle = summaryTitle;
    this.viewRecentlyPlay = viewRecentlyPlay;
    this.viewSummary = viewSummary;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the separate addView keeps the returned root as the layout
    // itself, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Lookups go in field order; findViewById searches rootView and all of its descendants, so the
    // views may sit at any depth.
    missingId: {
      id = R.id.content_summary;
      TextView contentSummary = rootView.findViewById(id);
      if (contentSummary == null) {
        break missingId;
      }

      id = R.id.current_episode;
      TextView currentEpisode = rootView.findViewById(id);
      if (currentEpisode == null) {
        break missingId;
      }

      id = R.id.episode_is_watching;
      TextView episodeIsWatching = rootView.findViewById(id);
      if (episodeIsWatching == null) {
        break missingId;
      }

      id = R.id.loading_native;
      ImageView loadingNative = rootView.findViewById(id);
      if (loadingNative == null) {
        break missingId;
      }

      id = R.id.native_layout_detail_screen;
      FrameLayout nativeLayoutDetailScreen = rootView.findViewById(id);
      if (nativeLayoutDetailScreen == null) {
        break missingId;
      }

      id = R.id.summary_title;
      TextView summaryTitle = rootView.findViewById(id);
      if (summaryTitle == null) {
        break missingId;
      }

      id = R.id.view_recently_play;
      LinearLayout viewRecentlyPlay = rootView.findViewById(id);
      if (viewRecentlyPlay == null) {
        break missingId;
      }

      id = R.id.view_summary;
      LinearLayout viewSummary = rootView.findViewById(id);
      if (viewSummary == null) {
        break missingId;
      }

      // Runs only after all eight views are found; a root that is not a NestedScrollView throws
      // ClassCastException.
      return new FragmentSummaryBinding((NestedScrollView) rootView, contentSummary, currentEpisode,
          episodeIsWatching, loadingNative, nativeLayoutDetailScreen, summaryTitle,
          viewRecentlyPlay, viewSummary);
    }
    // Example: if content_summary and summary_title are both missing, the first check already
    // breaks out at content_summary, so only that id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
