package com.priratra.audio2txt.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priratra.audio2txt.R
import com.priratra.audio2txt.data.bean.BgmBean
import com.priratra.audio2txt.databinding.BgmItemBinding
import com.priratra.audio2txt.untils.TimeUtil

/**
 * Background music rows with name and duration. The row at playPosition shows the stop icon, the
 * others the play icon; a row tap and the use button are reported to the listener.
 */
class BgmAdapter(
    private val list: List<BgmBean>,
    private val listener: Listener,
) : RecyclerView.Adapter<BgmAdapter.ViewHolder>() {
    /**
     * Row whose track is playing, -1 for none.
     */
    var playPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BgmItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.binding.name.text = bean.name
        // Durations are in milliseconds, e.g. 125000 shows "02:05".
        holder.binding.time.text = TimeUtil.getTimeMS(bean.duration)
        holder.binding.img.setImageResource(if (position == playPosition) R.drawable.stop_icon else R.drawable.play)
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.onItemClick(it, pos)
        }
        holder.binding.use.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.onUseClick(it, pos)
        }
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val binding: BgmItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface Listener {
        fun onItemClick(view: View, position: Int)

        fun onUseClick(view: View, position: Int)
    }
}
