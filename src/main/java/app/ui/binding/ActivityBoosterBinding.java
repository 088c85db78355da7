/*
 * Inflates the booster screen layout and returns a holder for its animation view and back button.
 * inflate checks the animation view, the back button and the toolbar in that order, stopping at
 * the first absent one and throwing with its resource name. Only when all three are present does
 * it build the binding around the ConstraintLayout root.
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

import androidx.viewbinding.ViewBinding;
import util.CoroutineLauncher;

public final class ActivityBoosterBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final LottieAnimationView animationView;

  public final ImageView backButton;

  public ActivityBoosterBinding(ConstraintLayout rootView, LottieAnimationView animationView,
      ImageView backButton) {
    this.root = rootView;
    this.animationView = animationView;
    this.backButton = backButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and attachToParent false, so nothing is added to any container.
   */
  public static ActivityBoosterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBoosterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always given attachToParent false. When attaching is requested, it happens
    // in the next step through parent.addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_booster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing leaves the block and is reported below.
    int id;
    missingId: {
      // The animation view is checked first, so when it and the back button are both absent the
      // error names animationView.
      id = R.id.animationView;
      LottieAnimationView animationView =
          (LottieAnimationView) CoroutineLauncher.findChildViewById(root, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      // The toolbar has to be present, though the binding keeps no reference to it.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBoosterBinding((ConstraintLayout) root, animationView, backButton);
    }
    // id still holds the ID of the failed lookup, and it is resolved to its full resource name for
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
