/*
 * Turns network results into success flags, user toasts and, on a 401, a logout. onRequest runs a
 * suspend block and keeps its ResponseModel only when checkResult accepts the code. Thrown
 * exceptions other than cancellation go to handleError, which maps exception types and HTTP codes
 * to string resources. Logout goes through a HomeProvider found via ARouter, and every toast
 * passes the private showToast gate, controlled by each call's flag.
 */
package app.data

import android.content.Context
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.net.ApiCode
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.router.provider.HomeProvider
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.R
import cn.brireno.qc.base.App
import com.alibaba.android.arouter.launcher.ARouter
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/**
 * 错误结果处理者
 */
object ResultManager {

    /** The callers that reach this object as ResultManager.instance. */
    val instance: ResultManager
        get() = this

    /*** 仅展示错误 toast 提示 */

    private fun showToast(code: String, message: String, showToast: Boolean) {
        if (showToast) {
            App.application.showToast(message)
        }
    }

    /**
     * 网络请求错误统一处理
     *
     * @param e 异常
     * @param showToast 是否弹出异常提示toast
     */
    fun handleError(e: Throwable, showToast: Boolean = true) {
        // If a resource lookup below throws, msg keeps this initial value and the finally block
        // still hands it to showToast.
        var msg = ""
        try {
            // Branches are tried in order. For example, an HttpException with code 404 yields the
            // not-found string, and an unlisted exception type with message "boom" yields
            // "error:boom".
            msg = when (e) {
                is SocketTimeoutException -> App.application.resources.getString(R.string.http_timeout)
                // 网络中断，请检查您的网络状态
                is ConnectException -> App.application.resources.getString(R.string.http_connectout)
                // 证书出错
                is SSLHandshakeException -> App.application.resources.getString(R.string.http_sslhandshake)
                is HttpException -> when (e.code()) {
                    // Logout happens here regardless of the showToast flag, so a suppressed toast
                    // still ends the session.
                    ApiCode.UNAUTHORIZED -> {
                        // token 过期
                        logout(App.application)
                        App.application.resources.getString(R.string.http_tokenerror)
                    }
                    ApiCode.GATEWAY_TIMEOUT -> App.application.resources.getString(R.string.http_netwotkerrot)
                    ApiCode.FORBIDDEN -> App.application.resources.getString(R.string.http_neterror)
                    ApiCode.NOT_FOUND -> App.application.resources.getString(R.string.http_notfound)
                    else -> App.application.resources.getString(R.string.http_reqesterror)
                }
                is UnknownHostException -> App.application.resources.getString(R.string.http_netwotkerrot)
                is IllegalStateException -> App.application.resources.getString(R.string.http_changeerror)
                else -> "error:${e.message}"
            }
        } /** 几个常见的异常err
         * java.net.SocketTimeoutException 网络超时
         * javax.net.ssl.SSLHandshakeException 证书错误
         * java.net.ConnectException 网络中断，请检查您的网络状态
         * java.net.UnknownHostException: Unable to resolve host "www.baidu.com" 网络中断，请检查您的网络状态
         * retrofit2.HttpException: Unauthorized
         * */ catch (e: Exception) {
            e.printStackTrace()
        } finally {
            showToast("1", msg, showToast)
        }
    }

    /**
     * 网络请求的统一处理
     */
    suspend fun <T> onRequest(
        showToast: Boolean = true,
        block: suspend () -> ResponseModel<T>?
    ): ResponseModel<T>? {
        return try {
            val result: ResponseModel<T>? = block()
            // A null or non-success model becomes null, so callers need a single null check.
            // checkResult toasts the server message when showToast is true.
            if (ResultManager.checkResult(result, showToast)) result else {

                null
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation keeps propagating instead of being reported as a
            // network error.
            throw e
        } catch (e: Exception) {
            // 请求发送错误，统一走错误处理，弹出toast提示错误状态
            e.printStackTrace()
            // Under the same flag, errors from block are toasted and turned into null.
            handleError(e, showToast)
            null
        }

    }

    /**
     * 判断请求结果是否成功
     * @param result ResponseModel<T>
     * @param showToast Boolean 是否展示toast错误提示信息
     * @return Boolean
     */
    fun <T> checkResult(result: ResponseModel<T>?, showToast: Boolean = false): Boolean {
        result ?: return false
        // Success is the string code "0" or "0000". For example, code "500" with message "busy"
        // returns false and toasts "busy" only when showToast is true, which defaults to false
        // here.
        return if (result.code == "0" || result.code == "0000") true else {
            ResultManager.showToast(result.code, result.message, showToast)
            false
        }

    }

    /** 判断请求结果是否成功，不弹提示 */
    fun <T> checkResponse(result: ResponseModel<T>?): Boolean = checkResult(result)

    /**
     * 退出
     */
    fun logout(context: Context) {
        L.i("令牌失效")

        //通过阿里ARouter框架路由交由home模块实现跳转
        ARouter.getInstance().navigation(HomeProvider::class.java)?.logout(context)
    }

    /**
     * 尝试于401时退出
     */
    fun logoutIfUnauthorized(context: Context, e: Exception) {
        // Unlike handleError, this only logs out on a 401 and shows no toast; other exception
        // types and codes are ignored.
        if (e !is HttpException) {
            return
        }
        if (e.code() == ApiCode.UNAUTHORIZED) {
            ARouter.getInstance().navigation(HomeProvider::class.java)?.logout(context)
        }
    }
}
