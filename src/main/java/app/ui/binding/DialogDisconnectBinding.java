/*
 * Binds a confirmation dialog layout and exposes its two action buttons. inflate builds the view
 * tree and optionally attaches it. It then passes the root to bind, which can also wrap a view
 * inflated elsewhere. bind requires four IDs in a fixed order and throws a NullPointerException
 * naming the first one missing, so a returned binding always holds both buttons.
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

public final class DialogDisconnectBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvDisconnect;

  @NonNull
  public final ShapeTextView tvLater;

  /**
   * Does not check its arguments; bind is what ensures both buttons exist under rootView.
   */
  public DialogDisconnectBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeTextView tvDisconnect, @NonNull ShapeTextView tvLater) {
    this.rootView = rootView;
    this.tvDisconnect = tvDisconnect;
    this.tvLater = tvLater;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params here; attaching is left to the addView below so
    // it happens at most once.
    View root = inflater.inflate(R.layout.dialog_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ShapeConstraintLayout or the final cast throws ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  public static DialogDisconnectBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Required even though not stored; tv_title is checked the same way.
      id = R.id.tv_content;
      TextView tvContent = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_disconnect;
      ShapeTextView tvDisconnect = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_later;
      ShapeTextView tvLater = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all four lookups returned non-null.
      return new DialogDisconnectBinding((ShapeConstraintLayout) rootView, tvDisconnect, tvLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first ID that failed. For example, a missing
    // tv_later gives a message ending in "id/tv_later".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
