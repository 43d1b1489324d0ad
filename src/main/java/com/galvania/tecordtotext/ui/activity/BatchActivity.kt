/*
 * Runs a multi-select screen over one of two shared static file lists, chosen by an int intent
 * extra, and hands the chosen entries back through other static lists. Checked indexes into items
 * are kept in selectedPositions, which the select-all button and the adapter's check callbacks
 * update. Every change then calls refreshBottomBar to recolour the delete, move and select-all
 * controls. Delete or move copy the selected entries into the matching static output list, set a
 * result code and finish, so the caller must read those lists after the result arrives.
 */
package com.galvania.tecordtotext.ui.activity

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import kotlinx.android.synthetic.main.activity_batch.*
import unnamed.AppLogger
import unnamed.AudioFile
import unnamed.BatchFileAdapter
import unnamed.FileListFragment

/**
 * 批量管理
 */
class BatchActivity : BaseActivity(),BatchFileAdapter.OnCheckListener {

    companion object{
        /**
         * Intent extra key read in initViews. Its value should be sourceCache or sourceFolder.
         */
        val pageKeyExtra="page_key"  //传递来源的key值
        val sourceCache=0 //表示FileListFragment.allFiles集合
        val sourceFolder=1 //表示FolderActivity.FILE_LIST集合

        /**
         * Result codes the caller uses to tell which output list was filled.
         */
        val deleteResult=123
        val moveResult=321
    }

