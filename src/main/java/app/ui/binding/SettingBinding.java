/*
 * Inflates the settings layout, whose root is a LinearLayout. It exposes the back button and four
 * LinearLayout rows for about, Q&A, rate and share. inflate resolves iv_back, the four layout ids
 * and the toolbar, in that order. The toolbar must exist but gets no field. The first missing id
 * aborts the build with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.fenravel.fast.R;

public final class SettingBinding implements androidx.viewbinding.ViewBinding {

  /**
   * A LinearLayout rather than the ConstraintLayout used by the other bindings here, so
   * activity_setting's top element must be a LinearLayout or the cast in inflate fails.
   */
  public final LinearLayout rootView;

  public final ImageView ivBack;

  public final LinearLayout layoutAbout;

  public final LinearLayout layoutQa;

  public final LinearLayout layoutRate;

  public final LinearLayout layoutShare;

  /**
   * Four arguments share the LinearLayout type and are assigned by position, so the order about,
   * Qa, rate, share must be kept at every call.
   */
  public SettingBinding(
      LinearLayout rootView,
      ImageView ivBack,
      LinearLayout layoutAbout,
      LinearLayout layoutQa,
      LinearLayout layoutRate,
      LinearLayout layoutShare) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutAbout = layoutAbout;
    this.layoutQa = layoutQa;
    this.layoutRate = layoutRate;
    this.layoutShare = layoutShare;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SettingBinding inflate(LayoutInflater inflater) {
    // Null parent and no attachment; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static SettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout root. Attachment then depends only
    // on attachToParent and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) util.CoroutineLauncher.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      // The four rows are checked in the order about, Qa, rate, share, which matches the
      // constructor's parameter order.
      id = R.id.layoutAbout;
      LinearLayout layoutAbout = (LinearLayout) util.CoroutineLauncher.findChildViewById(root, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layoutQa;
      LinearLayout layoutQa = (LinearLayout) util.CoroutineLauncher.findChildViewById(root, id);
      if (layoutQa == null) {
        break missingId;
      }

      id = R.id.layoutRate;
      LinearLayout layoutRate = (LinearLayout) util.CoroutineLauncher.findChildViewById(root, id);
      if (layoutRate == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayout layoutShare = (LinearLayout) util.CoroutineLauncher.findChildViewById(root, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) util.CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all six lookups found a view.
      return new SettingBinding((LinearLayout) root, ivBack, layoutAbout, layoutQa, layoutRate,
          layoutShare);
    }
    // If only layoutRate is absent, the checks for iv_back, layoutAbout and layoutQa pass. id is
    // then R.id.layoutRate, and the message names it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
