/*
 * Binds the genre item layout, whose root is a RelativeLayout holding one required TextView.
 * inflate creates the view tree and passes it to bind, which looks up titleGenre once and stores
 * it for direct field access.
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

public final class ItemGenreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleGenre;

  private ItemGenreBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleGenre) {
    this.rootView = rootView;
    this.titleGenre = titleGenre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; parent only supplies layout parameters, and an attach
    // request adds the view explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.title_genre;
      TextView titleGenre = rootView.findViewById(id);
      if (titleGenre == null) {
        break missingId;
      }

      return new ItemGenreBinding((RelativeLayout) rootView, titleGenre);
    }
    // Reached only through the break, with id still holding R.id.title_genre, whose resource name
    // is appended to the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
