/*
 * Pauses the security screen's animation each time the popup it listens to starts showing; target
 * must be a SecurityActivity, or the cast in onShowing throws ClassCastException.
 */
package app.worker;

import com.fenravel.fast.ui.activity.SecurityActivity;

import razerdp.basepopup.BasePopupWindow;

public final class ActivityCallback implements BasePopupWindow.OnPopupWindowShowListener {
    public final int kind;
    public final Object target;

    public ActivityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onShowing() {
        SecurityActivity activity = (SecurityActivity) this.target;
        activity.getBinding().animationView.pauseAnimation();
    }
}
