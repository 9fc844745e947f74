/*
 * View binding for the activity_base_list layout, whose root is a LinearLayout and which exposes
 * no child views. Both inflate overloads inflate the layout unattached, add it to the parent if
 * asked, and then wrap the root through bind.
 */
package com.tortarel.justerp.app.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortarel.justerp.app.baseui.R;

public final class ActivityBaseListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityBaseListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added afterwards. This way bind gets the
    // layout root itself, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_base_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseListBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException, and a root that is not a LinearLayout fails the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBaseListBinding((LinearLayout) rootView);
  }
}
