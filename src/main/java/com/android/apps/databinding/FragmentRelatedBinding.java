/*
 * Gives typed access to the single Epoxy list in the fragment_related layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which checks that the list exists before
 * building the holder, so a returned instance never has a missing view.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.apps.R;

public final class FragmentRelatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EpoxyRecyclerView epoxyRelated;

  private FragmentRelatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull EpoxyRecyclerView epoxyRelated) {
    this.rootView = rootView;
    this.epoxyRelated = epoxyRelated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives layout params based on parent; addView
    // attaches only on request, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelatedBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // With one required view, epoxy_related is the only id that can reach the error path.
    missingId: {
      id = R.id.epoxy_related;
      EpoxyRecyclerView epoxyRelated = rootView.findViewById(id);
      if (epoxyRelated == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout root of this layout, or the cast throws
      // ClassCastException.
      return new FragmentRelatedBinding((ConstraintLayout) rootView, epoxyRelated);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
