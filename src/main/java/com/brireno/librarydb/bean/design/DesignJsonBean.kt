/*
 * Pairs a list of DesignUserBean with a list of DesignConfigBean as one value.
 */
package com.brireno.librarydb.bean.design

data class DesignJsonBean(
        val user: List<DesignUserBean>,
        val config: List<DesignConfigBean>
)
