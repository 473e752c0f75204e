/*
 * Exposes the two TextViews of the fragment_time_to_relax layout, whose root is a RelativeLayout,
 * as typed fields. inflate builds the view tree and passes it to bind. bind finds both views, and
 * if one is missing it throws an exception naming the first missing id instead of returning a
 * partial holder.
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

public final class FragmentTimeToRelaxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adWillDisplay;

  @NonNull
  public final TextView timeToRelax;

  private FragmentTimeToRelaxBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adWillDisplay, @NonNull TextView timeToRelax) {
    this.rootView = rootView;
    this.adWillDisplay = adWillDisplay;
    this.timeToRelax = timeToRelax;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeToRelaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeToRelaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is left to the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_time_to_relax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeToRelaxBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // ad_will_display is checked before time_to_relax, so if both are missing the message names
    // ad_will_display.
    missingId: {
      id = R.id.ad_will_display;
      TextView adWillDisplay = rootView.findViewById(id);
      if (adWillDisplay == null) {
        break missingId;
      }

      id = R.id.time_to_relax;
      TextView timeToRelax = rootView.findViewById(id);
      if (timeToRelax == null) {
        break missingId;
      }

      // rootView must be the layout's RelativeLayout root for this cast to succeed.
      return new FragmentTimeToRelaxBinding((RelativeLayout) rootView, adWillDisplay, timeToRelax);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
