/*
 * Writes a debug log of each HTTP exchange when built with debug true, and otherwise passes the
 * request straight on. intercept gathers the request line, headers and body text, then times the
 * call. It adds the status, headers and body of the response and logs everything as one L.d
 * message. A failed call logs what was gathered plus the exception, then rethrows. The body
 * readers copy bytes instead of consuming them, so the real request and response keep their full
 * bodies, and JSON text is pretty-printed with a two-space indent.
 */
package cn.brireno.librarycommon.net.interceptor

import android.text.TextUtils

import cn.brireno.librarycommon.utils.L

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer
import okio.GzipSource

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LoggerInterceptor(private val debug: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!debug) {
            // Pass-through with no logging or buffering cost.
            return chain.proceed(chain.request())
        } else {
            val builder = StringBuilder()

            val request = chain.request()
            builder.append("--> ").append(request.method).append(" ")
                .append(request.url.toString()).append("\n")

            val headers = request.headers
            for ((name, value) in headers) {
                builder.append(name).append(": ").append(value).append("\n")
            }

            val requestBody = readRequestBody(request)
            builder.append(requestBody)

            //返回响应
            val start = System.nanoTime()

            val response: Response
            // Timing starts after the request text is built, so tookMs covers only the downstream
            // chain and network.
            try {
                response = chain.proceed(request)
            } catch (e: Exception) {
                // The exception is logged together with the request part, then rethrown so the
                // caller still sees the failure.
                val errorLog = builder.append("<-- HTTP FAILED: ").append(e).append("\n").toString()
                L.d(errorLog)
                throw e
            }
            val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)

            builder.append("<-- ").append(response.code).append(" ")
                .append(response.message).append(" ")
                .append(request.url).append(" (")
                .append(tookMs).append("ms)").append("\n")

            val responseHeaders = response.headers
            for ((name, value) in responseHeaders) {
                builder.append(name).append(": ").append(value).append("\n")
            }

            builder.append(readResponseBody(response))
            L.d(builder.toString())
            return response
        }
    }

    /**
     * 读取RequestBody
     */
    private fun readRequestBody(request: Request): String {
        val builder = StringBuilder()
        val requestBody = request.body
        // A request without a body, such as a GET, logs only the END line.
        if (requestBody == null) {
            builder.append("--> ").append(request.method).append(" END").append("\n")
        } else {
            // Duplex and one-shot bodies can be written only once, so reading them here would
            // leave nothing for the real call.
            if (requestBody.isDuplex()) {
                builder.append("--> ").append(request.method).append(" END (duplex request body omitted)")
                    .append("\n")
            } else if (requestBody.isOneShot()) {
                builder.append("--> ").append(request.method).append(" END (one-shot body omitted)").append("\n")
            } else if (requestBody is MultipartBody) {//表单
                val parts = requestBody.parts
                for (part in parts) {
                    // The builder is empty before the loop, so the first part has no comma and
                    // each later part starts with one.
                    if (builder.isNotEmpty()) {
                        builder.append(",")
                    }
                    // Only text or JSON parts have their content copied; other parts show only
                    // their type.
                    if (isPlainText(part.body.contentType())) {
                        builder.append(readRequestContent(part.body))
                            .append("\n")
                    } else {
                        builder.append("other-param-type=").append(part.body.contentType())
                            .append("\n")
                    }
                }
                // This is the length of the whole multipart body, or -1 when it is unknown.
                builder.append("--> ").append(request.method).append(" END (")
                    .append(requestBody.contentLength()).append("-byte body)").append("\n")
            } else if (isPlainText(requestBody?.contentType())) {
                builder.append(readRequestContent(requestBody)).append("\n")
                builder.append("--> ").append(request.method).append(" END (")
                    .append(requestBody?.contentLength()).append("-byte body)").append("\n")
            } else {
                builder.append("--> ").append(request.method).append(" END (other content type)")
                    .append("\n")
            }
        }
        return builder.toString()
    }

    private fun readRequestContent(body: RequestBody?): String {
        if (body == null) return ""
        val buffer = Buffer()
        try {
            // Bodies over 2 MB are skipped. An unknown length of -1 passes this check, so such a
            // body is written in full.
            if (body.contentLength() > 2 * 1024 * 1024) {
                return "requestBody contentLength is more than 2MB\n"
            } else {
                // writeTo copies the body into a private buffer; the body is written again when
                // the request is actually sent.
                body.writeTo(buffer)
            }
        } catch (e: Exception) {
            // On failure, whatever reached the buffer before the error is still read below.
            e.printStackTrace()
        }
        val contentType = body.contentType()
        val str = contentType?.toString()?.lowercase(Locale.CHINA)

        // JSON bodies are pretty-printed; other text is returned as is.
        return if (!str.isNullOrEmpty() && str.contains("application/json")) {
            formatJson(buffer.readUtf8())
        } else {
            buffer.readUtf8()
        }
    }

    /**
     * 读取ResponseBody
     */
    private fun readResponseBody(response: Response): String {
        val builder = StringBuilder()
        // A null body logs only the END line.
        val responseBody = response.body ?: return builder.append("<-- END HTTP\n").toString()
        if (isPlainText(responseBody.contentType())) {
            val source = responseBody.source()
            // request(Long.MAX_VALUE) pulls the whole body into the source's buffer without
            // consuming it, so the app can still read it after logging.
            source.request(Long.MAX_VALUE)
            var buffer = source.buffer
            var gzippedLength: Long = 0
            // Compressed bytes are cloned and inflated into a new buffer, leaving the response's
            // own buffer untouched. For example, 300 compressed bytes that inflate to 1200 log
            // "<-- END HTTP (1200-byte, 300-gzipped-byte body)".
            if (TextUtils.equals("gzip", response.header("Content-Encoding"))) {
                gzippedLength = buffer.size
                val gzippedResponseBody = GzipSource(buffer.clone())
                buffer = Buffer()
                try {
                    buffer.writeAll(gzippedResponseBody)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    gzippedResponseBody.close()
                    buffer.close()
                }
            }
            // A zero length skips the text, but an unknown length of -1 is still logged. Reading a
            // clone keeps the bytes so buffer.size stays correct below.
            if (responseBody.contentLength() != 0L) {
                // formatJson is applied to every plain-text body, so non-JSON text such as
                // text/html is logged as "Invalid Json".
                builder.append(formatJson(buffer.clone().readString(StandardCharsets.UTF_8))).append("\n")
            }
            if (gzippedLength != 0L) {
                builder.append("<-- END HTTP (").append(buffer.size).append("-byte, ")
                    .append(gzippedLength).append("-gzipped-byte body)").append("\n")
            } else {
                builder.append("<-- END HTTP (").append(buffer.size).append("-byte body)")
                    .append("\n")
            }
        } else {
            builder.append("<-- END HTTP (other content type)").append("\n")
        }
        return builder.toString()
    }

    /**
     * Matches by substring on the lowercased type. "text/plain; charset=utf-8" and
     * "application/json" return true, while "image/png" or null return false.
     */
    private fun isPlainText(type: MediaType?): Boolean {
        try {
            if (type != null) {
                val str = type.toString().lowercase(Locale.CHINA)
                return str.contains("text") || str.contains("application/json")
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Only input that starts with { or [ after trimming is parsed; anything else, or a parse
     * failure, returns "Invalid Json".
     */
    private fun formatJson(json: String?): String {
        if (json == null || json.isEmpty()) {
            return "Empty/Null json content"
        }
        try {
            val trimStr = json.trim() // 清除前后空格
            if (trimStr.startsWith("{")) {
                val jo = JSONObject(trimStr)
                return jo.toString(2)
            } else if (trimStr.startsWith("[")) {
                val jsonArray = JSONArray(trimStr)
                return jsonArray.toString(2)
            }
        } catch (e: JSONException) {
        }
        return "Invalid Json"
    }
}
