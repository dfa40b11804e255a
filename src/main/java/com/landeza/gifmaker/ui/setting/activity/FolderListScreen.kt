/*
 * Lets the user browse directories and choose the folder where output is saved, stored under the
 * save-path preference. observe wires the buttons and adapter, then resetToDefaultPath opens the
 * parent of the saved folder so that folder appears highlighted. Tapping a row moves into it, a
 * long press marks it as the choice, Go Back moves to the parent, and Done writes the choice and
 * finishes with RESULT_OK. currentPath is the folder on screen while savedPath is the one chosen;
 * only a long press or a reset changes savedPath.
 */
package com.landeza.gifmaker.ui.setting.activity

import android.view.View
import android.widget.Toast

import com.landeza.gifmaker.base.RecoverableDeleteActivity
import com.landeza.gifmaker.ui.adapter.BindingViewHolder
import com.landeza.gifmaker.ui.adapter.ItemEventListener
import com.landeza.gifmaker.ui.adapter.SimpleAdapter
import com.landeza.gifmaker.binding.FolderListActivityBinding
import com.landeza.gifmaker.model.file.PathItem
import com.landeza.gifmaker.util.AppConstants
import com.landeza.gifmaker.preferences.PrefsManager
import com.landeza.gifmaker.util2.AppUtils
import com.landeza.gifmakes.R

import java.io.File

/**
 * An activity that displays a list of folders.
 */
class FolderListScreen : RecoverableDeleteActivity() {

    private lateinit var binding: FolderListActivityBinding
    private lateinit var folderAdapter: SimpleAdapter<PathItem>
    /**
     * The highlighted row among the items on screen; showFolder clears it and loadFolders sets it
     * again when a child matches savedPath.
     */
    private var selectedFolder: PathItem? = null

    private var currentPath: String = ""
    private var savedPath: String = ""

    private val itemClickListener = object : ItemEventListener {
        override fun onItemAction(
            position: Int,
            view: View,
            viewHolder: BindingViewHolder
        ) {

            // A tap only navigates into the folder; it does not change savedPath.
            val folder = folderAdapter.getItemAt(position) as PathItem

            showFolder(folder.path)
        }

        override fun onItemLongClick(
            position: Int,
            view: View,
            viewHolder: BindingViewHolder
        ) {

            val folder = folderAdapter.getItemAt(position) as PathItem
            // Clears the old highlight so at most one row is selected, then refreshes the whole
            // list.
            selectedFolder?.setSelected(false)
            folder.setSelected(true)
            savedPath = folder.path

            selectedFolder = folder


            folderAdapter.notifyDataSetChanged()

        }

    }

    private fun showFolder(path: String?) {
        // Cleared before loading because loadFolders restores it only if savedPath is among the
        // new children.
        selectedFolder = null
        // A null path comes from goUp at the top of the tree and leaves the current listing
        // unchanged.
        if (path == null) return

        val folderName = loadFolders(path)

        if (folderName == null) {
            Toast.makeText(this, "Can not go back anymore", Toast.LENGTH_SHORT).show()
            return
        } else {
            // An empty result hides the list and shows the empty-folder text instead.
            if (folderName.isEmpty()) {
                binding.folderRecyclerView.visibility = View.GONE
                binding.emptyFolderText.visibility = View.VISIBLE
            } else {
                binding.folderRecyclerView.visibility = View.VISIBLE
                binding.emptyFolderText.visibility = View.GONE

                folderAdapter.replaceItems(folderName)
            }
        }

        // currentPath changes only after a listing is shown, so goUp always starts from the folder
        // on screen.
        currentPath = path
        binding.savePathText.text = currentPath
    }

    /**
     * Returns only subdirectories, in the order listFiles gives, and an empty list when the path
     * is null, missing or cannot be listed; for example, with savedPath "/sdcard/Pictures",
     * loading "/sdcard" marks the Pictures item as selected.
     */
    private fun loadFolders(path: String?): List<PathItem> {
        val folderItems = ArrayList<PathItem>()
        if (path == null) return folderItems

        val folders = File(path)

        if (!folders.exists()) return folderItems

        val fileList = folders.listFiles() ?: return folderItems


        fileList.forEach { file ->
            if (file.isDirectory) {
                val item = PathItem(file.absolutePath)

                item.setSelected(file.absolutePath == savedPath)
                if (item.isSelected()) selectedFolder = item

                folderItems.add(item)
            }
        }


        return folderItems
    }

    private fun getParentPath(path: String): String? {
        val folderPath = File(path)
        // Returns null at the filesystem root or when the parent does not exist.
        val parent = folderPath.parentFile ?: return null
        if (!parent.exists()) return null

        return parent.absolutePath
    }

    private fun goUp() {
        val parentPath = getParentPath(currentPath)
        showFolder(parentPath)
    }

    private fun resetToDefaultPath() {
        val pathKey =
            AppUtils.getResourceString(R.string.app_setting_pref_savepath)

        // Falls back to AppConstants.PICTURES_DIR when no path has been saved.
        val defaultPath =
            PrefsManager.INSTANCE.getString(pathKey, AppConstants.PICTURES_DIR)

        currentPath = defaultPath
        savedPath = defaultPath

        // Lists the parent rather than the saved folder itself so the saved folder shows up as a
        // highlighted row.
        val parentPath = getParentPath(currentPath)
        showFolder(parentPath)
    }

    private fun saveAndFinish() {

        val pathKey =
            AppUtils.getResourceString(R.string.app_setting_pref_savepath)

        // Stores savedPath, not currentPath, so browsing without a long press keeps the earlier
        // choice.
        PrefsManager.INSTANCE.putString(pathKey, savedPath)

        setResult(RESULT_OK)
        finish()

    }

    override fun createContentView(): View? {

        // observe reads binding, so this must run before it.
        binding = FolderListActivityBinding.inflate(
            layoutInflater
        )
        val view: View = binding.root
        return view
    }

    override fun observe() {

        binding.toolbar.toolbarBack.setOnClickListener {
            onBackPressed()
        }

        binding.toolbar.toolbarDone.setOnClickListener {
            saveAndFinish()
        }

        binding.btnGoBack.setOnClickListener {
            goUp()
        }

        binding.btnReset.setOnClickListener {
            resetToDefaultPath()
        }

        binding.savePathText.text = currentPath

        // The adapter must exist before resetToDefaultPath runs, since showFolder fills it.
        folderAdapter =
            SimpleAdapter()
        folderAdapter.setListener(itemClickListener)
        binding.folderRecyclerView.adapter = folderAdapter


        resetToDefaultPath()
    }

}
