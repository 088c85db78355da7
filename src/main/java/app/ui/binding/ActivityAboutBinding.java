/*
 * Inflates the about screen layout and wraps its views in a holder with direct field access, so
 * callers avoid repeated lookups. The static inflate overloads build the view tree, look up each
 * required child by ID in a fixed order, and either construct the binding from the found views or
 * throw, naming the first absent ID. The constructor only stores references and checks nothing, so
 * an instance built outside inflate carries no guarantee that its views are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hjq.shape.view.ShapeTextView;
import com.fenravel.fast.R;

import androidx.viewbinding.ViewBinding;
import util.CoroutineLauncher;

public final class ActivityAboutBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView backButton;

  public final LinearLayout privacyLayout;

  public final TextView version;

  public final ShapeTextView update;

  public ActivityAboutBinding(LinearLayout rootView, ImageView backButton,
      LinearLayout privacyLayout, TextView version, ShapeTextView update) {
    this.root = rootView;
    this.backButton = backButton;
    this.privacyLayout = privacyLayout;
    this.version = version;
    this.update = update;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Convenience form with no parent and no attaching, so the root gets no layout params from a
   * container.
   */
  public static ActivityAboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it. The
   * inflater itself is always told not to attach, so the tree is added at most once, here.
   */
  public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing leaves the block and is reported below.
    int id;
    // Lookup order decides which ID appears in the error: if both iv_back and toolbar are absent,
    // iv_back is reported. If a view of another type holds one of these IDs, the cast throws
    // ClassCastException instead of the missing-view message.
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.layoutPrivacy;
      LinearLayout privacyLayout = (LinearLayout) CoroutineLauncher.findChildViewById(root, id);
      if (privacyLayout == null) {
        break missingId;
      }

      // The toolbar must exist for inflation to succeed, but no field keeps a reference to it.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView version = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.updateTv;
      ShapeTextView update = (ShapeTextView) CoroutineLauncher.findChildViewById(root, id);
      if (update == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) root, backButton, privacyLayout, version,
          update);
    }
    // id still holds the ID from the failed step, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
