/*
 * Inflates the booster report layout and exposes its banner container, back button, native
 * container and list. inflate looks up six children in a fixed order and breaks out of the labeled
 * block at the first null, so the thrown exception names that ID; otherwise it constructs the
 * binding. Two of the checked views, the success icon and the toolbar, must be present but are not
 * kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.fast.R;

import androidx.viewbinding.ViewBinding;
import util.CoroutineLauncher;

public final class ActivityBoosterReportBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final FrameLayout bannerView;

  public final ImageView backButton;

  public final FrameLayout nativeView;

  public final RecyclerView recyclerView;

  public ActivityBoosterReportBinding(ConstraintLayout rootView, FrameLayout bannerView,
      ImageView backButton, FrameLayout nativeView, RecyclerView recyclerView) {
    this.root = rootView;
    this.bannerView = bannerView;
    this.backButton = backButton;
    this.nativeView = nativeView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityBoosterReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, parent.addView throws a NullPointerException
   * before any lookup runs, not the missing-view message.
   */
  public static ActivityBoosterReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_booster_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing leaves the block and is reported below.
    int id;
    missingId: {
      // bannerView and nativeView are cast to FrameLayout, so a layout that gives these IDs to
      // another view type throws ClassCastException at the cast.
      id = R.id.bannerView;
      FrameLayout bannerView = (FrameLayout) CoroutineLauncher.findChildViewById(root, id);
      if (bannerView == null) {
        break missingId;
      }

      // icon_successful is checked between bannerView and iv_back, so a layout missing both the
      // icon and the back button reports icon_successful.
      id = R.id.icon_successful;
      ImageView iconSuccessful = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (iconSuccessful == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.nativeView;
      FrameLayout nativeView = (FrameLayout) CoroutineLauncher.findChildViewById(root, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) CoroutineLauncher.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // The binding holds four views plus the root. The arguments must follow the constructor's
      // parameter order: bannerView, backButton, nativeView, recyclerView.
      return new ActivityBoosterReportBinding((ConstraintLayout) root, bannerView, backButton,
          nativeView, recyclerView);
    }
    // The message is the fixed prefix followed by the package:type/entry name of the missing ID.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
