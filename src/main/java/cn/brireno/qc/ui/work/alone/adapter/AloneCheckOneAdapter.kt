/*
 * Lists check items as code and name at one of three levels, and level applies to the whole
 * adapter. Level 1 rows are indented 22dp. Level 3 rows instead show a collection icon that
 * reports taps to the registered listener. Any other level is indented 37dp.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.support.AppUtils2

import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.alone.AloneCheckOneBean

class AloneCheckOneAdapter:BaseQuickAdapter<AloneCheckOneBean,BaseViewHolder>(R.layout.item_alone_check_item_choose){
    /**
     * With no listener set, taps on the collection icon do nothing.
     */
    private var mOnCollectionListener:CollectionListener?=null

    var level=1
    var sortName=""

    fun setOnCollectionListener(onCollectionListener: CollectionListener){
        mOnCollectionListener=onCollectionListener
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AloneCheckOneBean) {
        if (level==1){
            holder.itemView.findViewById<TextView>(R.id.tv_build_name).text=item.code+" "+item.name
            holder.itemView.findViewById<TextView>(R.id.tv_build_name).setPadding(AppUtils2.instance.dpToPx(context,22),0,0,0)
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_build_name).text=item.code+" "+item.name
            // Level 3 sets no padding, so its rows keep the padding from the layout.
            if (level==3) {
                holder.itemView.findViewById<ImageView>(R.id.collectionIv).apply {
                    this.visibility = View.VISIBLE
                    // The icon follows isCollection only when the row is bound, so a change to the
                    // item appears after the row is rebound.
                    if (item.isCollection) {
                        holder.itemView.findViewById<ImageView>(R.id.collectionIv).setImageResource(R.mipmap.ic_alone_checked)
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.collectionIv).setImageResource(R.mipmap.ic_alone_unchecked)
                    }
                }
                holder.itemView.findViewById<ImageView>(R.id.collectionIv).setOnClickListenerWithTrigger {
                    mOnCollectionListener?.onCollectionClicked(item)
                }
            }else{
                // Levels other than 1 and 3, such as 2, get the deeper 37dp indent and leave
                // collectionIv as the layout sets it.
                holder.itemView.findViewById<TextView>(R.id.tv_build_name).setPadding(AppUtils2.instance.dpToPx(context,37),0,0,0)
            }
        }
    }

    interface CollectionListener{
        fun onCollectionClicked(item: AloneCheckOneBean)
    }

}
