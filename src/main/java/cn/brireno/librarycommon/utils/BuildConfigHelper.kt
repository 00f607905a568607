package cn.brireno.librarycommon.utils

object BuildConfigHelper {
    /** JVM system property that points the app at a server on this machine, e.g. http://127.0.0.1:18080/ */
    const val SERVER_URL_PROPERTY = "qc.server.url"

    var url: String? = null
        @JvmName("url") get
    var mode = 0
        @JvmName("mode") get
    val MODE_RELEASE = 0
    val MODE_DEBUG = 1
    val MODE_UAT = 2

    /** The mode is kept as given; the URL gives way to [SERVER_URL_PROPERTY] when that is set. */
    fun init(url: String, mode: Int = 0) {
        this.url = System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: url
        this.mode = mode
    }

    @JvmStatic
    fun getUrl(): String? = url

    @JvmStatic
    fun getMode(): Int = mode

}
