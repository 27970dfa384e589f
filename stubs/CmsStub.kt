// Stand-in for the CMS that serves the content archives: a small HTTP server on 127.0.0.1 that serves
// the <code>.zip files of one folder (GET and HEAD, 404 when the file is missing). The tests and the
// README's start example point the app's `cms` setting at it.
package com.norrivik.remenu.stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class CmsStub(private val folder: File) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The value for the `cms` setting. */
    val address: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                val file = File(folder, exchange.requestURI.path.substringAfterLast('/'))
                if (!file.name.endsWith(".zip") || !file.isFile) {
                    exchange.sendResponseHeaders(404, -1)
                } else if (exchange.requestMethod == "HEAD") {
                    exchange.responseHeaders.set("Content-Length", file.length().toString())
                    exchange.sendResponseHeaders(200, -1)
                } else {
                    exchange.sendResponseHeaders(200, file.length())
                    file.inputStream().use { it.copyTo(exchange.responseBody) }
                }
            } finally {
                exchange.close()
            }
        }
        server.executor = Executors.newCachedThreadPool()
        server.start()
    }

    fun stop() = server.stop(0)
}
