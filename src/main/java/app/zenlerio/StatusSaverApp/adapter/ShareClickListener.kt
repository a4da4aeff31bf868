/*
 * Passes a tap on a gallery cell's share icon to the adapter's click listener as action code 3,
 * with the item at the bound position and its thumbnail.
 */
package app.zenlerio.StatusSaverApp.adapter

import android.view.View
import android.widget.ImageView

import app.zenlerio.StatusSaverApp.R

internal class ShareClickListener(private val adapter: GalleryAdapter, private val position: Int, private val holder: GalleryAdapter.ViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        val item = adapter.list[position]
        val view = holder.itemView.findViewById<ImageView>(R.id.ivThumb)
        adapter.clickListener.onItemClick(3, item, view)
    }
}
