/*
 * Holds one building's codes, names, floor count and unit flag under a batch id, plus id, type and
 * download flags. The secondary constructor builds it from a BuildingBean.
 */
package com.brireno.librarydb.bean.alone

import com.brireno.librarydb.bean.building.BuildingBean

data class AloneBuildingBean(var banCode: String = "",
                             var banName: String,
                             var aftBuildName: String,
                             var buildQname: String,
                             var layerNumber: String,
                             var haveUnit: Boolean = false,
                             var batchId: String) {


    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore these fields.
     */
    var build_id = 0L
    var buildType = 3
    var buildProShow = 0

    var downloadEnable = false
    var isDownloading = false

    /**
     * Copies six fields from the source bean. The body fields keep their defaults.
     */
    constructor(bean: BuildingBean, batchId: String) : this(bean.banCode, bean.banName, bean.aftBuildName, bean.buildQname,
            bean.layerNumber, bean.haveUnit, batchId)
}
