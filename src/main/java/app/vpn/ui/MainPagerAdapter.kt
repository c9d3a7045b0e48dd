/*
 * Serves two views owned by the fragment as pager pages instead of inflating items, and rebuilds
 * the pager whenever the invitation is shown or hidden.
 */
package app.vpn.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Pages of the VPN tab's pager: the balance page, and the news invitation while it is shown. */
class MainPagerAdapter(private val fragment: ServerSelectionFragment) : RecyclerView.Adapter<ItemViewHolder>() {

    var invitationVisible: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = if (invitationVisible) 2 else 1

    /**
     * The view type equals the position, so page 0 is the balance view and page 1 the invitation.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val page = if (viewType == 0) fragment.balancePage else fragment.invitationPage
        (page.parent as? ViewGroup)?.removeView(page)
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ItemViewHolder(page)
    }

    /**
     * Nothing to bind, because each page keeps its own content.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {}
}
