/*
 * Wraps the load-more item layout, whose LinearLayout root has no child views that bind needs to
 * find, so the binding holds only the root. inflate creates the tree and passes it straight to
 * bind.
 */
package com.android.apps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.apps.R;

public final class ItemLoadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemLoadMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadMoreBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, the only checks are on the root itself: it must be non-null
    // here and a LinearLayout for the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLoadMoreBinding((LinearLayout) rootView);
  }
}
