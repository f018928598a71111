/*
 * Binds the bluetooth_device_list layout to seven fields under its LinearLayout root. Six of the
 * fields come from ID lookups. linearLayout is the root view itself, taken without a lookup.
 * inflate passes the new root to bind. bind returns an instance only when every lookup succeeds,
 * and otherwise throws a NullPointerException naming the first ID it could not find.
 */
package com.valtelin.keikopos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtelin.keikopos.R;

public final class BluetoothDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTest;

  /**
   * The same object as the root returned by getRoot, not a child view.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView testReslut;

  @NonNull
  public final TextView textView;

  @NonNull
  public final EditText txtAddress;

  @NonNull
  public final EditText txtDevice;

  private BluetoothDeviceListBinding(@NonNull LinearLayout rootView, @NonNull Button btnTest,
      @NonNull LinearLayout linearLayout, @NonNull ListView listView, @NonNull TextView testReslut,
      @NonNull TextView textView, @NonNull EditText txtAddress, @NonNull EditText txtDevice) {
    this.rootView = rootView;
    this.btnTest = btnTest;
    this.linearLayout = linearLayout;
    this.listView = listView;
    this.testReslut = testReslut;
    this.textView = textView;
    this.txtAddress = txtAddress;
    this.txtDevice = txtDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root, not the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.bluetooth_device_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.btnTest;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      // No lookup happens here, so id stays at R.id.btnTest and this step cannot break. If the
      // root is not a LinearLayout, the cast throws ClassCastException at this point, before
      // listView is searched.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // If this lookup fails, the message names testReslut, because id was set just before the
      // search.
      id = R.id.testReslut;
      TextView testReslut = ViewBindings.findChildViewById(rootView, id);
      if (testReslut == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      EditText txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtDevice;
      EditText txtDevice = ViewBindings.findChildViewById(rootView, id);
      if (txtDevice == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as linearLayout, so both fields refer to
      // one view.
      return new BluetoothDeviceListBinding((LinearLayout) rootView, btnTest, linearLayout, listView,
          testReslut, textView, txtAddress, txtDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
