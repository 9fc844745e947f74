/*
 * A view binding for a top navigation bar. bind finds the back, menu and title children under a
 * RelativeLayout root and wraps them, and getRoot returns that root.
 */
package com.tortarel.justerp.app.basesys.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortarel.justerp.app.basesys.R;

public final class TopNavViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView topBack;

  @NonNull
  public final ImageView topMenu;

  @NonNull
  public final TextView topTitle;

  public TopNavViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView topBack,
      @NonNull ImageView topMenu, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.topBack = topBack;
    this.topMenu = topMenu;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopNavViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each null check, so a break leaves the id of the missing child for the
    // error below.
    missingId: {
      id = R.id.top_back;
      ImageView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.top_menu;
      ImageView topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other view makes this cast throw
      // ClassCastException.
      return new TopNavViewBinding((RelativeLayout) rootView, topBack, topMenu, topTitle);
    }
    // This line is reached only when a lookup returned null. getResourceName turns the id into a
    // readable name, such as one ending in "id/top_menu" when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
