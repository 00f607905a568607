package com.brireno.librarydb.bean.check

import com.google.gson.annotations.SerializedName

/**
 * A processor, re-processor or copy user of a problem as the server sends it ({id, name, code}).
 */
data class CheckPeopleBean(
    val id: String?,
    val name: String?,
    @SerializedName("code") val userCode: String?
)
