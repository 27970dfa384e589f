/*
 * Tests the menu screen. Before Host starts, each test saves "cafe" as the url preference and puts
 * cafe.zip in the served folder, so the menu opens filled in and the server holds an archive. The
 * tests check the first view, Download's saving and unpacking into Downloads/tv, the toast for a
 * code the server lacks, and Start fetching only a changed archive.
 */
package com.norrivik.remenu

import android.content.Context
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    @get:Rule
    val cms = TemporaryFolder()
    private lateinit var host: Host
    /**
     * The folder where downloads are unpacked, under the public Downloads directory.
     */
    private val tv = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tv")

    @Before
    fun start() {
        // Written before Host creates the activity, so the menu reads it on its first view.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
            .edit().putString("url", "cafe").commit()
        archive(cms.root, "cafe", "content=static\nfiles=1\n", "1.jpeg" to jpeg(12))
        host = Host(cms.root)
    }

    @After
    fun stop() = host.cms.stop()

    private fun destination() = host.activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    @Test
    fun startShowsTheMenuWithTheSavedCode() {
        assertEquals(R.id.menu_fragment, destination())
        assertEquals("cafe", host.view<TextView>("edit_text").text.toString())
        for (id in listOf("logo", "url_input", "download_btn", "start_btn")) {
            assertTrue(id, host.view<View>(id).isShown)
        }
        assertFalse(host.view<View>("indicator").isShown)
    }

    @Test
    fun downloadSavesTheCodeAndUnpacksTheArchive() {
        archive(cms.root, "bar", "content=static\nfiles=1\n", "1.jpeg" to jpeg(12))
        host.type("edit_text", "bar")
        // A click without settle leaves the download running, so the indicator can still be seen;
        // settle then waits for it.
        host.view<View>("download_btn").performClick()
        assertTrue(host.view<View>("indicator").isShown)
        host.settle()

        assertFalse(host.view<View>("indicator").isShown)
        assertEquals("bar", Repository(host.activity).url)
        // The folder keeps the fetched archive next to the entries unpacked from it.
        assertEquals(setOf("archive.zip", "config.txt", "1.jpeg"), tv.list()!!.toSet())
    }

    @Test
    fun aCodeTheCmsLacksGivesTheErrorAndNoContent() {
        host.type("edit_text", "nothing")
        host.click("download_btn")

        // The server's 404 ends in this toast, and nothing is unpacked.
        assertEquals("Нет интернета", ShadowToast.getTextOfLatestToast())
        assertFalse(File(tv, "config.txt").exists())
    }

    @Test
    fun startDownloadsAChangedArchiveBeforeTheContentOpens() {
        // Nothing has been fetched in this test, so Start must fetch cafe.zip itself; 1.jpeg
        // existing shows that it did.
        host.click("start_btn")

        assertEquals(R.id.content_fragment, destination())
        assertTrue(File(tv, "1.jpeg").exists())
        assertTrue(host.view<View>("content_static").isShown)
    }

    @Test
    fun startKeepsAnUnchangedArchive() {
        host.click("download_btn")
        // A marker file that would not survive a fresh unpack into the folder.
        val kept = File(tv, "kept").apply { writeText("") }
        host.click("start_btn")

        assertEquals(R.id.content_fragment, destination())
        assertTrue(kept.exists())
    }
}
