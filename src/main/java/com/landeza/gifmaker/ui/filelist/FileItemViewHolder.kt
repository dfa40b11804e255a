package com.landeza.gifmaker.ui.filelist

import com.landeza.gifmaker.binding.ItemFixFolderBinding
import com.landeza.gifmaker.model.file.PathItem
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener

import java.io.File

class FileItemViewHolder(private val binding: ItemFixFolderBinding) :
    BindingViewHolder(binding.root) {

    /**
     * Items other than PathItem leave the views unchanged.
     */
    override fun bind(item: Any?) {
        if (item is PathItem) {
            // Drops everything up to the last separator, so "a/b/c" shows "c". With no
            // separator, lastIndexOf gives -1 and the whole path is kept.
            val folderName = item.path.substring(item.path.lastIndexOf(File.separator) + 1)
            binding.folderName.text = folderName
            binding.folderCheckBox.isChecked = item.isSelected
        }
    }

    override fun setItemListener(listener: ItemEventListener?) {
        // Row taps go to onItemAction and checkbox taps to onItemLongClick. A null listener makes
        // both do nothing.
        itemView.setOnClickListener { listener?.onItemAction(getAdapterPosition(), itemView, this) }
        binding.folderCheckBox.setOnClickListener { listener?.onItemLongClick(getAdapterPosition(), itemView, this) }
    }
}
