/*
 * Inflates the Q&A layout and exposes its ad container, back button and Q&A text as public final
 * fields. The inflater never attaches the view itself; the root is added to the parent afterwards
 * when asked. Five ids are then looked up in order, and the first one not found ends the build in
 * a NullPointerException that names it. The bg and toolbar views must exist for this check but get
 * no field.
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

import com.hjq.shape.view.ShapeView;
import com.fenravel.fast.R;

public final class QaBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout rootView;

  public final FrameLayout adView;

  public final ImageView ivBack;

  public final TextView tvQa;

  public QaBinding(
      ConstraintLayout rootView,
      FrameLayout adView,
      ImageView ivBack,
      TextView tvQa) {
    this.rootView = rootView;
    this.adView = adView;
    this.ivBack = ivBack;
    this.tvQa = tvQa;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static QaBinding inflate(LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller is responsible for placing
    // getRoot() in a view hierarchy.
    return inflate(inflater, null, false);
  }

  public static QaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and parent null, addView below throws a NullPointerException before
    // any lookup runs.
    View root = inflater.inflate(R.layout.activity_qa, parent, false);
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

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) util.CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_qa;
      TextView tvQa = (TextView) util.CoroutineLauncher.findChildViewById(root, id);
      if (tvQa == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new QaBinding((ConstraintLayout) root, adView, ivBack, tvQa);
    }
    // id is reassigned just before each lookup, so it names exactly the view that was missing. For
    // example, it is bg if adView was found but bg was not.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
