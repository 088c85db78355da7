/*
 * Wraps the speed-report screen layout so callers get typed references to its views instead of
 * looking them up by ID. Both inflate overloads inflate the layout detached, optionally add it to
 * the parent, then look up 25 child IDs in a fixed order. Only 12 of those views, plus the root,
 * are stored in final fields, but every one must be present. The first missing ID ends
 * construction with a NullPointerException that names that ID, so a returned binding always has
 * every field filled.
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

import com.hjq.shape.view.ShapeView;
import com.fenravel.fast.R;

import util.CoroutineLauncher;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and assigned once in the constructor, so a binding always points at the
 * same views for its whole life.
 */
public final class ActivitySpeedReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout nativeView;

  @NonNull
  public final ImageView sp2;

  @NonNull
  public final ImageView sp3;

  @NonNull
  public final ImageView speed2;

  @NonNull
  public final ImageView speed3;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Stores the given references without checking them, so code that calls this directly instead of
   * inflate must supply views that really belong to one inflated tree.
   */
  public ActivitySpeedReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerView, @NonNull ImageView ivBack, @NonNull FrameLayout nativeView,
      @NonNull ImageView sp2, @NonNull ImageView sp3, @NonNull ImageView speed2,
      @NonNull ImageView speed3, @NonNull TextView t2, @NonNull TextView t3,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.ivBack = ivBack;
    this.nativeView = nativeView;
    this.sp2 = sp2;
    this.sp3 = sp3;
    this.speed2 = speed2;
    this.speed3 = speed3;
    this.t2 = t2;
    this.t3 = t3;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // This is the inflated layout root, which inflate has already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySpeedReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and with no layout params
    // taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the parent's type
    // without attaching the view; attaching happens in the next step so the root is never added
    // twice.
    View root = inflater.inflate(R.layout.activity_speed_report, parent, false);
    // When attachToParent is true, parent must be non-null or addView has nothing to be called on.
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before its null check, and success returns from inside the block, so
    // leaving the block only happens through a break on a missing view.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first one
      // in this sequence.
      id = R.id.bannerView;
      FrameLayout bannerView = CoroutineLauncher.findChildViewById(root, id);
      if (bannerView == null) {
        break missingId;
      }

      // This view must exist or inflation fails, even though the binding keeps no reference to it;
      // gameView, icon_game, icon_video, sp1, speed1, speed4, t1, toolbar, tv1, tv4, video_speed
      // and videoView are checked the same way.
      id = R.id.game_speed;
      TextView gameSpeed = CoroutineLauncher.findChildViewById(root, id);
      if (gameSpeed == null) {
        break missingId;
      }

      id = R.id.gameView;
      ShapeView gameView = CoroutineLauncher.findChildViewById(root, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.icon_game;
      ImageView iconGame = CoroutineLauncher.findChildViewById(root, id);
      if (iconGame == null) {
        break missingId;
      }

      id = R.id.icon_video;
      ImageView iconVideo = CoroutineLauncher.findChildViewById(root, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = CoroutineLauncher.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.nativeView;
      FrameLayout nativeView = CoroutineLauncher.findChildViewById(root, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.sp1;
      ImageView sp1 = CoroutineLauncher.findChildViewById(root, id);
      if (sp1 == null) {
        break missingId;
      }

      id = R.id.sp2;
      ImageView sp2 = CoroutineLauncher.findChildViewById(root, id);
      if (sp2 == null) {
        break missingId;
      }

      id = R.id.sp3;
      ImageView sp3 = CoroutineLauncher.findChildViewById(root, id);
      if (sp3 == null) {
        break missingId;
      }

      id = R.id.speed1;
      ImageView speed1 = CoroutineLauncher.findChildViewById(root, id);
      if (speed1 == null) {
        break missingId;
      }

      id = R.id.speed2;
      ImageView speed2 = CoroutineLauncher.findChildViewById(root, id);
      if (speed2 == null) {
        break missingId;
      }

      id = R.id.speed3;
      ImageView speed3 = CoroutineLauncher.findChildViewById(root, id);
      if (speed3 == null) {
        break missingId;
      }

      id = R.id.speed4;
      ImageView speed4 = CoroutineLauncher.findChildViewById(root, id);
      if (speed4 == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = CoroutineLauncher.findChildViewById(root, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = CoroutineLauncher.findChildViewById(root, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = CoroutineLauncher.findChildViewById(root, id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = CoroutineLauncher.findChildViewById(root, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = CoroutineLauncher.findChildViewById(root, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = CoroutineLauncher.findChildViewById(root, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = CoroutineLauncher.findChildViewById(root, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = CoroutineLauncher.findChildViewById(root, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.video_speed;
      TextView videoSpeed = CoroutineLauncher.findChildViewById(root, id);
      if (videoSpeed == null) {
        break missingId;
      }

      id = R.id.videoView;
      ShapeView videoView = CoroutineLauncher.findChildViewById(root, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after every lookup has passed.
      return new ActivitySpeedReportBinding((ConstraintLayout) root, bannerView, ivBack,
          nativeView, sp2, sp3, speed2, speed3, t2, t3, tv2, tv3, tvSpeed);
    }
    // Turns the numeric ID into its full resource name. For example, if tv_speed is absent, id
    // still holds R.id.tv_speed, so the message ends with "id/tv_speed".
    String missingId = root.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a half-populated
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
