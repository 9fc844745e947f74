/*
 * View binding for the login layout: inflate builds the tree from activity_login and optionally
 * attaches it to a parent. bind then resolves eleven child views by id in a fixed order and hands
 * them with the root to the constructor. Every lookup is required: the first one that finds
 * nothing stops the sequence, and bind throws NullPointerException naming that resource. The root
 * is cast to RelativeLayout, so binding a different root type fails with ClassCastException.
 */
package com.tortarel.justerp.overseas.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.tortarel.justerp.overseas.login.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A plain CheckBox, unlike checkPrivacy below, which is a MaterialCheckBox; bind's lookup is
   * generic, so each field's declared type must match the layout's view or the assignment fails
   * with ClassCastException.
   */
  @NonNull
  public final CheckBox changeOff;

  @NonNull
  public final MaterialCheckBox checkPrivacy;

  @NonNull
  public final ImageView editServer;

  @NonNull
  public final TextView language;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText loginName;

  @NonNull
  public final EditText loginPwd;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final TextView register;

  /**
   * A ViewStub placeholder. Once inflated, it replaces itself in the tree, so this reference then
   * points at a view that is no longer attached.
   */
  @NonNull
  public final ViewStub stubServer;

  /**
   * Stores the views as given without checks; bind is the path that guarantees each one was found.
   */
  public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox changeOff,
      @NonNull MaterialCheckBox checkPrivacy, @NonNull ImageView editServer,
      @NonNull TextView language, @NonNull TextView login, @NonNull EditText loginName,
      @NonNull EditText loginPwd, @NonNull TextView loginTitle, @NonNull TextView protocol,
      @NonNull TextView register, @NonNull ViewStub stubServer) {
    this.rootView = rootView;
    this.changeOff = changeOff;
    this.checkPrivacy = checkPrivacy;
    this.editServer = editServer;
    this.language = language;
    this.login = login;
    this.loginName = loginName;
    this.loginPwd = loginPwd;
    this.loginTitle = loginTitle;
    this.protocol = protocol;
    this.register = register;
    this.stubServer = stubServer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent still supplies layout params, then added by hand. A
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Example: if check_privacy is absent, id holds R.id.check_privacy when the break fires, so
      // the message names that resource and the later ids are never looked up.
      id = R.id.changeOff;
      CheckBox changeOff = ViewBindings.findChildViewById(rootView, id);
      if (changeOff == null) {
        break missingId;
      }

      id = R.id.check_privacy;
      MaterialCheckBox checkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacy == null) {
        break missingId;
      }

      id = R.id.edit_server;
      ImageView editServer = ViewBindings.findChildViewById(rootView, id);
      if (editServer == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginName;
      EditText loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.loginPwd;
      EditText loginPwd = ViewBindings.findChildViewById(rootView, id);
      if (loginPwd == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.stubServer;
      // findChildViewById only searches under rootView, so every id here must belong to a
      // descendant of the bound root.
      ViewStub stubServer = ViewBindings.findChildViewById(rootView, id);
      if (stubServer == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, changeOff, checkPrivacy,
          editServer, language, login, loginName, loginPwd, loginTitle, protocol, register,
          stubServer);
    }
    // Reached only after a break; id is the lookup that failed, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
