package cn.brireno.librarycommon.utils

object BuildConfigHelper {
    var url: String? = null
    var mode = 0
    val MODE_RELEASE = 0
    val MODE_DEBUG = 1
    val MODE_UAT = 2

    fun init(url: String, mode: Int = 0) {
        this.url = url
        this.mode = mode
    }

}
