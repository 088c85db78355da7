/*
 * Inflates one server list row and binds all five of its children: the country, delay and fastest
 * texts, the flag image and the selected image. inflate looks them up under the
 * ShapeConstraintLayout root in order and throws naming the first missing ID. Unlike the screen
 * bindings above, every view it checks is kept in a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.fenravel.fast.R;

import androidx.viewbinding.ViewBinding;
import util.CoroutineLauncher;

public final class ServerListItemBinding implements ViewBinding {
  public final ShapeConstraintLayout root;

  public final TextView country;

  public final TextView delay;

  public final TextView fastest;

  public final ImageView flag;

  public final ImageView selected;

  public ServerListItemBinding(ShapeConstraintLayout rootView, TextView country, TextView delay,
      TextView fastest, ImageView flag, ImageView selected) {
    this.root = rootView;
    this.country = country;
    this.delay = delay;
    this.fastest = fastest;
    this.flag = flag;
    this.selected = selected;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Detached inflation with no parent, so the row gets no layout params from a container.
   */
  public static ServerListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the list's container as parent with attachToParent false gives the row layout params
   * from that container without adding it. Passing true adds it immediately, which requires parent
   * to be non-null.
   */
  public static ServerListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_serverlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing leaves the block and is reported below.
    int id;
    // Every ID here carries the item_ prefix, which the field names drop; for example, item_flag
    // becomes flag.
    missingId: {
      id = R.id.item_country;
      TextView country = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.item_delay;
      TextView delay = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (delay == null) {
        break missingId;
      }

      id = R.id.item_fastest;
      TextView fastest = (TextView) CoroutineLauncher.findChildViewById(root, id);
      if (fastest == null) {
        break missingId;
      }

      id = R.id.item_flag;
      ImageView flag = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.item_selected;
      ImageView selected = (ImageView) CoroutineLauncher.findChildViewById(root, id);
      if (selected == null) {
        break missingId;
      }

      // The row layout's top element must be a ShapeConstraintLayout for this cast.
      return new ServerListItemBinding((ShapeConstraintLayout) root, country, delay, fastest,
          flag, selected);
    }
    // A row layout lacking item_delay throws with the prefix plus that ID's full resource name. If
    // item_country is also missing, item_country is reported instead, since it is checked first.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
