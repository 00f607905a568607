/*
 * Lets a single request override the client's timeouts through headers holding milliseconds. For
 * example, READ_TIMEOUT: 5000 gives that call a 5 s read timeout.
 */
package cn.brireno.librarycommon.net.interceptor

import cn.brireno.librarycommon.extension.isNumber

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 用于动态设置Http连接超时的拦截器
 */
class TimeoutInterceptor : Interceptor {

    private val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
    private val READ_TIMEOUT = "READ_TIMEOUT"
    private val WRITE_TIMEOUT = "WRITE_TIMEOUT"

    override fun intercept(chain: Interceptor.Chain): Response {
        val connect = chain.connectTimeoutMillis()
        val read = chain.readTimeoutMillis()
        val write = chain.writeTimeoutMillis()

        val request = chain.request()
        // A missing or blank header, or one that fails isNumber, keeps the chain's current
        // timeout. The headers stay on the request that is sent.
        val newConnect = request.header(CONNECT_TIMEOUT)?.takeIf { it.isNotBlank() && it.isNumber() }?.toInt() ?: connect
        val newRead = request.header(READ_TIMEOUT)?.takeIf { it.isNotBlank() && it.isNumber() }?.toInt() ?: read
        val newWrite = request.header(WRITE_TIMEOUT)?.takeIf { it.isNotBlank() && it.isNumber() }?.toInt() ?: write

        // The adjusted chain applies to this call only, through the interceptors after this one.
        return chain.withConnectTimeout(newConnect, TimeUnit.MILLISECONDS)
            .withReadTimeout(newRead, TimeUnit.MILLISECONDS)
            .withWriteTimeout(newWrite, TimeUnit.MILLISECONDS)
            .proceed(request)

    }
}
