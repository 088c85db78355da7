/*
 * Binds a stop-confirmation dialog layout and exposes its cancel and yes buttons. inflate creates
 * and optionally attaches the tree, then passes the root to bind, which can also wrap an existing
 * view. bind checks four IDs in a fixed order. The first missing one causes a NullPointerException
 * naming it, so a returned binding always has both buttons.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.fenravel.fast.R;

import util.CoroutineLauncher;
import androidx.viewbinding.ViewBinding;

public final class DialogStopBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final ShapeTextView tvYes;

  /**
   * No checks happen here; bind ensures both buttons were found under rootView before calling.
   */
  public DialogStopBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeTextView tvCancel, @NonNull ShapeTextView tvYes) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only supplies layout params; the addView below is the single attach.
    View root = inflater.inflate(R.layout.dialog_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ShapeConstraintLayout; otherwise the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static DialogStopBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      ShapeTextView tvCancel = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // tv_content and whiteView must exist for bind to succeed, though neither is stored.
      id = R.id.tv_content;
      TextView tvContent = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      ShapeTextView tvYes = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      id = R.id.whiteView;
      ShapeView whiteView = CoroutineLauncher.findChildViewById(rootView, id);
      if (whiteView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new DialogStopBinding((ShapeConstraintLayout) rootView, tvCancel, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tv_yes leaves id at R.id.tv_yes, and the message ends with
    // "id/tv_yes".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