    var sourceType=0  //0列表 1文件夹
    var adapter: BatchFileAdapter?=null
    /**
     * Tracks the select-all toggle on its own, so it can drift from the real selection when items
     * are checked one at a time.
     */
    var allSelected=false
    /**
     * Holds indexes into items, not the files themselves, so items must not be reordered while
     * this screen is open.
     */
    var selectedPositions: MutableList<Int> = ArrayList()
    var items: List<AudioFile> =ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_batch
    }

    override fun initViews() {
        statusBarHelper.apply {
            setLightMode(true)
            setColor(R.color.white)
            commit()
        }
        adapter= BatchFileAdapter(this,this)
        recyclerView.layoutManager=LinearLayoutManager(this)
        recyclerView.adapter=adapter

        // A missing extra defaults to 0, the FileListFragment list.
        sourceType=intent.getIntExtra(pageKeyExtra,0)

        items =when(sourceType){
            sourceCache-> FileListFragment.allFiles
            sourceFolder-> FolderActivity.FILE_LIST
            else ->  FileListFragment.allFiles
        }
        // Clears checks left over from an earlier visit, so the empty selectedPositions matches
        // what the adapter shows.
        for(i in items){
            i.checked=false
        }
        adapter?.updateData(items)

        //全选/全不选
        allSelect.setOnClickListener{
            // Flips every item to the opposite of the current toggle state, then rebuilds the
            // index list to match.
            for(i in items){
                i.checked=!allSelected
            }
            adapter?.updateData(items)
            if(allSelected){ //全不选
                selectedPositions.clear()
                refreshBottomBar()
                val log=StringBuffer()
                log.append("{")
                for(log_case in selectedPositions){
                    log.append("$log_case  ")
                }
                log.append("}")
                AppLogger.instance.log("----------------------清空       $log")
            }else { //全选
                selectedPositions.clear()
                // For three items this gives [0, 1, 2], logged as "{0  1  2  }".
                for(index in 0 until items.size){
                    selectedPositions.add(index)
                }
                refreshBottomBar()
                val log=StringBuffer()
                log.append("{")
                for(log_case in selectedPositions){
                    log.append("$log_case  ")
                }
                log.append("}")
                AppLogger.instance.log("----------------------添加所有       $log")
            }
            allSelected=!allSelected
        }

        //取消
        cancel.setOnClickListener{
            finish()
        }
        //删除
        delete.setOnClickListener{
            // With nothing selected, tapping does nothing and the activity stays open.
            if(selectedPositions.size==0){ return@setOnClickListener }
            // Both output lists are cleared, so the caller never sees entries from an older batch,
            // whichever list it reads.
            FileListFragment.deleteList.clear()
            FolderActivity.DELETE_LIST.clear()
            for(index in selectedPositions){
                when(sourceType){
                    sourceCache -> {
                        FileListFragment.deleteList.add( FileListFragment.allFiles[index])
                    }
                    else -> {
                        FolderActivity.DELETE_LIST.add( FolderActivity.FILE_LIST[index])
                    }
                }
            }
            // The caller tells delete and move apart only by this code.
            setResult(deleteResult)
            finish()
        }
        //移动
        move.setOnClickListener{
            var canMove=true
            for(index in selectedPositions){
                // A single folder in the selection blocks the whole move. The tap is then ignored
                // without feedback, apart from the greyed button set by refreshBottomBar.
                if(items[index].isFolder){
                    canMove=false
                }
            }
            if(canMove){

                FileListFragment.moveList.clear()
                FolderActivity.MOVE_LIST.clear()
                for(index in selectedPositions){
                    when(sourceType){
                        sourceCache -> {
                            FileListFragment.moveList.add(FileListFragment.allFiles[index])
                        }
                        else -> {
                            FolderActivity.MOVE_LIST.add( FolderActivity.FILE_LIST[index])
                        }
                    }
                }
                setResult(moveResult)
                finish()
            }
        }
    }

    /**
     * Called by the adapter when a row is ticked. The position is appended in tap order, not in
     * sorted order.
     */
    override fun onItemChecked(position: Int) {
        selectedPositions.add(position)
        refreshBottomBar()
        val log=StringBuffer()
        log.append("{")
        for(log_case in selectedPositions){
            log.append("$log_case  ")
        }
        log.append("}")
        AppLogger.instance.log("----------------------添加$position       $log")
    }

    override fun onItemUnchecked(position: Int) {
        // Removes the entry whose value equals position, not the entry at that index. For example,
        // with [4, 1], unchecking 1 gives indexOf 1, then removeAt(1) leaves [4].
        if(selectedPositions.indexOf(position)!=-1){
            selectedPositions.removeAt(selectedPositions.indexOf(position))
        }
        refreshBottomBar()
        val log=StringBuffer()
        log.append("{")
        for(log_case in selectedPositions){
            log.append("$log_case  ")
        }
        log.append("}")
        AppLogger.instance.log("----------------------移除$position       $log")
    }

    fun refreshBottomBar(){
        // Grey marks both actions as unavailable when nothing is selected.
        if(selectedPositions.size==0){
            delete_icon.setImageResource(R.drawable.ic_batch_delete_n)
            delete_text.setTextColor(Color.parseColor("#CFCFCF"))
            move_icon.setImageResource(R.drawable.ic_batch_move_n)
            move_text.setTextColor(Color.parseColor("#CFCFCF"))
        }else{
            delete_icon.setImageResource(R.drawable.ic_batch_delete_y)
            delete_text.setTextColor(Color.parseColor("#6C5FEA"))
            // Delete stays enabled for folders, but move is greyed if any selected index is a
            // folder. For example, with [0, 2] where items[2] is a folder, delete is purple and
            // move is grey.
            var hasFolder=false
            for(index in selectedPositions){
                if(items[index].isFolder){
                    hasFolder=true
                }
            }
            if(hasFolder){
                move_icon.setImageResource(R.drawable.ic_batch_move_n)
                move_text.setTextColor(Color.parseColor("#CFCFCF"))
            }else{
                move_icon.setImageResource(R.drawable.ic_batch_move_y)
                move_text.setTextColor(Color.parseColor("#6C5FEA"))
            }
        }
        // The nonzero check stops an empty list from showing as fully selected, since 0 == 0 would
        // otherwise match.
        if((selectedPositions.size==items.size)&&selectedPositions.size!=0){
            allSelect.setImageResource(R.drawable.ic_select_y)
        }else{
            allSelect.setImageResource(R.drawable.ic_select_n)
        }
    }
}
