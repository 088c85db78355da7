/*
 * An OkHttp interceptor that rewrites every request and response body except the IP lookup call.
 * Request bodies are read as UTF-8, passed through FooTools.method01, gzipped, and re-sent as POST
 * with the original content type. Response bodies are fully buffered, gunzipped, passed through
 * FooTools.method02 and wrapped in a new body. The two private ByteArray extensions do the gzip
 * work and leave empty input empty, so an empty response reaches method02 as an empty string.
 */
package app.network

import com.goodl.aes.FooTools

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody

import okio.Buffer

/**
 * Encrypts and gzips outgoing request bodies (sent as POST) and
 * gunzips and decrypts incoming response bodies.
 */
class GzipInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val oldUrl = originalRequest.url.toString()

        // The IP lookup service is called as is, without encryption
        if (oldUrl == "http://ip-api.com/json") {
            return chain.proceed(originalRequest)
        }

        val requestBuilder = originalRequest.newBuilder()
        val oldRequestBody = originalRequest.body
        // Requests without a body, such as GETs, keep their method; any request with a body is
        // forced to POST.
        if (null != oldRequestBody) {
            val requestBuffer = Buffer()
            oldRequestBody.writeTo(requestBuffer)
            val json = requestBuffer.readUtf8()
            val encryptString = FooTools.method01(json)
            // Kotlin's toByteArray encodes the transformed string as UTF-8 before compression.
            val encryptByteArray = encryptString.toByteArray()
            val gzipBytes = encryptByteArray.compress()
            val contentType = oldRequestBody.contentType()
            requestBuilder.method(
                "POST",
                gzipBytes.toRequestBody(contentType, 0, gzipBytes.size)
            )
        }

        val response = chain.proceed(requestBuilder.build())
        val oldResponseBody = response.body

        var body: ResponseBody? = null
        if (null != oldResponseBody) {
            // contentLength is -1 when unknown, and the length comparison below only runs when it
            // is known.
            val contentLength = oldResponseBody.contentLength()
            if (contentLength > Int.MAX_VALUE) {
                throw IOException(
                    "Cannot buffer entire body for content length: $contentLength"
                )
            }

            val source = oldResponseBody.source()
            // Reads the whole body into memory and closes the source, so the original body cannot
            // be used afterwards and a fresh one is built.
            var bytes: ByteArray = source.use { it.readByteArray() }
            val len: Int = bytes.size
            // For example, a Content-Length of 512 with 500 bytes actually read throws here.
            if (contentLength != -1L && contentLength != len.toLong()) {
                throw IOException(
                    "Content-Length ($contentLength) and stream length ($len) disagree"
                )
            }

            // Bytes that are not gzip data make GZIPInputStream throw an IOException, which
            // propagates out of intercept.
            bytes = bytes.uncompress()

            // String(bytes) decodes as UTF-8 regardless of the charset the response declares.
            val decryptText = FooTools.method02(String(bytes))

            var contentType = oldResponseBody.contentType()
            var charset: Charset = Charsets.UTF_8
            // A content type without a charset gets utf-8 appended, so application/json becomes
            // application/json; charset=utf-8. With no content type at all, UTF-8 is used and the
            // body stays untyped.
            if (contentType != null) {
                val resolvedCharset = contentType.charset()
                if (resolvedCharset == null) {
                    charset = Charsets.UTF_8
                    contentType = "$contentType; charset=utf-8".toMediaTypeOrNull()
                } else {
                    charset = resolvedCharset
                }
            }
            val buffer = Buffer()
            buffer.writeString(decryptText, 0, decryptText.length, charset)

            // The body length is the encoded byte count in the buffer, not the character count.
            body = buffer.asResponseBody(contentType, buffer.size)
        }
        // A null original body gives a null body in the rebuilt response.
        return response.newBuilder().body(body).build()
    }
}

/** Gzip-compresses the bytes; an empty array stays empty. */
private fun ByteArray.compress(): ByteArray {
    if (isEmpty()) {
        return ByteArray(0)
    }
    val out = ByteArrayOutputStream()
    val gzip = GZIPOutputStream(out)
    gzip.write(this)
    // Closing writes the gzip trailer, so out holds complete gzip data only after this call.
    gzip.close()
    return out.toByteArray()
}

/** Gzip-decompresses the bytes; an empty array stays empty. */
private fun ByteArray.uncompress(): ByteArray {
    if (isEmpty()) {
        return ByteArray(0)
    }
    val out = ByteArrayOutputStream()
    val gzip = GZIPInputStream(ByteArrayInputStream(this))
    // Reads in 20480-byte chunks until read returns -1 at the end of the stream.
    val buffer = ByteArray(20480)
    while (true) {
        val read = gzip.read(buffer)
        if (read < 0) {
            break
        }
        out.write(buffer, 0, read)
    }
    gzip.close()
    return out.toByteArray()
}
