/*
 * Stands in for the template servers that cannot be had here:
 *   https://resources.example/nicenote/   the catalogue (BackgroundVM: ?type=background&version=N)
 *   https://resource-bucket.example/      the resource bucket (Request.downloadResource)
 * A local HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 serving the files of one folder.
 * start() points both addresses at it through the system properties named after them (the catalogue
 * at <server>/nicenote/, the bucket at <server>/); stop() points them back.
 * A request with a "type" query is a catalogue request: the folder <path>/<type>/ holds one JSON file
 * per catalogue version, named <version>.json; the highest version is sent when it is newer than the
 * "version" asked for, else an empty answer (the client's copy is current). Any other path is the
 * file of that path in the folder (preview zips, resource zips), or 404.
 */
package com.lib.request

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class ResourceStubServer private constructor(private val root: File) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { serve(it) }
    }

    fun stop() {
        System.clearProperty(CATALOGUE_URL)
        System.clearProperty(BUCKET_URL)
        server.stop(0)
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = (exchange.requestURI.rawQuery ?: "").split("&").mapNotNull {
            val pair = it.split("=", limit = 2)
            if (pair.size == 2) pair[0] to URLDecoder.decode(pair[1], "UTF-8") else null
        }.toMap()
        val type = query["type"]
        val bytes = if (type != null) {
            val asked = query["version"]?.toIntOrNull() ?: 0
            val newest = File(File(root, path), type).listFiles()
                ?.mapNotNull { f -> f.name.removeSuffix(".json").toIntOrNull()?.let { it to f } }
                ?.maxByOrNull { it.first }
            if (newest != null && newest.first > asked) newest.second.readBytes() else ByteArray(0)
        } else {
            File(root, path).takeIf { it.isFile }?.readBytes()
        }
        exchange.sendResponseHeaders(if (bytes == null) 404 else 200, if (bytes == null || bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { out -> bytes?.let { out.write(it) } }
    }

    companion object {
        const val CATALOGUE_URL = "https://resources.example/nicenote/"
        const val BUCKET_URL = "https://resource-bucket.example/"

        fun start(root: File): ResourceStubServer {
            val stub = ResourceStubServer(root)
            stub.server.start()
            System.setProperty(CATALOGUE_URL, stub.baseUrl + "nicenote/")
            System.setProperty(BUCKET_URL, stub.baseUrl)
            return stub
        }
    }
}
