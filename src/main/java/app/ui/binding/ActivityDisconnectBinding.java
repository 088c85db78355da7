/*
 * Inflates the disconnect report layout and binds the views a caller works with: banner and native
 * containers, four ShapeView panels, the back button, the rating bar and two text fields. inflate
 * walks twenty IDs in a fixed order and breaks out at the first null lookup to throw with that
 * ID's name. Only when all twenty resolve does it build the binding. Ten of the looked-up views
 * must exist but are not stored: the four icons, the rate panel, the top panel, the toolbar and
 * the duration, traffic and rate labels.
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

import androidx.viewbinding.ViewBinding;
import util.CoroutineLauncher;

public final class ActivityDisconnectBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final FrameLayout bannerView;

  public final ShapeView gameView;

  public final ImageView backButton;

  public final ShapeView locationView;

  public final FrameLayout nativeView;

  public final ShapeView netView;

  /**
   * Filled from the view with ID ratingbar, a RotationRatingBar from the rating bar library.
   */
  public final RotationRatingBar ratingBar;

  public final ShapeView securityView;

  /**
   * Bound to tv_duration, not to the view with ID duration, which inflate only checks for
   * presence.
   */
  public final TextView durationText;

  /**
   * Likewise bound to tv_traffic; the view with ID traffic is required but not kept.
   */
  public final TextView trafficText;

  /**
   * The parameter order differs from the lookup order in inflate, so the call at the end of
   * inflate must pass views in this declared order. Because several parameters share a type, a
   * swap would still compile.
   */
  public ActivityDisconnectBinding(ConstraintLayout rootView, FrameLayout bannerView,
      ShapeView gameView, ImageView backButton, ShapeView locationView, FrameLayout nativeView,
      ShapeView netView, RotationRatingBar ratingBar, ShapeView securityView,
      TextView durationText, TextView trafficText) {
    this.root = rootView;
    this.bannerView = bannerView;
    this.gameView = gameView;
    this.backButton = backButton;
    this.locationView = locationView;
    this.nativeView = nativeView;
    this.netView = netView;
    this.ratingBar = ratingBar;
    this.securityView = securityView;
    this.durationText = durationText;
    this.trafficText = trafficText;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityDisconnectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater is given false either way,
   * so the tree is added at most once, here.
   */
  public static ActivityDisconnectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing leaves the block and is reported below.
    int id;
    // Lookups run alphabetically by ID name. When several views are missing, the first in this
    // sequence is reported; for example, duration is reported before traffic.
    missingId: {
      id = R.id.bannerView;
      FrameLayout bannerView = (FrameLayout) CoroutineLauncher.findChildViewById(root, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.gameView;
      ShapeView gameView = (ShapeView) CoroutineLauncher.findChildViewById(root, id);
      if (gameView == null) {
        break missingId;
      }

      // ic_report_game and ic_report_security are cast to LottieAnimationView, while the location
      // and net icons are cast to ImageView. The layout must use matching types, or the cast
      // throws ClassCastException instead of the missing-view message.
      id = R.id.ic_report_game;
      LottieAnimationView icReportGame =
          (LottieAnimationView) CoroutineLauncher.findChildViewById(root, id);
      if (icReportGame == null) {
        break missingId;
      }

      id = R.id.ic_report_location;
      ImageView icReportLocation = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (icReportLocation == null) {
        break missingId;
      }

      id = R.id.ic_report_net;
      ImageView icReportNet = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (icReportNet == null) {
        break missingId;
      }

      id = R.id.ic_report_security;
      LottieAnimationView icReportSecurity =
          (LottieAnimationView) CoroutineLauncher.findChildViewById(root, id);
      if (icReportSecurity == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.locationView;
      ShapeView locationView = (ShapeView) CoroutineLauncher.findChildViewById(root, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.nativeView;
      FrameLayout nativeView = (FrameLayout) CoroutineLauncher.findChildViewById(root, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.netView;
      ShapeView netView = (ShapeView) CoroutineLauncher.findChildViewById(root, id);
      if (netView == null) {
        break missingId;
      }

      // rateView and the ratingbar after it must both be present, but only the rating bar is
      // passed to the binding.
      id = R.id.rateView;
      ShapeView rateView = (ShapeView) CoroutineLauncher.findChildViewById(root, id);
      if (rateView == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      RotationRatingBar ratingbar =
          (RotationRatingBar) CoroutineLauncher.findChildViewById(root, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.securityView;
      ShapeView securityView = (ShapeView) CoroutineLauncher.findChildViewById(root, id);
      if (securityView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topView;
      ShapeView topView = (ShapeView) CoroutineLauncher.findChildViewById(root, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.traffic;
      TextView traffic = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (traffic == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_traffic;
      TextView tvTraffic = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (tvTraffic == null) {
        break missingId;
      }

      // Of the twenty checked views, ten are passed here together with the root; the other ten
      // only decide whether construction happens at all.
      return new ActivityDisconnectBinding((ConstraintLayout) root, bannerView, gameView,
          backButton, locationView, nativeView, netView, ratingbar, securityView, tvDuration,
          tvTraffic);
    }
    // The ID left in id by the failed step is turned into its full resource name for the exception
    // text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
