/*
 * Binds each Server to a list row. The row at position 0 shows a "Fastest Server" banner, and
 * every other row shows country-city and delay. Every row also loads a cross-faded, rounded flag
 * image and mirrors the item's selected flag onto a view.
 */
package app.ui.list

import android.view.View
import app.ui.binding.ServerListItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fenravel.fast.base.BaseBindingQuickAdapter
import com.fenravel.fast.net.Server
import util.CoroutineLauncher

class ServerAdapter : BaseBindingQuickAdapter<Server, ServerListItemBinding>() {
    override fun convert(holder: BaseBindingHolder, item: Server) {
        // Rows are recycled, so both branches set all three visibilities explicitly; otherwise a
        // reused row could keep the other layout.
        if (holder.adapterPosition == 0) {
            holder.binding.fastest.visibility = View.VISIBLE
            holder.binding.country.visibility = View.GONE
            holder.binding.delay.visibility = View.GONE
            holder.binding.fastest.text = "Fastest Server-${item.country_short}"
        } else {
            holder.binding.country.visibility = View.VISIBLE
            holder.binding.delay.visibility = View.VISIBLE
            holder.binding.fastest.visibility = View.GONE
            holder.binding.country.text = "${item.country_short}-${item.city}"
            holder.binding.delay.text = "Time delay: ${item.delay_time.toInt()}ms"
        }
        // Glide.with takes the flag view, and into() on that recycled view replaces any load still
        // pending from its previous item.
        Glide.with(holder.binding.flag)
            .load(CoroutineLauncher.flagUri(item.country_short))
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .transform(CenterCrop(), RoundedCorners(10))
            .into(holder.binding.flag)

        holder.binding.selected.isSelected = item.selected
    }
}
