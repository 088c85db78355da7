/*
 * Builds the holder of one report card by looking up both text views by id, and throws at once
 * when either is absent. inflate never lets the inflater attach the view; it adds the root itself
 * when asked, so attachToParent needs a non-null parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenravel.fast.R;

import util.CoroutineLauncher;

/**
 * Holds the views of R.layout.item_booster_report: one card of the booster report list.
 */
public final class BoosterReportBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView text;

  public final TextView btnText;

  public BoosterReportBinding(ConstraintLayout rootView, TextView text, TextView btnText) {
    this.root = rootView;
    this.text = text;
    this.btnText = btnText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static BoosterReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BoosterReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booster_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing leaves the block and is reported below.
    int id;
    missingId: {
      id = R.id.item_text;
      TextView text = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.item_btn_text;
      TextView btnText = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (btnText == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws.
      return new BoosterReportBinding((ConstraintLayout) root, text, btnText);
    }
    // id still holds the lookup that failed, so when only the button text is missing the message
    // names the item_btn_text resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
