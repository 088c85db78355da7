/*
 * Inflates the launch layout and exposes one child, animView, alongside the ConstraintLayout root.
 * inflate requires animView and then the app content text, icon and name to exist, in that order,
 * and throws naming the first absent ID. The three app views are checked but not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenravel.fast.R;

import androidx.viewbinding.ViewBinding;
import util.CoroutineLauncher;

public final class ActivityLaunchBinding implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * Held as a plain View, so the layout may give animView any view type.
   */
  public final View animView;

  public ActivityLaunchBinding(ConstraintLayout rootView, View animView) {
    this.root = rootView;
    this.animView = animView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  public static ActivityLaunchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLaunchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.animView;
      // There is no cast here, unlike the other lookups, so this step can only fail on absence,
      // not on type.
      View animView = CoroutineLauncher.findChildViewById(root, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.appContent;
      TextView appContent = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (appContent == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ImageView appIcon = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (appName == null) {
        break missingId;
      }

      // Only animView and the root reach the binding.
      return new ActivityLaunchBinding((ConstraintLayout) root, animView);
    }
    // id names the step that broke out, and it is resolved to its full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
