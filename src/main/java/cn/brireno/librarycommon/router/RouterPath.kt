package cn.brireno.librarycommon.router

/**
 * ARouter paths; each must match the route of its implementing service.
 */
object RouterPath {

    // HOME 服务地址
    const val ROUTER_PATH_TO_HOME_SERVICE = "/home/home"
    // DB 服务地址
    const val ROUTER_PATH_DB = "/DB/db"
    // WEB 服务地址
    const val ROUTER_PATH_TO_WEB_SERVICE = "/APP/WEB"

}
