/*
 * Binds a list of StatusFile entries to RecyclerView cells. Each cell's thumbnail is loaded
 * through the GlideRequestManager. Each cell gets its own listeners, which report taps back
 * through one OnItemClickListener using numeric action codes. savedMode chooses whether a cell
 * shows download and share icons or a delete icon. The only mutable state is lastPosition, which
 * sets the direction of each cell's entry animation.
 */
package app.zenlerio.StatusSaverApp.adapter

import android.app.Activity
import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import app.zenlerio.StatusSaverApp.R
import app.zenlerio.StatusSaverApp.model.StatusFile
import app.zenlerio.StatusSaverApp.storage.GlideRequestManager
import app.zenlerio.StatusSaverApp.storage.OnItemClickListener
import app.zenlerio.StatusSaverApp.storage.StatusStorage
import app.zenlerio.StatusSaverApp.ui.GalleryFragment

import java.io.File

class GalleryAdapter(private val context: Context, val list: List<StatusFile>, val clickListener: OnItemClickListener<StatusFile>, private val savedMode: Boolean, private val imageLoader: GlideRequestManager) : RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    /**
     * Set to -1 before any bind, so the first cell bound, position 0, slides up from the bottom.
     */
    private var lastPosition = -1

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.row_gallery, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val displaymetrics = DisplayMetrics()
        // The context must be an Activity, because the window manager is read from it on every
        // bind.
        val mWindowManager = (context as Activity).windowManager
        val display = mWindowManager.defaultDisplay
        display.getMetrics(displaymetrics)
        // Each cell is sized from the display metrics, so a 1080×1920 screen gives cells 540 wide
        // and 640 high.
        holder.itemView.layoutParams.height = displaymetrics.heightPixels / 3
        holder.itemView.layoutParams.width = displaymetrics.widthPixels / 2
        val tvNew = holder.itemView.findViewById<TextView>(R.id.tvNew)
        // The "new" badge is hidden on every cell.
        tvNew.visibility = View.GONE
        val requestBuilder = imageLoader.load(list[position].path)
        requestBuilder.withDefaultOptions()
        requestBuilder.setPlaceholderResource(R.drawable.ic_image_black_24dp)
        requestBuilder.into(holder.itemView.findViewById<ImageView>(R.id.ivThumb))
        // Listeners are made again on each bind and keep this position, so they act on the index
        // the cell had when it was last bound.
        holder.itemView.setOnClickListener(ThumbClickListener(this, position, holder))
        holder.itemView.findViewById<ImageView>(R.id.ivFullScreen).setOnClickListener(FullScreenClickListener(this, position, holder))
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener(DownloadClickListener(this, position, holder))
        holder.itemView.findViewById<ImageView>(R.id.ivShare).setOnClickListener(ShareClickListener(this, position, holder))
        holder.itemView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener(DeleteClickListener(this, position, holder))
        if (savedMode) {
            holder.itemView.findViewById<ImageView>(R.id.ivDownload).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.ivShare).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivDownload).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivShare).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
        }

        // The play overlay appears only when StatusStorage classifies the file at this path as
        // VIDEO.
        if (StatusStorage.getMediaType(File(list[position].path)) == GalleryFragment.Companion.MediaType.VIDEO)
            holder.itemView.findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        else
            holder.itemView.findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE

        // The file path is used as the shared-element transition name, so names stay distinct only
        // while paths in the list are unique.
        ViewCompat.setTransitionName(holder.itemView.findViewById(R.id.ivThumb), list[position].path)

        // When scrolling down, positions rise: with lastPosition 5, position 6 picks
        // up_from_bottom, and binding position 3 next picks down_from_top.
        val animation: Animation = AnimationUtils.loadAnimation(context, if (position > lastPosition) R.anim.up_from_bottom else R.anim.down_from_top)
        holder.itemView.startAnimation(animation)
        lastPosition = position
    }

    /**
     * The holder caches no child views, so each bind looks them up again with findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
