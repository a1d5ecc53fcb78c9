/*
 * Exercises the catalogue request and the resource download against a stub server that serves
 * files from a temporary folder. catalogue() writes a versioned JSON file into that folder, and
 * request() starts a catalogue request and turns its callbacks into a queue of tagged id lists.
 * The tests poll that queue with timeouts because the answers come from other threads. Order
 * matters in the catalogue tests: cacheFirstCatalogue() must finish storing version 1 before a
 * newer file is written, so that a cached copy exists to be reported first.
 */
package com.lib.request

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.reflect.TypeToken
import com.za.marknote.note.background.bean.BgPreview
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class RequestTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: ResourceStubServer

    @Before
    fun startServer() {
        server = ResourceStubServer.start(folder.root)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Writes <root>/nicenote/background/<version>.json; for example, catalogue(2, 1, 2, 3) gives
     * version "2" with nodes bg1, bg2 and bg3, each pointing at bg/<id>.zip.
     */
    private fun catalogue(version: Int, vararg ids: Int) {
        val nodes = ids.joinToString(",") {
            """{"name":"bg$it","resources":{"id":$it,"tag":"basic","previewName":"p$it","previewZip":"null","resZipUrl":"bg/$it.zip"}}"""
        }
        File(folder.root, "nicenote/background").apply { mkdirs() }
            .resolve("$version.json").writeText("""{"version":"$version","nodes":[$nodes]}""")
    }

    /** Asks for the background catalogue as BackgroundVM does; answers arrive as "result"/"upgrade" id lists. */
    private fun request(): LinkedBlockingQueue<Pair<String, List<Int>>> {
        val answers = LinkedBlockingQueue<Pair<String, List<Int>>>()
        Request.reqData(context, "https://resources.example/nicenote/", "nicenote", "background", "nicenote",
            object : TypeToken<BgPreview>() {}.type, object : Request.Callback<BgPreview> {
                override fun onResult(nodes: ArrayList<NodeBean<BgPreview>>) {
                    answers.add("result" to nodes.map { it.resources.id })
                }

                override fun onUpgrade(nodes: ArrayList<NodeBean<BgPreview>>) {
                    answers.add("upgrade" to nodes.map { it.resources.id })
                }
            })
        return answers
    }

    private fun cacheFirstCatalogue() {
        // With nothing cached, the only answer is an upgrade. The stored version is then polled
        // for up to 5 s, because the next request must see version 1 as cached.
        catalogue(1, 1, 2)
        assertEquals("upgrade" to listOf(1, 2), request().poll(5, TimeUnit.SECONDS))
        val end = System.currentTimeMillis() + 5000
        while (PrefUtils.getVersion(context, "nicenote") != 1 && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun cachedCatalogueFirstThenNewerVersion() {
        cacheFirstCatalogue()
        catalogue(2, 1, 2, 3)
        val answers = request()
        // The cached version 1 is reported first as a result, then the newer file arrives as an
        // upgrade.
        assertEquals("result" to listOf(1, 2), answers.poll(5, TimeUnit.SECONDS))
        assertEquals("upgrade" to listOf(1, 2, 3), answers.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun withoutNetworkCachedCatalogueStillShows() {
        cacheFirstCatalogue()
        catalogue(2, 1, 2, 3)
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the cached result still arrives, and the one-second poll shows
        // that no upgrade follows.
        shadowOf(manager).setActiveNetworkInfo(null)
        val answers = request()
        assertEquals("result" to listOf(1, 2), answers.poll(5, TimeUnit.SECONDS))
        assertEquals(null, answers.poll(1, TimeUnit.SECONDS))
    }

    @Test
    fun resourceZipIsUnpackedIntoItsFolder() {
        File(folder.root, "bg").mkdirs()
        // A zip with one entry, placed at the path the download asks for.
        ZipOutputStream(File(folder.root, "bg/7.zip").outputStream()).use {
            it.putNextEntry(ZipEntry("config.json"))
            it.write("{}".toByteArray())
        }
        val target = File(context.filesDir, "background/7")
        val done = LinkedBlockingQueue<Boolean>()
        Request.downloadResource(context, "bg/7.zip", target, false, object : Request.DownloadCallback {
            override fun onProgress(transPortedBytes: Long, totalBytes: Long) {}
            override fun onSuc() { done.add(true) }
            override fun onError() { done.add(false) }
        })
        assertEquals(true, done.poll(5, TimeUnit.SECONDS))
        assertEquals("{}", File(target, "config.json").readText())
        // No <target>.zip file is left beside the unpacked folder.
        assertTrue(!File(target.path + ".zip").exists())
    }
}
