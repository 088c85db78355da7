/*
 * Binds a guide dialog layout and exposes its root and its animation view. inflate creates the
 * tree, optionally attaches it, and passes the root to bind. bind checks four IDs in order and
 * keeps only the animation view. A missing ID raises a NullPointerException with that ID's
 * resource name, so the binding never comes back partly filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeView;
import com.fenravel.fast.R;

import util.CoroutineLauncher;
import androidx.viewbinding.ViewBinding;

public final class DialogGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Stores references without checks; only bind guarantees lottieView lives under rootView.
   */
  public DialogGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only informs the layout params; the addView below performs the
    // attach, so it happens no more than once.
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; a different root type makes the final cast throw
   * ClassCastException.
   */
  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = CoroutineLauncher.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // tv_content, tv_title and whiteView are required for bind to succeed, but the binding does
      // not keep them.
      id = R.id.tv_content;
      TextView tvContent = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.whiteView;
      ShapeView whiteView = CoroutineLauncher.findChildViewById(rootView, id);
      if (whiteView == null) {
        break missingId;
      }

      // Reached only after all four lookups found their views.
      return new DialogGuideBinding((ConstraintLayout) rootView, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if whiteView is absent, id still equals R.id.whiteView, so the message ends
    // with "id/whiteView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
