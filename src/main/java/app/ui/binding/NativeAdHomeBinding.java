/*
 * Binds the home native-ad layout, whose root is a NativeAdView, and exposes the child views that
 * hold the ad's icon, text, action button and media. inflate creates the tree detached, optionally
 * attaches it, then looks up seven IDs in order. Six of those views are kept. A missing ID stops
 * construction with a NullPointerException naming it, so every field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.hjq.shape.view.ShapeTextView;
import com.fenravel.fast.R;

import util.CoroutineLauncher;
import androidx.viewbinding.ViewBinding;

/**
 * Fields are final and set once, so code filling in an ad always writes to the same child views.
 */
public final class NativeAdHomeBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final ShapeTextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final View tranView;

  /**
   * Performs no checks; inflate is the path that ensures each view was found under this root.
   */
  public NativeAdHomeBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull ShapeTextView adCallToAction,
      @NonNull TextView adHeadline, @NonNull MediaView adMedia, @NonNull View tranView) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.tranView = tranView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached ad view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only supplies layout params; attaching happens in the addView below.
    View root = inflater.inflate(R.layout.adview_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id first, so a break always leaves id naming the view that was missing.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = CoroutineLauncher.findChildViewById(root, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = CoroutineLauncher.findChildViewById(root, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      ShapeTextView adCallToAction = CoroutineLauncher.findChildViewById(root, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = CoroutineLauncher.findChildViewById(root, id);
      if (adHeadline == null) {
        break missingId;
      }

      // ad_logo is required for inflation to succeed, but the binding keeps no reference to it.
      id = R.id.ad_logo;
      ShapeTextView adLogo = CoroutineLauncher.findChildViewById(root, id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = CoroutineLauncher.findChildViewById(root, id);
      if (adMedia == null) {
        break missingId;
      }

      // tranView is looked up as a plain View, so any view type with this ID satisfies the check.
      id = R.id.tranView;
      View tranView = CoroutineLauncher.findChildViewById(root, id);
      if (tranView == null) {
        break missingId;
      }

      // The layout root must be a NativeAdView or this cast throws ClassCastException after all
      // lookups pass.
      return new NativeAdHomeBinding((NativeAdView) root, adAppIcon, adBody, adCallToAction,
          adHeadline, adMedia, tranView);
    }
    String missingId = root.getResources().getResourceName(id);
    // For example, if ad_media is missing, id still holds R.id.ad_media, so the message ends with
    // "id/ad_media".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
