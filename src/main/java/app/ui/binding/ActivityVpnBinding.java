/*
 * Wraps the main connection screen layout and exposes typed references to its switch, server,
 * protocol and native-ad views. Inflation is detached, with an optional attach step. It then looks
 * up 14 child IDs in a fixed order and stores 11 of them. A missing ID stops construction with a
 * NullPointerException naming that ID, so a returned instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeView;
import com.fenravel.fast.R;

import util.CoroutineLauncher;
import androidx.viewbinding.ViewBinding;

/**
 * All fields are final and set only by the constructor, so they stay tied to one inflated tree.
 */
public final class ActivityVpnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivServer;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout nativeView;

  @NonNull
  public final ShapeView serverView;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvIkev2;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvTcp;

  @NonNull
  public final TextView tvUdp;

  /**
   * Performs no validation; the inflate method is the path that guarantees every argument was
   * found under the same root.
   */
  public ActivityVpnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivServer,
      @NonNull ImageView ivSetting, @NonNull ImageView ivSwitch,
      @NonNull LottieAnimationView ivView, @NonNull FrameLayout nativeView,
      @NonNull ShapeView serverView, @NonNull TextView tvAuto, @NonNull TextView tvIkev2,
      @NonNull TextView tvServer, @NonNull TextView tvTcp, @NonNull TextView tvUdp) {
    this.rootView = rootView;
    this.ivServer = ivServer;
    this.ivSetting = ivSetting;
    this.ivSwitch = ivSwitch;
    // The animationView field is filled from the ivView parameter, which inflate finds under
    // R.id.ivView; a rename in the layout must keep that ID.
    this.animationView = ivView;
    this.nativeView = nativeView;
    this.serverView = serverView;
    this.tvAuto = tvAuto;
    this.tvIkev2 = tvIkev2;
    this.tvServer = tvServer;
    this.tvTcp = tvTcp;
    this.tvUdp = tvUdp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVpnBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root that has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only shapes the layout params; the explicit addView below does any
    // attaching, so the view is added at most once.
    View root = inflater.inflate(R.layout.activity_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null result from any lookup breaks to the throw below; only the return inside this block
    // leaves normally.
    missingId: {
      id = R.id.iv_server;
      ImageView ivServer = CoroutineLauncher.findChildViewById(root, id);
      if (ivServer == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = CoroutineLauncher.findChildViewById(root, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = CoroutineLauncher.findChildViewById(root, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ivView;
      LottieAnimationView ivView = CoroutineLauncher.findChildViewById(root, id);
      if (ivView == null) {
        break missingId;
      }

      id = R.id.nativeView;
      FrameLayout nativeView = CoroutineLauncher.findChildViewById(root, id);
      if (nativeView == null) {
        break missingId;
      }

      // Required, but not kept in a field; toolbar and tv_title below are checked the same way.
      id = R.id.protocolView;
      ShapeView protocolView = CoroutineLauncher.findChildViewById(root, id);
      if (protocolView == null) {
        break missingId;
      }

      id = R.id.serverView;
      ShapeView serverView = CoroutineLauncher.findChildViewById(root, id);
      if (serverView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = CoroutineLauncher.findChildViewById(root, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_ikev2;
      TextView tvIkev2 = CoroutineLauncher.findChildViewById(root, id);
      if (tvIkev2 == null) {
        break missingId;
      }

      id = R.id.tvServer;
      TextView tvServer = CoroutineLauncher.findChildViewById(root, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_tcp;
      TextView tvTcp = CoroutineLauncher.findChildViewById(root, id);
      if (tvTcp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = CoroutineLauncher.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_udp;
      TextView tvUdp = CoroutineLauncher.findChildViewById(root, id);
      if (tvUdp == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; if it is not, the cast throws
      // ClassCastException even though every lookup succeeded.
      return new ActivityVpnBinding((ConstraintLayout) root, ivServer, ivSetting, ivSwitch,
          ivView, nativeView, serverView, tvAuto, tvIkev2, tvServer, tvTcp, tvUdp);
    }
    // Resolves id, which still holds the failed lookup, to its resource name. For example, a
    // missing tv_udp produces a message ending in "id/tv_udp".
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
