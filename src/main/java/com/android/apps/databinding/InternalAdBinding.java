/*
 * Binds the internal_ad layout, a CardView root containing three TextViews, and gives callers
 * typed fields for them. Inflation always goes through bind, which resolves goto_store, icon_qc
 * and title_qc in that order and builds the holder only when all three are present.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class InternalAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView gotoStore;

  @NonNull
  public final TextView iconQc;

  @NonNull
  public final TextView titleQc;

  private InternalAdBinding(@NonNull CardView rootView, @NonNull TextView gotoStore,
      @NonNull TextView iconQc, @NonNull TextView titleQc) {
    this.rootView = rootView;
    this.gotoStore = gotoStore;
    this.iconQc = iconQc;
    this.titleQc = titleQc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InternalAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so the CardView's XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternalAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root params that fit parent without adding it to
    // parent. addView below does the attaching and is called on parent, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.internal_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternalAdBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // A miss at any of the three lookups breaks here with id still set to that view's id.
    missingId: {
      id = R.id.goto_store;
      TextView gotoStore = rootView.findViewById(id);
      if (gotoStore == null) {
        break missingId;
      }

      id = R.id.icon_qc;
      TextView iconQc = rootView.findViewById(id);
      if (iconQc == null) {
        break missingId;
      }

      id = R.id.title_qc;
      TextView titleQc = rootView.findViewById(id);
      if (titleQc == null) {
        break missingId;
      }

      // Requires the passed view to be a CardView, the root type of internal_ad.
      return new InternalAdBinding((CardView) rootView, gotoStore, iconQc, titleQc);
    }
    // Example: if goto_store resolves but icon_qc does not, the message names icon_qc and title_qc
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
