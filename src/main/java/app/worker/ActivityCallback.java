package app.worker;

import app.ui.binding.SecurityBinding;

import com.fenravel.fast.base.BaseActivity;
import com.fenravel.fast.ui.activity.SecurityActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import razerdp.basepopup.BasePopupWindow;

/**
 * Every callback casts the same target to the type it needs, so each instance is valid only for
 * the one callback it was built for. Any other callback throws ClassCastException.
 */
public final class ActivityCallback implements BasePopupWindow.OnPopupWindowShowListener {
    public final int kind;
    public final Object target;

    public ActivityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onShowing() {
        BaseActivity activity = (SecurityActivity) this.target;
        ((SecurityBinding) activity.getBinding()).animationView.pauseAnimation();
    }
}
