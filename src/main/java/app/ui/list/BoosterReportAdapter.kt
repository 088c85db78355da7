/*
 * Binds each BoosterReport to a list row by copying its text and button label into the row's two
 * text views.
 */
package app.ui.list

import app.ui.binding.BoosterReportBinding
import com.fenravel.fast.base.BaseBindingQuickAdapter

class BoosterReportAdapter : BaseBindingQuickAdapter<BoosterReport, BoosterReportBinding>() {
    override fun convert(holder: BaseBindingHolder, item: BoosterReport) {
        holder.binding.text.text = item.text
        holder.binding.btnText.text = item.btnText
    }
}
