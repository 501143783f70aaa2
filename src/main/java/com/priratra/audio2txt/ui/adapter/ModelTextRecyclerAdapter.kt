/*
 * Lists the ModelTextItem entries of one category, filling a mod_text_item row's title and
 * tv_content from each item. ModelTextPageAdapter creates one of these per pager page, all sharing
 * one listener. A row tap sends that item's content string, not its position, through
 * Listener.select.
 */
package com.priratra.audio2txt.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priratra.audio2txt.data.bean.ModelTextItem
import com.priratra.audio2txt.databinding.ModTextItemBinding

/**
 * Model texts of one category with title and content; tapping one hands its content to the
 * listener.
 */
class ModelTextRecyclerAdapter(
    private val list: List<ModelTextItem>,
    private val listener: Listener,
) : RecyclerView.Adapter<ModelTextRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ModTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.title.text = item.title
        holder.binding.tvContent.text = item.content
        holder.itemView.setOnClickListener {
            // The position is read at tap time instead of being captured at bind, so a row that
            // has moved still reports its current item. A tap is ignored when the row no longer
            // has an adapter position.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            listener.select(list[pos].content)
        }
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val binding: ModTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface Listener {
        fun select(text: String)
    }
}
