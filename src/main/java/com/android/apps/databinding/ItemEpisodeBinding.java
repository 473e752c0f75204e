/*
 * Gives typed access to the single title TextView in the item_episode layout, whose root is a
 * RelativeLayout. inflate builds the view and passes it to bind. If title_episode is absent, bind
 * throws a NullPointerException naming it instead of returning a holder.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleEpisode;

  private ItemEpisodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleEpisode) {
    this.rootView = rootView;
    this.titleEpisode = titleEpisode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when there is no parent; the root then does not get its XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; the addView below attaches on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.title_episode;
      TextView titleEpisode = rootView.findViewById(id);
      if (titleEpisode == null) {
        break missingId;
      }

      // The cast expects rootView to be the layout's RelativeLayout root; any other type throws
      // ClassCastException.
      return new ItemEpisodeBinding((RelativeLayout) rootView, titleEpisode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
