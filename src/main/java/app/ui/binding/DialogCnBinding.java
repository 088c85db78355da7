/*
 * Binds a small dialog layout that exposes only its root and its OK button. Inflation is separated
 * from lookup: inflate creates and optionally attaches the view, then hands it to bind. Because of
 * that split, bind can also wrap a view inflated elsewhere. Four IDs must resolve, or bind throws
 * a NullPointerException naming the first one missing.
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
import com.fenravel.fast.R;

import util.CoroutineLauncher;
import androidx.viewbinding.ViewBinding;

public final class DialogCnBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvOk;

  /**
   * Stores both references as given; only bind checks that they exist.
   */
  public DialogCnBinding(@NonNull ShapeConstraintLayout rootView, @NonNull ShapeTextView tvOk) {
    this.rootView = rootView;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCnBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for that parent without attaching it;
    // the addView that follows is the only attach.
    View root = inflater.inflate(R.layout.dialog_cn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attach, so they search the same tree whether or not it was added to a
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the dialog layout's root, a ShapeConstraintLayout, or the cast at the end
   * throws ClassCastException.
   */
  @NonNull
  public static DialogCnBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // tv_content1, tv_content2 and tv_title must exist even though only tv_ok is stored.
      id = R.id.tv_content1;
      TextView tvContent1 = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      ShapeTextView tvOk = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCnBinding((ShapeConstraintLayout) rootView, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tv_ok leaves id set to R.id.tv_ok, and the message ends with
    // "id/tv_ok".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
