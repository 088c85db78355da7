/*
 * Inflates the privacy layout and holds typed references to its close button, agree button and
 * content text. The one-argument inflate passes a null parent and no attachment to the
 * three-argument form. That form inflates the layout, adds the root to the parent only if asked,
 * then looks up each required child in a fixed order. It throws on the first child it does not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.view.ShapeTextView;
import com.fenravel.fast.R;

public final class PrivacyBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout rootView;

  public final ImageView ivClose;

  public final ShapeTextView tvAgree;

  public final TextView tvContent;

  public PrivacyBinding(
      ConstraintLayout rootView,
      ImageView ivClose,
      ShapeTextView tvAgree,
      TextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PrivacyBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_* attributes into LayoutParams,
    // and the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static PrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding the view by hand below keeps root pointing at the layout's own top
    // view; if attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) util.CoroutineLauncher.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      // The title must be present even though the binding keeps no field for it.
      id = R.id.title;
      TextView title = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      ShapeTextView tvAgree = (ShapeTextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvContent == null) {
        break missingId;
      }

      return new PrivacyBinding((ConstraintLayout) root, ivClose, tvAgree, tvContent);
    }
    // id still holds the last id tried. If, say, tv_agree is missing, the message ends with its
    // resource name in the form package:id/tv_agree.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
