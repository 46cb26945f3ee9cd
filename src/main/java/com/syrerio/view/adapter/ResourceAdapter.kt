/*
 * Binds a list of resources to rows that show a title, an optional engagement time, a remote or
 * placeholder image and a read-more or play label. The adapter holds the caller's list and
 * callback. Because rows are recycled, each bind sets every view state both ways, and row clicks
 * are reported through onResourceClick.
 */
package com.syrerio.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrerio.view.R
import com.syrerio.view.modals.kotlin.Resource
import com.squareup.picasso.Picasso

class ResourceAdapter(
    private val resources: ArrayList<Resource>,
    private val context: Context,
    private val onResourceClick: (Resource) -> Unit
) : RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_resource, parent, false)
        return ResourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) {
        val resource = resources[position]
        holder.bind(resource, onResourceClick)
    }

    override fun getItemCount(): Int = resources.size

    /**
     * Inner so that bind can read the adapter's context for its label strings.
     */
    inner class ResourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val resourceTv: TextView = view.findViewById(R.id.tv_resource)
        private val resourceIv: ImageView = view.findViewById(R.id.iv_resource)
        private val readMoreTv: TextView = view.findViewById(R.id.tv_read_more)
        private val engagementTimeTv: TextView = view.findViewById(R.id.tv_engagement_time)
        private val playIconIv: ImageView = view.findViewById(R.id.iv_play_icon)
        private val resourceOverlayIv: View = view.findViewById(R.id.iv_resource_overlay)

        fun bind(resource: Resource, onResourceClick: (Resource) -> Unit) {
            resourceTv.text = resource.title
            // An empty engagement time hides its view, so no blank gap or text left from an
            // earlier bind of this row is shown.
            if (resource.engagementTime.isNotEmpty()) {
                engagementTimeTv.visibility = View.VISIBLE
                engagementTimeTv.text = resource.engagementTime
            } else {
                engagementTimeTv.visibility = View.GONE
            }

            if (resource.image.isNotEmpty()) {
                Picasso.get()
                    .load(resource.image)
                    .placeholder(R.drawable.ic_resource_placeholder)
                    .into(resourceIv)
            } else {
                // Cancelling first stops a still pending Picasso load from an earlier bind of this
                // recycled view from replacing the placeholder.
                Picasso.get().cancelRequest(resourceIv)
                resourceIv.setImageResource(R.drawable.ic_resource_placeholder)
            }

            // Only these two type strings count as reading material; any other type, including an
            // unknown one, gets the play label, icon and overlay.
            if (resource.type == "WEBSITE_LINK" || resource.type == "PDF_LINK") {
                readMoreTv.text = context.getString(R.string.read_more)
                playIconIv.visibility = View.GONE
                resourceOverlayIv.visibility = View.GONE
            } else {
                readMoreTv.text = context.getString(R.string.play)
                playIconIv.visibility = View.VISIBLE
                resourceOverlayIv.visibility = View.VISIBLE
            }

            // Set again on every bind so that a recycled row reports its current resource, not the
            // one it showed before.
            itemView.setOnClickListener {
                onResourceClick(resource)
            }
        }
    }
}
