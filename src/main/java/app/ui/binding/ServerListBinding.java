/*
 * Inflates the server list layout and exposes its ad container, back button, Lottie loading view
 * and RecyclerView. inflate looks up six ids in this order: adView, bg, iv_back, loadingView,
 * recycler_view, toolbar. bg and toolbar are required but not stored. The first null result ends
 * the chain in a NullPointerException with that id's resource name, and the root must be a
 * ConstraintLayout for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeView;
import com.fenravel.fast.R;

public final class ServerListBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout rootView;

  public final FrameLayout adView;

  public final ImageView ivBack;

  public final LottieAnimationView loadingView;

  /**
   * Filled from id recycler_view. This class sets neither an adapter nor a layout manager on it.
   */
  public final RecyclerView recyclerView;

  public ServerListBinding(
      ConstraintLayout rootView,
      FrameLayout adView,
      ImageView ivBack,
      LottieAnimationView loadingView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adView = adView;
    this.ivBack = ivBack;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ServerListBinding inflate(LayoutInflater inflater) {
    // No parent and no attachment; the returned root still has to be placed by the caller.
    return inflate(inflater, null, false);
  }

  public static ServerListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, then added by hand below when asked; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.activity_serverlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      id = R.id.adView;
      FrameLayout adView = (FrameLayout) util.CoroutineLauncher.findChildViewById(root, id);
      if (adView == null) {
        break missingId;
      }

      // bg must exist even though the binding keeps no field for it; the same applies to toolbar
      // below.
      id = R.id.bg;
      ShapeView bg = (ShapeView) util.CoroutineLauncher.findChildViewById(root, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) util.CoroutineLauncher.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = (LottieAnimationView) util.CoroutineLauncher.findChildViewById(root, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) util.CoroutineLauncher.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) util.CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ServerListBinding((ConstraintLayout) root, adView, ivBack, loadingView,
          recyclerView);
    }
    // id holds the id that failed. For example, it is R.id.loadingView if adView, bg and iv_back
    // were found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
