/*
 * Every child click in a row goes to BoosterReportActivity with the adapter and the clicked view.
 * The position is dropped and kind is never read.
 */
package app.worker;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenravel.fast.ui.activity.BoosterReportActivity;

/**
 * Child-click listener of a list row; kind 3 is the booster report's row button, so the target
 * must be a BoosterReportActivity.
 */
public final class ItemChildClickListener implements OnItemChildClickListener {
    public final int kind;
    public final Object target;

    /**
     * The target is cast only when a click arrives, so a wrong type fails then, not here.
     */
    public ItemChildClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ((BoosterReportActivity) this.target).onReportButtonClick(adapter, view);
    }
}
