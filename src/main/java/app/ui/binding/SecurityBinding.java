/*
 * Inflates the security layout and exposes its Lottie animation view and back button next to the
 * root. inflate checks the animation view, the back button and the toolbar, in that order. The
 * first one not found produces a NullPointerException naming its id. The toolbar must exist but
 * gets no field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fenravel.fast.R;

public final class SecurityBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final ImageView ivBack;

  public SecurityBinding(
      ConstraintLayout rootView,
      LottieAnimationView animationView,
      ImageView ivBack) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.ivBack = ivBack;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SecurityBinding inflate(LayoutInflater inflater) {
    // Omits the parent, so the result is detached and the root's layout_* attributes are not
    // applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  public static SecurityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching by hand after inflation keeps root pointing at the layout's own top view; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) util.CoroutineLauncher.findChildViewById(root, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) util.CoroutineLauncher.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) util.CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // A top element other than ConstraintLayout fails this cast with ClassCastException, after
      // every id check has already passed.
      return new SecurityBinding((ConstraintLayout) root, animationView, ivBack);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
