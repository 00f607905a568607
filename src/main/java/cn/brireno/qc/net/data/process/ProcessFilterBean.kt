/*
 * Holds a mutable filter selection of check item, process section and building; any of the three
 * may be null.
 */
package cn.brireno.qc.net.data.process

import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.process.ProcessCheckItem
import com.brireno.librarydb.bean.process.ProcessSection

data class ProcessFilterBean(
    var mCheckItem: ProcessCheckItem?,
    var mProcessSection: ProcessSection?,
    var mBuildingBean: BuildingBean?
)
