/*
 * Inflates the report layout and holds ten of its child views in public final fields next to the
 * root. Its inflate method looks up twenty ids in a fixed order. Ten of them must exist but are
 * not kept: the four icon views, the toolbar, the rate tile and others. The first lookup that
 * returns null stops the chain, and that id's resource name goes into a NullPointerException. No
 * binding is built from a layout that matches only in part.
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

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeView;
import com.fenravel.fast.R;
import com.willy.ratingbar.RotationRatingBar;

public final class ReportBinding implements androidx.viewbinding.ViewBinding {

  /**
   * The inflated layout root, returned by getRoot(); its type requires activity_report's top
   * element to be a ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  public final FrameLayout bannerView;

  public final ShapeView gameView;

  public final ImageView ivBack;

  public final ShapeView locationView;

  public final FrameLayout nativeView;

  public final ShapeView netView;

  /**
   * Filled from the view with id ratingbar; the field name differs from the id only in letter
   * case.
   */
  public final RotationRatingBar ratingBar;

  public final ShapeView securityView;

  public final TextView tvDownload;

  public final TextView tvUpload;

  /**
   * Arguments are assigned by position, and several share a type: four ShapeView, two FrameLayout
   * and two TextView. Swapping two of the same type compiles but binds the wrong views.
   */
  public ReportBinding(
      ConstraintLayout rootView,
      FrameLayout bannerView,
      ShapeView gameView,
      ImageView ivBack,
      ShapeView locationView,
      FrameLayout nativeView,
      ShapeView netView,
      RotationRatingBar ratingBar,
      ShapeView securityView,
      TextView tvDownload,
      TextView tvUpload) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.gameView = gameView;
    this.ivBack = ivBack;
    this.locationView = locationView;
    this.nativeView = nativeView;
    this.netView = netView;
    this.ratingBar = ratingBar;
    this.securityView = securityView;
    this.tvDownload = tvDownload;
    this.tvUpload = tvUpload;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ReportBinding inflate(LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment, so the result
    // is detached.
    return inflate(inflater, null, false);
  }

  public static ReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root instead of the parent, which the
    // cast and getRoot() rely on. Attachment, if asked for, follows by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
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

      // The download view must exist even though only tv_download is kept; the same holds for
      // upload and tv_upload further on.
      id = R.id.download;
      TextView download = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.gameView;
      ShapeView gameView = (ShapeView) util.CoroutineLauncher.findChildViewById(root, id);
      if (gameView == null) {
        break missingId;
      }

      // The four report icons are checked in the order game, location, net, security. Two are
      // Lottie views and two are plain ImageViews, so a changed element type shows up as a
      // ClassCastException rather than as a missing id.
      id = R.id.ic_report_game;
      LottieAnimationView icReportGame = (LottieAnimationView) util.CoroutineLauncher.findChildViewById(root, id);
      if (icReportGame == null) {
        break missingId;
      }

      id = R.id.ic_report_location;
      ImageView icReportLocation = (ImageView) util.CoroutineLauncher.findChildViewById(root, id);
      if (icReportLocation == null) {
        break missingId;
      }

      id = R.id.ic_report_net;
      ImageView icReportNet = (ImageView) util.CoroutineLauncher.findChildViewById(root, id);
      if (icReportNet == null) {
        break missingId;
      }

      id = R.id.ic_report_security;
      LottieAnimationView icReportSecurity = (LottieAnimationView) util.CoroutineLauncher.findChildViewById(root, id);
      if (icReportSecurity == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) util.CoroutineLauncher.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.locationView;
      ShapeView locationView = (ShapeView) util.CoroutineLauncher.findChildViewById(root, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.nativeView;
      FrameLayout nativeView = (FrameLayout) util.CoroutineLauncher.findChildViewById(root, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.netView;
      ShapeView netView = (ShapeView) util.CoroutineLauncher.findChildViewById(root, id);
      if (netView == null) {
        break missingId;
      }

      id = R.id.rateView;
      ShapeView rateView = (ShapeView) util.CoroutineLauncher.findChildViewById(root, id);
      if (rateView == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      RotationRatingBar ratingbar = (RotationRatingBar) util.CoroutineLauncher.findChildViewById(root, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.securityView;
      ShapeView securityView = (ShapeView) util.CoroutineLauncher.findChildViewById(root, id);
      if (securityView == null) {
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

      id = R.id.tv_download;
      TextView tvDownload = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (upload == null) {
        break missingId;
      }

      // Only reached when all twenty lookups succeed; the argument order follows the constructor,
      // not the lookup order.
      return new ReportBinding((ConstraintLayout) root, bannerView, gameView, ivBack,
          locationView, nativeView, netView, ratingbar, securityView, tvDownload, tvUpload);
    }
    // If gameView is absent while bannerView and download are found, id is R.id.gameView and the
    // message ends with that view's resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
