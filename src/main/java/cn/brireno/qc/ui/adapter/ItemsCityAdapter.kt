/*
 * Shows a list of cities with one highlighted entry and reports selections to a listener. setData
 * fills both a master list and the visible list. filterByStatus rebuilds the visible list from the
 * master list using project data from ProjectFactory, then selects and reports the first match or
 * reports an empty result. Positions, clicks and the highlight all index the visible list.
 */
package cn.brireno.qc.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.CityBean

class ItemsCityAdapter(private val context: Context) : RecyclerView.Adapter<ItemsCityAdapter.CityViewHolder>() {

    /**
     * What the RecyclerView shows, and what positions index; allCities keeps the full set for
     * refiltering.
     */
    private val visibleCities = mutableListOf<CityBean>()
    private val allCities = mutableListOf<CityBean>()

    /**
     * Index into visibleCities of the highlighted row, compared against each position when rows
     * bind.
     */
    private var selectedPosition = 0
    private var onItemSelectedListener: OnItemSelectedListener? = null

    override fun getItemCount(): Int {
        return visibleCities.size
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.init(position)
        // The listener captures the bind-time position; every selection rebinds all rows, so these
        // stay current.
        holder.itemView.setOnClickListener {
            selectPosition(position)
        }
    }

    /**
     * The full rebind moves the highlight off the old row; position must be within visibleCities
     * or the lookup throws.
     */
    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
        onItemSelectedListener?.onCityChosen(visibleCities[position])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.tracker_item_city_layout, parent, false)
        return CityViewHolder(view)
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    fun setData(list: MutableList<CityBean>?) {
        visibleCities.clear()
        allCities.clear()
        if (list != null) {
            visibleCities.addAll(list)
            allCities.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * A null or empty status restores every city. Otherwise a city stays only if one of its level
     * "2" projects, looked up by orgcode, has exactly this status; e.g. status "1" keeps a city
     * with a level "2" project in status "1" and drops one whose only match is level "3".
     */
    fun filterByStatus(status: String?) {
        visibleCities.clear()
        if (status.isNullOrEmpty()) {
            visibleCities.addAll(allCities)
        } else {
            val m = ProjectFactory.getProjects()

            allCities.forEach { city ->
                var isMatched = false
                val projects = m?.get(city.orgcode)
                if (m?.containsKey(city.orgcode) == true && projects != null) {
                    for (project in projects) {
                        if (project.level == "2" && project.status == status) {
                            isMatched = true
                            break
                        }
                    }
                }
                if (isMatched) {
                    visibleCities.add(city)
                }
            }
        }
        // With no match, selectedPosition is left as it was and only onListEmpty fires.
        if (visibleCities.isEmpty()) {
            onItemSelectedListener?.onListEmpty()
            notifyDataSetChanged()
        } else {
            selectedPosition = 0
            onItemSelectedListener?.onCityChosen(visibleCities[0])
            notifyDataSetChanged()
        }

    }

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val cityNameView = itemView.findViewById<TextView>(R.id.cityNameTv)
        private val tagView = itemView.findViewById<View>(R.id.tagView)

        fun init(position: Int) {

            if (selectedPosition == position) {
                cityNameView.isSelected = true
                tagView.visibility = View.VISIBLE
            } else {
                cityNameView.isSelected = false
                tagView.visibility = View.GONE
            }
            cityNameView.text = visibleCities[position].orgname


        }
    }

    /**
     * Callbacks from selectPosition and filterByStatus: a chosen city, or a filter that left
     * nothing to show.
     */
    interface OnItemSelectedListener {
        fun onCityChosen(city: CityBean)
        fun onListEmpty()
    }

}
