/*
 * Inflates the fail screen layout and binds its back button and two ShapeTextView buttons. inflate
 * checks six IDs in order (fail, iv_back, title, toolbar, tv_server, tv_try) and throws naming the
 * first one that is absent. The fail image, the title and the toolbar must exist but are not
 * stored. Instances made directly through the constructor skip these checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.view.ShapeTextView;
import com.fenravel.fast.R;

import androidx.viewbinding.ViewBinding;
import util.CoroutineLauncher;

public final class ActivityFailBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView backButton;

  /**
   * Bound from the view with ID tv_server.
   */
  public final ShapeTextView serverButton;

  /**
   * Bound from tv_try, the last ID checked, so its absence is reported only when all five earlier
   * views are present.
   */
  public final ShapeTextView tryButton;

  public ActivityFailBinding(ConstraintLayout rootView, ImageView backButton,
      ShapeTextView serverButton, ShapeTextView tryButton) {
    this.root = rootView;
    this.backButton = backButton;
    this.serverButton = serverButton;
    this.tryButton = tryButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no layout params from a parent and no attaching.
   */
  public static ActivityFailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or parent.addView throws before any lookup
   * runs.
   */
  public static ActivityFailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing leaves the block and is reported below.
    int id;
    missingId: {
      // The fail image is checked first but dropped after the check; only its presence matters.
      id = R.id.fail;
      ImageView fail = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (fail == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_server;
      ShapeTextView serverButton = (ShapeTextView) CoroutineLauncher.findChildViewById(root, id);
      if (serverButton == null) {
        break missingId;
      }

      id = R.id.tv_try;
      ShapeTextView tryButton = (ShapeTextView) CoroutineLauncher.findChildViewById(root, id);
      if (tryButton == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout for this cast to succeed.
      return new ActivityFailBinding((ConstraintLayout) root, backButton, serverButton,
          tryButton);
    }
    // Builds the message from the ID of the first failed lookup. For example, a layout without
    // tv_try yields the prefix followed by that ID's full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
