/*
 * Inflates the speed layout and exposes its back button, the Lottie speedView and three texts for
 * delays, download and upload. inflate resolves nine ids in order. delays, download, toolbar and
 * upload must be present but are not kept, while their tv_ variants are. The first null lookup
 * stops the chain and throws a NullPointerException carrying that id's name. A returned binding
 * therefore holds five non-null child views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fenravel.fast.R;

public final class SpeedBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout rootView;

  public final ImageView ivBack;

  public final LottieAnimationView speedView;

  /**
   * Comes from tv_delays, not delays; both ids must exist in the layout.
   */
  public final TextView tvDelays;

  public final TextView tvDownload;

  public final TextView tvUpload;

  /**
   * Three TextView arguments in a row are assigned by position: delays, then download, then
   * upload. Swapping them compiles but puts each value in the wrong view.
   */
  public SpeedBinding(
      ConstraintLayout rootView,
      ImageView ivBack,
      LottieAnimationView speedView,
      TextView tvDelays,
      TextView tvDownload,
      TextView tvUpload) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.speedView = speedView;
    this.tvDelays = tvDelays;
    this.tvDownload = tvDownload;
    this.tvUpload = tvUpload;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SpeedBinding inflate(LayoutInflater inflater) {
    // Detached inflation with a null parent; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  public static SpeedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here keeps root as the layout's top view for the cast below; the manual
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      id = R.id.delays;
      TextView delays = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (delays == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) util.CoroutineLauncher.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      // The speedView element must be a LottieAnimationView; a different type throws
      // ClassCastException here rather than the missing-id exception.
      id = R.id.speedView;
      LottieAnimationView speedView = (LottieAnimationView) util.CoroutineLauncher.findChildViewById(root, id);
      if (speedView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) util.CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_delays;
      TextView tvDelays = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvDelays == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvUpload == null) {
        break missingId;
      }

      // upload is the last id checked, so the constructor runs only after all nine checks pass.
      id = R.id.upload;
      TextView upload = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (upload == null) {
        break missingId;
      }

      return new SpeedBinding((ConstraintLayout) root, ivBack, speedView, tvDelays,
          tvDownload, tvUpload);
    }
    // If tv_download is missing, the six earlier checks pass and id is R.id.tv_download, whose
    // resource name ends the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
