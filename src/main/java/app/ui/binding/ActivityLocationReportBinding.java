/*
 * Inflates the location report layout and binds its ad containers, back button, five value text
 * fields and a RadiusWebView. inflate checks sixteen IDs in a fixed order and throws naming the
 * first one whose lookup returns null; once all pass, it builds the binding. Seven views must
 * exist but are not stored: the city, country, location and region labels, two ShapeViews and the
 * toolbar. The stored text fields come from the IDs with the tv_ prefix.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.view.ShapeView;
import com.fenravel.fast.R;
import com.fenravel.fast.ui.activity.RadiusWebView;

import androidx.viewbinding.ViewBinding;
import util.CoroutineLauncher;

public final class ActivityLocationReportBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final FrameLayout bannerView;

  public final ImageView backButton;

  public final FrameLayout nativeView;

  /**
   * Filled from tv_city; the view with ID city is only checked for presence.
   */
  public final TextView cityText;

  public final TextView countryText;

  /**
   * Filled from tv_lat.
   */
  public final TextView latText;

  /**
   * Filled from tv_lng.
   */
  public final TextView lngText;

  /**
   * Filled from tv_region, not from region.
   */
  public final TextView regionText;

  public final RadiusWebView webView;

  /**
   * The call in inflate must match this argument order exactly. Five parameters share the TextView
   * type, so a swap would still compile and put text in the wrong field.
   */
  public ActivityLocationReportBinding(ConstraintLayout rootView, FrameLayout bannerView,
      ImageView backButton, FrameLayout nativeView, TextView cityText, TextView countryText,
      TextView latText, TextView lngText, TextView regionText, RadiusWebView webView) {
    this.root = rootView;
    this.bannerView = bannerView;
    this.backButton = backButton;
    this.nativeView = nativeView;
    this.cityText = cityText;
    this.countryText = countryText;
    this.latText = latText;
    this.lngText = lngText;
    this.regionText = regionText;
    this.webView = webView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityLocationReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for parent.addView.
   */
  public static ActivityLocationReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing leaves the block and is reported below.
    int id;
    // When several views are missing, the earliest in this sequence is reported; a layout lacking
    // both city and tv_city reports city.
    missingId: {
      id = R.id.bannerView;
      FrameLayout bannerView = (FrameLayout) CoroutineLauncher.findChildViewById(root, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      // location and locationView are distinct IDs; both must exist, and neither is kept.
      id = R.id.location;
      TextView location = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationView;
      ShapeView locationView = (ShapeView) CoroutineLauncher.findChildViewById(root, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.nativeView;
      FrameLayout nativeView = (FrameLayout) CoroutineLauncher.findChildViewById(root, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.shapeView;
      ShapeView shapeView = (ShapeView) CoroutineLauncher.findChildViewById(root, id);
      if (shapeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) CoroutineLauncher.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_lat;
      TextView tvLat = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (tvLat == null) {
        break missingId;
      }

      id = R.id.tv_lng;
      TextView tvLng = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (tvLng == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (tvRegion == null) {
        break missingId;
      }

      // webView is checked last, so its absence is reported only after all fifteen earlier views
      // are found.
      id = R.id.webView;
      RadiusWebView webView = (RadiusWebView) CoroutineLauncher.findChildViewById(root, id);
      if (webView == null) {
        break missingId;
      }

      // tvCity through tvRegion land in cityText, countryText, latText, lngText and regionText, in
      // that order.
      return new ActivityLocationReportBinding((ConstraintLayout) root, bannerView, backButton,
          nativeView, tvCity, tvCountry, tvLat, tvLng, tvRegion, webView);
    }
    // Resolves the ID of the failed lookup into its full resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
