/*
 * Runs the network leg of an HTTP call over the chain's exchange. It writes the request headers,
 * sends the body if there is one (first waiting for the server's reply when the request carries
 * "Expect: 100-continue"), then finishes the request. It then reads the response headers, skipping
 * one interim 100 reply, and wraps the body stream in a RealResponseBody. Each I/O failure is
 * reported to the event listener and to trackFailure before it is rethrown. chain.exchange must
 * already be set.
 */
package unnamed

import java.io.IOException
import java.net.ProtocolException

class CallServerInterceptor(private val forWebSocket: Boolean) : RequestExecutor {
    @Throws(IOException::class)
    override fun execute(chain: RealInterceptorChain): HttpResponse {
        // The `!!` throws NullPointerException when the chain was built without an exchange.
        val exchange = chain.exchange!!
        val request = chain.request
        val requestBody = request.body
        // Taken before any byte is written; it is stamped as sentRequestAtMillis on the first
        // response and on any response read after a 100.
        val sentRequestMillis = System.currentTimeMillis()

        try {
            exchange.eventListener.requestHeadersStart(exchange.call)
            exchange.codec.writeRequestHeaders(request)
            exchange.eventListener.requestHeadersEnd(exchange.call, request)
        } catch (e: IOException) {
            exchange.eventListener.requestFailed(exchange.call, e)
            exchange.trackFailure(e)
            throw e
        }

        // Makes responseHeadersStart fire exactly once: from the 100-continue path or from the
        // normal header read below, never from both.
        var invokeStartEvent = true

        var responseBuilder: HttpResponse.ResponseBuilder?
        if (NavigationUtils.hasRequestBody(request.method)
            && requestBody != null
        ) {
            // With "Expect: 100-continue", the headers are flushed and a reply is awaited before
            // the body. A null builder means the body is sent. A non-null builder is a final
            // response that arrived before the body.
            if ("100-continue".equals(
                    request.header("Expect"),
                    ignoreCase = true
                )
            ) {
                try {
                    exchange.codec.flushRequest()
                } catch (e: IOException) {
                    exchange.eventListener.requestFailed(exchange.call, e)
                    exchange.trackFailure(e)
                    throw e
                }
                responseBuilder = exchange.readResponseHeaders(true)
                exchange.eventListener.responseHeadersStart(exchange.call)
                invokeStartEvent = false
            } else {
                responseBuilder = null
            }
            if (responseBuilder == null) {
                exchange.done = false
                val contentLength = requestBody.contentLength()
                exchange.eventListener.requestBodyStart(exchange.call)
                val rawRequestBody =
                    exchange.codec.createSink(
                        request,
                        contentLength
                    )
                // The codec's sink is wrapped in the exchange's RequestBodySink with the content
                // length, then buffered. The close on the next lines pushes buffered bytes
                // through.
                val bufferedRequestBody =
                    IoUtils.buffer(exchange.RequestBodySink(rawRequestBody, contentLength))
                requestBody.writeTo(bufferedRequestBody)
                bufferedRequestBody.close()
            } else {
                // The server answered without asking for the body. The exchange is marked done and
                // no body is written. When the connection has no owner, it takes no further
                // exchanges.
                exchange.call.exchangeDone(exchange, true, false, null)
                if (exchange.connection.owner == null) {
                    exchange.codec.connection.noNewExchanges()
                }
            }
        } else {
            // Methods without a body, or a null body: only the headers form the request.
            exchange.call.exchangeDone(exchange, true, false, null)
            responseBuilder = null
        }

        try {
            // Runs on every path, whether a body was written or not.
            exchange.codec.finishRequest()
        } catch (e: IOException) {
            exchange.eventListener.requestFailed(exchange.call, e)
            exchange.trackFailure(e)
            throw e
        }

        if (responseBuilder == null) {
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (invokeStartEvent) {
                exchange.eventListener.responseHeadersStart(exchange.call)
                invokeStartEvent = false
            }
        }

        responseBuilder.request = request
        responseBuilder.protocol = exchange.connection.protocol
        responseBuilder.sentRequestAtMillis = sentRequestMillis
        responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()

        var response = responseBuilder.build()
        var code = response.code
        // One interim 100 reply is skipped by reading the next header block. A second 100 in a row
        // would be returned as is.
        if (code == 100) {
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (invokeStartEvent) {
                exchange.eventListener.responseHeadersStart(exchange.call)
            }
            responseBuilder.request = request
            responseBuilder.protocol = exchange.connection.protocol
            responseBuilder.sentRequestAtMillis = sentRequestMillis
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()

            response = responseBuilder.build()
            code = response.code
        }

        exchange.eventListener.responseHeadersEnd(exchange.call, response)

        // For a websocket 101 upgrade, the body is set to EMPTY_RESPONSE, so the stream is not
        // read as a body.
        response = if (forWebSocket && code == 101) {
            // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
            response.newBuilder()
                .body(NetworkUtils2.EMPTY_RESPONSE)
                .build()
        } else {
            response.newBuilder().body(
                try {
                    val contentType = response.header("Content-Type")
                    val contentLength =
                        exchange.codec.getContentLength(response)
                    val rawResponseBodySource =
                        exchange.codec.readResponse(response)
                    val bufferedRawResponseBodySource =
                        IoUtils.buffer(unnamed.ResponseBodySource(rawResponseBodySource, contentLength))
                    RealResponseBody(
                        contentType, contentLength,
                        bufferedRawResponseBodySource
                    )
                } catch (e: IOException) {
                    exchange.eventListener.responseFailed(exchange.call, e)
                    exchange.trackFailure(e)
                    throw e
                }
            ).build()
        }

        // "close" is matched case-insensitively through both header lookups. It stops this
        // connection from taking new exchanges.
        if ("close".equals(
                response.headers["Connection"], ignoreCase = true
            ) || "close".equals(response.header("Connection"), ignoreCase = true)
        ) {
            exchange.codec.connection.noNewExchanges()
        }

        // 204 and 205 may not carry a body. A Content-Length of 5 throws ProtocolException, while
        // 0 or -1 (unknown length or no body) passes.
        if (code == 204 || code == 205) {
            val body = response.body
            val contentLength = body?.contentLength() ?: -1L
            if (contentLength > 0) {
                throw ProtocolException(
                    "HTTP $code had non-zero Content-Length: ${body?.contentLength()}"
                )
            }
        }

        return response
    }
}
