/*
 * Generic RecyclerView adapter that inflates one fixed layout for every row. It hands each row's
 * view, item and position to a BaseAdapter callback supplied by the caller, which does all
 * binding.
 */
package cn.brireno.librarycommon.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CommonAdapter<T>(private val mContext: Context, private val mBeans: List<T>, private val mLayoutId: Int, private val mBaseAdapter: BaseAdapter<T>):RecyclerView.Adapter<CommonAdapter<T>.ViewHolder>(){

    override fun getItemCount(): Int {
        return mBeans.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.init(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing attachToRoot false lets RecyclerView attach the row itself, while parent still
        // supplies layout params.
        val view = LayoutInflater.from(mContext).inflate(mLayoutId,parent,false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view:View): RecyclerView.ViewHolder(view){
        fun init(position: Int){
             // Looks the item up by position in the list given at construction; that reference is
             // stored as passed, so changes to the caller's list need a notify call.
             mBaseAdapter.convertView(this.itemView, mBeans[position], position)
        }
    }

    abstract class BaseAdapter<T>{
        abstract fun convertView(view: View, item:T, position: Int)
    }
}
