/*
 * Inflates the security report layout and keeps ten of its views: two ad containers, the back
 * button, six texts and a ShapeTextView. inflate resolves twenty-one ids in a fixed order. The
 * texts connection, ip, mac, security, signal, wifi_ssid, title and tv1 must exist but are dropped
 * after the check, and so are the toolbar, topView and wifiView. A null lookup ends the chain with
 * a NullPointerException carrying that id's resource name. A binding is therefore built only for a
 * layout that contains all twenty-one views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.fenravel.fast.R;

public final class SecurityReportBinding implements androidx.viewbinding.ViewBinding {

  /**
   * Always the inflated root cast to ConstraintLayout; getRoot() returns it unchanged.
   */
  public final ConstraintLayout rootView;

  public final FrameLayout bannerView;

  public final ImageView ivBack;

  public final FrameLayout nativeView;

  /**
   * Comes from tv_connection. A separate connection view is checked but not kept, and the same
   * split holds for ip, mac, security and signal, where the tv_ variant is stored.
   */
  public final TextView tvConnection;

  public final TextView tvIp;

  public final TextView tvMac;

  public final TextView tvSecurity;

  public final TextView tvSignal;

  public final TextView tvSsid;

  /**
   * Typed as ShapeTextView, so the tv_test element must be that class or a subclass, or the cast
   * in inflate throws.
   */
  public final ShapeTextView tvTest;

  /**
   * Six arguments share the TextView type and are assigned by position. Their order must match the
   * field order; a swap compiles but binds the wrong text.
   */
  public SecurityReportBinding(
      ConstraintLayout rootView,
      FrameLayout bannerView,
      ImageView ivBack,
      FrameLayout nativeView,
      TextView tvConnection,
      TextView tvIp,
      TextView tvMac,
      TextView tvSecurity,
      TextView tvSignal,
      TextView tvSsid,
      ShapeTextView tvTest) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.ivBack = ivBack;
    this.nativeView = nativeView;
    this.tvConnection = tvConnection;
    this.tvIp = tvIp;
    this.tvMac = tvMac;
    this.tvSecurity = tvSecurity;
    this.tvSignal = tvSignal;
    this.tvSsid = tvSsid;
    this.tvTest = tvTest;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SecurityReportBinding inflate(LayoutInflater inflater) {
    // Detached inflation with a null parent; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  public static SecurityReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent only decides whether parent.addView runs. The inflater itself never attaches,
    // so root is always the layout root.
    View root = inflater.inflate(R.layout.activity_security_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      id = R.id.bannerView;
      FrameLayout bannerView = (FrameLayout) util.CoroutineLauncher.findChildViewById(root, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.connection;
      TextView connection = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (connection == null) {
        break missingId;
      }

      id = R.id.ip;
      TextView ip = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (ip == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) util.CoroutineLauncher.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mac;
      TextView mac = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (mac == null) {
        break missingId;
      }

      id = R.id.nativeView;
      FrameLayout nativeView = (FrameLayout) util.CoroutineLauncher.findChildViewById(root, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.security;
      TextView security = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.signal;
      TextView signal = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (signal == null) {
        break missingId;
      }

      // title and tv1 must exist even though no field holds them.
      id = R.id.title;
      TextView title = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) util.CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topView;
      ShapeView topView = (ShapeView) util.CoroutineLauncher.findChildViewById(root, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_connection;
      TextView tvConnection = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvConnection == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_security;
      TextView tvSecurity = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvSecurity == null) {
        break missingId;
      }

      id = R.id.tv_signal;
      TextView tvSignal = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvSignal == null) {
        break missingId;
      }

      // tv_ssid and wifi_ssid are separate ids and both are required; only tv_ssid is stored.
      id = R.id.tv_ssid;
      TextView tvSsid = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvSsid == null) {
        break missingId;
      }

      id = R.id.tv_test;
      ShapeTextView tvTest = (ShapeTextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.wifi_ssid;
      TextView wifiSsid = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (wifiSsid == null) {
        break missingId;
      }

      id = R.id.wifiView;
      ShapeView wifiView = (ShapeView) util.CoroutineLauncher.findChildViewById(root, id);
      if (wifiView == null) {
        break missingId;
      }

      // Runs only if all twenty-one checks passed; the last view checked is wifiView.
      return new SecurityReportBinding((ConstraintLayout) root, bannerView, ivBack,
          nativeView, tvConnection, tvIp, tvMac, tvSecurity, tvSignal, tvSsid, tvTest);
    }
    // If ip is missing while bannerView and connection are found, id equals R.id.ip and the
    // message ends with that resource name. Later views are never looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
