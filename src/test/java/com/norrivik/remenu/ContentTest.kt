/*
 * Drives the whole app under Robolectric through Host, against a local HTTP server serving a
 * temporary folder. Most tests write cafe.zip with a config.txt and media, type the code, download
 * and press Start, then check the content screen for each content type. Others cover key and swipe
 * navigation, an archive that disappears, and config parse errors. Host's settle waits for
 * background coroutines, so each assertion sees finished work.
 */
package com.norrivik.remenu

import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContentTest {

    /**
     * Each test gets a fresh served folder, deleted afterwards.
     */
    @get:Rule
    val cms = TemporaryFolder()
    private lateinit var host: Host

    @Before
    fun start() {
        host = Host(cms.root)
    }

    @After
    fun stop() = host.cms.stop()

    /** Serves the archive as code "cafe", types the code and presses Start. */
    private fun open(config: String, vararg media: Pair<String, ByteArray>) {
        // The archive must exist before Download, which fetches it by the typed code.
        archive(cms.root, "cafe", config, *media)
        host.type("edit_text", "cafe")
        host.click("download_btn")
        host.click("start_btn")
    }

    private fun destination() = host.activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    private fun page() = host.view<ViewPager2>("view_pager").currentItem

    @Test
    fun videoPlaysTheFilesInTurn() {
        // Play order comes from files, not from the names: 2.mp4, then 1.mp4, then back to 2.mp4.
        open("content=video\nfiles=2,1\n", "1.mp4" to byteArrayOf(1), "2.mp4" to byteArrayOf(2))
        val video = shadowOf(host.view<VideoView>("video_view"))

        assertTrue(host.view<View>("content_video_show").isShown)
        assertTrue(video.videoURIString, video.videoURIString.endsWith("/2.mp4"))
        // The test fires completion itself, with no media player behind it.
        video.onCompletionListener.onCompletion(null)
        assertTrue(video.videoURIString.endsWith("/1.mp4"))
        video.onCompletionListener.onCompletion(null)
        assertTrue(video.videoURIString.endsWith("/2.mp4"))
    }

    @Test
    fun slidesTurnAfterEachTime() {
        // Slide 0 shows for 5 s and slide 1 for 10 s. At 6 s the pager is on page 1, at 14 s (9 s
        // into slide 1) still on 1, and at 16 s on page 2.
        open("content=slide\ntime=5,10\nfiles=1,2\n", "1.jpeg" to jpeg(12), "2.jpeg" to jpeg(14))

        assertTrue(host.view<View>("content_slide_show").isShown)
        assertEquals(0, page())
        host.pass(6)
        assertEquals(1, page())
        host.pass(8)
        assertEquals(1, page())
        host.pass(2)
        assertEquals(2, page())

        // Each slide's image file is closed once it is read.
        val open = File("/proc/self/fd").list()!!.size
        repeat(40) { host.pass(10) }
        // 400 seconds of turns read dozens of images; growth under 10 leaves room for unrelated
        // descriptors.
        assertTrue(File("/proc/self/fd").list()!!.size < open + 10)
    }

    @Test
    fun staticShowsTheFirstImage() {
        open("content=static\nfiles=1,2\n", "1.jpeg" to jpeg(12), "2.jpeg" to jpeg(14))

        assertTrue(host.view<View>("content_static").isShown)
        // Width 12 identifies 1.jpeg (2.jpeg is 14), the first name in files.
        assertEquals(12, (host.view<ImageView>("static_image").drawable as BitmapDrawable).bitmap.width)
    }

    /**
     * The tablet list mixes images and a video.
     */
    private fun openTablet() =
        open("content=tablet\nfiles=1,2,3\n", "1.jpeg" to jpeg(12), "2.mp4" to byteArrayOf(2), "3.jpeg" to jpeg(14))

    @Test
    fun tabletSwipesTurnPagesAndThreeTapsGoBackToTheFirst() {
        openTablet()

        // Right-to-left turns forward and left-to-right turns back; vertical strokes also turn
        // pages.
        host.swipe("RIGHT_TO_LEFT")
        assertEquals(1, page())
        host.swipe("LEFT_TO_RIGHT")
        assertEquals(0, page())
        host.swipe("TOP_TO_BOTTOM")
        host.swipe("TOP_TO_BOTTOM")
        assertEquals(2, page())
        host.swipe("BOTTOM_TO_TOP")
        assertEquals(1, page())
        // Each CLICK is a 100 ms stroke that doesn't move.
        repeat(3) { host.swipe("CLICK") }
        assertEquals(0, page())
    }

    @Test
    fun tabletCircleOpensTheMenu() {
        openTablet()
        host.swipe("CIRCLE")
        assertEquals(R.id.menu_fragment, destination())
    }

    @Test
    fun tabletKeysTurnPagesAndOpenTheMenu() {
        openTablet()

        // These keys reach the content screen through MainActivity's broadcast.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(1, page())
        host.key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(0, page())
        host.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(R.id.menu_fragment, destination())
    }

    @Test
    fun anyKeyOnOtherContentReturnsToTheMenu() {
        open("content=slide\ntime=5\nfiles=1\n", "1.jpeg" to jpeg(12))
        host.key(KeyEvent.KEYCODE_ENTER)
        assertEquals(R.id.menu_fragment, destination())
    }

    @Test
    fun withdrawnContentReturnsToTheMenu() {
        open("content=static\nfiles=1\n", "1.jpeg" to jpeg(12))
        assertEquals(R.id.content_fragment, destination())

        // With the file gone, the server answers 404.
        assertTrue(cms.root.resolve("cafe.zip").delete())
        // Sixty seconds of looper time lets the app's periodic check run.
        host.pass(60)
        assertEquals("КОНТЕНТ НЕ ДОСТУПЕН", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.menu_fragment, destination())

        // A CMS that can't be reached closes the content too, and the app keeps running.
        archive(cms.root, "cafe", "content=static\nfiles=1\n", "1.jpeg" to jpeg(12))
        host.click("start_btn")
        // Closing the server makes each request fail rather than get a 404.
        host.cms.stop()
        host.pass(60)
        assertEquals(R.id.menu_fragment, destination())
    }

    @Test
    fun configSkipsBlankLinesAndShowsAWrongNumber() {
        // The empty line between the entries must be skipped.
        open("content=static\n\nfiles=1\n", "1.jpeg" to jpeg(12))
        assertTrue(host.view<View>("content_static").isShown)

        host.key(KeyEvent.KEYCODE_ENTER)
        // The space in " 10" makes the parse fail; the toast shows the NumberFormatException
        // message, and the content screen stays open.
        open("content=slide\ntime=5, 10\nfiles=1\n", "1.jpeg" to jpeg(12))
        assertEquals(R.id.content_fragment, destination())
        assertEquals("For input string: \" 10\"", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startWithNothingDownloadedShowsTheErrorWithoutCrashing() {
        // With no active network, Start skips the length check and opens content without any
        // download.
        shadowOf(host.activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        host.click("start_btn")

        assertEquals(R.id.content_fragment, destination())
        assertTrue(ShadowToast.getTextOfLatestToast().contains("config.txt"))
        assertFalse(host.view<View>("content_static").isShown)
    }
}
