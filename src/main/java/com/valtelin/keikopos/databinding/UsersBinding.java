/*
 * Gives typed access to the views of the users layout, including a list view, a level drop-down,
 * and text fields each wrapped in an input layout. inflate creates the layout and passes its root
 * to bind. bind checks 13 children one by one and constructs the binding only when none is
 * missing. Otherwise it throws, naming the first missing id. All fields are final and set once, so
 * a binding always reflects the views found at bind time.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valtelin.keikopos.R;

public final class UsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar PBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSync;

  /**
   * Typed as AutoCompleteTextView; if the layout held another view type under id cboLevel, the
   * assignment in bind would throw ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final AutoCompleteTextView cboLevel;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextInputLayout tfPassword;

  @NonNull
  public final TextInputLayout tfUserID;

  @NonNull
  public final TextInputLayout tfUserName;

  @NonNull
  public final EditText txtPassword;

  /**
   * Field names drop the underscore of their layout ids: bind finds tfUserID and txtUserID under
   * tfUser_ID and txtUser_ID. Renaming those ids in the layout means changing the lookups, not
   * these fields.
   */
  @NonNull
  public final EditText txtUserID;

  @NonNull
  public final EditText txtUserName;

  private UsersBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar PBar,
      @NonNull Button btnCancel, @NonNull Button btnDelete, @NonNull Button btnSave,
      @NonNull Button btnSync, @NonNull AutoCompleteTextView cboLevel, @NonNull ListView listView,
      @NonNull TextInputLayout tfPassword, @NonNull TextInputLayout tfUserID,
      @NonNull TextInputLayout tfUserName, @NonNull EditText txtPassword,
      @NonNull EditText txtUserID, @NonNull EditText txtUserName) {
    // Stores each view exactly as bind found it; the constructor is private, so bind is the only
    // way to obtain an instance.
    this.rootView = rootView;
    this.PBar = PBar;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnSync = btnSync;
    this.cboLevel = cboLevel;
    this.listView = listView;
    this.tfPassword = tfPassword;
    this.tfUserID = tfUserID;
    this.tfUserName = tfUserName;
    this.txtPassword = txtPassword;
    this.txtUserID = txtUserID;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build the root's layout params, since attachToRoot is false. A
    // true attachToParent then calls addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the listed order, and the first null ends the block. For example, if listView
    // is missing, id holds R.id.listView, and the three input layouts and three edit texts are not
    // searched.
    missingId: {
      id = R.id.PBar;
      ProgressBar PBar = ViewBindings.findChildViewById(rootView, id);
      if (PBar == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.cboLevel;
      AutoCompleteTextView cboLevel = ViewBindings.findChildViewById(rootView, id);
      if (cboLevel == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tfPassword;
      TextInputLayout tfPassword = ViewBindings.findChildViewById(rootView, id);
      if (tfPassword == null) {
        break missingId;
      }

      // The lookup uses the underscore form of the id, while the local variable and field use the
      // name without it.
      id = R.id.tfUser_ID;
      TextInputLayout tfUserID = ViewBindings.findChildViewById(rootView, id);
      if (tfUserID == null) {
        break missingId;
      }

      id = R.id.tfUserName;
      TextInputLayout tfUserName = ViewBindings.findChildViewById(rootView, id);
      if (tfUserName == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtUser_ID;
      EditText txtUserID = ViewBindings.findChildViewById(rootView, id);
      if (txtUserID == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      EditText txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // The root is not looked up by id; it must itself be a LinearLayout, or this cast throws
      // ClassCastException.
      return new UsersBinding((LinearLayout) rootView, PBar, btnCancel, btnDelete, btnSave, btnSync,
          cboLevel, listView, tfPassword, tfUserID, tfUserName, txtPassword, txtUserID, txtUserName);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
