/*
 * Binds a list of AloneBuildingBean rows, each showing a name, a reset view wired to an outside
 * ResetCallback, and state views chosen by buildType. A full bind sets every view. The payload
 * overload lets a caller refresh only the state views of one row, for example while buildProShow
 * climbs, without rebinding the name or the click listener. Taps on the reset view do nothing
 * until a callback is set through setResetCallBack.
 */
package cn.brireno.qc.ui.work.alone.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brireno.librarydb.bean.alone.AloneBuildingBean

class BuildChooseAdapter() : BaseQuickAdapter<AloneBuildingBean, BaseViewHolder>(R.layout.item_build_choose) {

    /**
     * Nullable so rows can bind before a listener is registered; the safe call at click time drops
     * the tap when none is set.
     */
    private var mResetCallBack: ResetCallback? = null


    /**
     * Replaces any earlier callback, so only the latest one receives clicks.
     */
    fun setResetCallBack(callBack: ResetCallback) {
        mResetCallBack = callBack
    }


    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AloneBuildingBean) {

        holder.itemView.findViewById<TextView>(R.id.tv_build_name).setText(item.banName)

        // The reset view is shown for every buildType, including 2 and 3 where the other state
        // views are hidden.
        holder.itemView.findViewById<TextView>(R.id.tvFullDownBuild).visibility = View.VISIBLE

        // layoutPosition is read inside the lambda, so the callback gets the row's position at
        // click time. That position stays correct after rows above it are inserted or removed
        // without this row being rebound.
        holder.itemView.findViewById<TextView>(R.id.tvFullDownBuild).setOnClickListenerWithTrigger { mResetCallBack?.onResetClick(holder.layoutPosition, item) }

        // Each branch sets all three state views, so a recycled holder keeps nothing from its
        // previous row. Type 0 shows only tvDownBuild, type 1 shows the percentage and the bar,
        // and types 2 and 3 hide all three.
        when (item.buildType) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.tvDownBuild).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvProShowBuild).visibility = View.GONE
                holder.itemView.findViewById<ProgressBar>(R.id.progressBuild).visibility = View.GONE
            }

            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tvDownBuild).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvProShowBuild).visibility = View.VISIBLE
                holder.itemView.findViewById<ProgressBar>(R.id.progressBuild).visibility = View.VISIBLE
                // For a buildProShow of 45 the label reads "45%" and the bar's progress is set to
                // 45.
                holder.itemView.findViewById<TextView>(R.id.tvProShowBuild).text = "${item.buildProShow}%"
                holder.itemView.findViewById<ProgressBar>(R.id.progressBuild).progress = item.buildProShow
            }

            2 -> {
                holder.itemView.findViewById<TextView>(R.id.tvDownBuild).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvProShowBuild).visibility = View.GONE
                holder.itemView.findViewById<ProgressBar>(R.id.progressBuild).visibility = View.GONE
            }

            3 -> {
                holder.itemView.findViewById<TextView>(R.id.tvDownBuild).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvProShowBuild).visibility = View.GONE
                holder.itemView.findViewById<ProgressBar>(R.id.progressBuild).visibility = View.GONE
            }
        }

    }

    /**
     * Partial bind for payload notifications. Only the first payload is read and it is cast to
     * Int, so a payload of any other type throws.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: AloneBuildingBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // Returns early, leaving the views as the full convert set them.
        if (payloads.isEmpty()) return

        // payload 1 refreshes only the build state views
        val payload = payloads[0] as Int
        // Any payload value other than 1 is ignored, and the name and click listener are never
        // rebound on this path.
        if (payload == 1) {
            when (item.buildType) {
                0 -> {
                    holder.itemView.findViewById<TextView>(R.id.tvDownBuild).visibility = View.VISIBLE
                }

                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.tvDownBuild).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tvProShowBuild).visibility = View.VISIBLE
                    holder.itemView.findViewById<ProgressBar>(R.id.progressBuild).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvProShowBuild).text = item.buildProShow.toString() + "%"
                    holder.itemView.findViewById<ProgressBar>(R.id.progressBuild).progress = item.buildProShow
                }

                // Types 2 and 3 share one branch here, matching the full bind where both hide
                // every state view.
                2, 3 -> {
                    holder.itemView.findViewById<TextView>(R.id.tvDownBuild).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tvProShowBuild).visibility = View.GONE
                    holder.itemView.findViewById<ProgressBar>(R.id.progressBuild).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Receives the position read at click time and the bean bound to that row.
     */
    interface ResetCallback {
        fun onResetClick(position: Int, bean: AloneBuildingBean)
    }

}
