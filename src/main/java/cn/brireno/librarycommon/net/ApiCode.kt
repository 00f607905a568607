/*
 * Shared response code constants: string codes for business success and errors, plus integer codes
 * that match HTTP statuses and an unknown-error marker.
 */
package cn.brireno.librarycommon.net

object ApiCode {
    /**
     * 未知错误
     */
    const val UNKNOWN = -100

    /**
     * 成功，响应成功
     */
    const val SUCCESS = "0000"

    /**
     * 业务异常
     */
    const val ERROR = "error"

    const val ERROR_CODE = "1011"

    const val INTERNAL_SERVER_ERROR = 500
    const val BAD_GATEWAY = 502
    const val SERVICE_UNAVAILABLE = 503
    const val GATEWAY_TIMEOUT = 504
    const val REQUEST_TIMEOUT = 408
    const val FORBIDDEN = 403
    const val UNAUTHORIZED = 401
    const val NOT_FOUND = 404
}
