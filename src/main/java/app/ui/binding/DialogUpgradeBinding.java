/*
 * Binds an upgrade-prompt dialog layout and exposes its title, content text and two buttons.
 * inflate creates the tree, optionally attaches it, and forwards the root to bind. bind looks up
 * four IDs in order and keeps all four. The first ID that is missing ends the call with a
 * NullPointerException naming it.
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

public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeTextView tvUpgrade;

  /**
   * Stores the references unchecked; bind is what guarantees each one was found under rootView.
   */
  public DialogUpgradeBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeTextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull ShapeTextView tvUpgrade) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, determines layout params only; the addView below attaches it, so it is
    // added at most once.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout root must be a ShapeConstraintLayout; otherwise the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Order matters only for error reporting: if several views are missing, the message names
      // the earliest in this sequence.
      id = R.id.tv_cancel;
      ShapeTextView tvCancel = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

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

      id = R.id.tv_upgrade;
      ShapeTextView tvUpgrade = CoroutineLauncher.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // Unlike the other dialog bindings here, every looked-up view is kept in a field.
      return new DialogUpgradeBinding((ShapeConstraintLayout) rootView, tvCancel, tvContent, tvTitle,
          tvUpgrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tv_upgrade gives a message ending in "id/tv_upgrade".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
