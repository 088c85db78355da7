/*
 * Binds a rating dialog layout and exposes its root and rating bar. inflate creates the tree,
 * optionally attaches it, and hands the root to bind. bind makes a single required lookup. If that
 * lookup fails, it throws a NullPointerException naming the ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.fenravel.fast.R;
import com.willy.ratingbar.RotationRatingBar;

import util.CoroutineLauncher;
import androidx.viewbinding.ViewBinding;

public final class DialogRateBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final RotationRatingBar ratingBar;

  /**
   * Stores both references as given; bind is the path that checks the rating bar exists.
   */
  public DialogRateBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull RotationRatingBar ratingBar) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens once, in the addView below.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout root must be a ShapeConstraintLayout or the cast below throws ClassCastException.
   */
  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The layout ID is ratingbar while the field is ratingBar; lookups use the ID, so only the
      // layout's spelling matters here.
      id = R.id.ratingbar;
      RotationRatingBar ratingBar = CoroutineLauncher.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      return new DialogRateBinding((ShapeConstraintLayout) rootView, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With only one lookup, the message always names ratingbar when this line is reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
