/*
 * Carries a stage code, URL and version as one value.
 */
package com.brireno.librarydb.bean.design

data class DesignBaseBean(val stageCode: String,
                          val url: String,
                          val version: String) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var id: Long = 0
}
