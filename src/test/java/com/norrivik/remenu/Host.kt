package com.norrivik.remenu

import android.content.Context
import android.os.Environment
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.viewpager2.widget.ViewPager2
import com.norrivik.remenu.stubs.CmsStub
import com.norrivik.remenu.utils.SwipeDetector
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The host's part under Robolectric: serves a folder through the CMS stand-in, points the `cms`
 * setting at it, starts MainActivity and works its screen as a user would.
 */
class Host(cmsFolder: File) {

    val cms = CmsStub(cmsFolder)
    val activity: MainActivity
    private var crash: Throwable? = null

    init {
        // What the app leaves uncaught would end it on a device: here it fails the step.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        // As on a device, the public Downloads folder lies in external storage, where FileProvider looks.
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath()
        )
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
            .edit().putString("cms", cms.address).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    fun <T : View> view(id: String): T =
        activity.findViewById(activity.resources.getIdentifier(id, "id", activity.packageName))

    fun type(id: String, text: String) {
        view<TextView>(id).text = text
        settle()
    }

    fun click(id: String) {
        view<View>(id).performClick()
        settle()
    }

    fun key(code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        settle()
    }

    fun pass(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        settle()
    }

    /** A stroke over touch_layout of the given kind: LEFT_TO_RIGHT, ..., CIRCLE or CLICK. */
    fun swipe(kind: String) {
        val view = view<View>("touch_layout")
        val points = when (SwipeDetector.SwipeTypeEnum.valueOf(kind)) {
            SwipeDetector.SwipeTypeEnum.LEFT_TO_RIGHT -> listOf(0.1f to 0.5f, 0.5f to 0.5f, 0.9f to 0.5f)
            SwipeDetector.SwipeTypeEnum.RIGHT_TO_LEFT -> listOf(0.9f to 0.5f, 0.5f to 0.5f, 0.1f to 0.5f)
            SwipeDetector.SwipeTypeEnum.TOP_TO_BOTTOM -> listOf(0.5f to 0.1f, 0.5f to 0.5f, 0.5f to 0.9f)
            SwipeDetector.SwipeTypeEnum.BOTTOM_TO_TOP -> listOf(0.5f to 0.9f, 0.5f to 0.5f, 0.5f to 0.1f)
            SwipeDetector.SwipeTypeEnum.CIRCLE -> (0..12).map { 0.5f + 0.3f * cos(it * PI / 6).toFloat() to 0.5f + 0.3f * sin(it * PI / 6).toFloat() }
            SwipeDetector.SwipeTypeEnum.CLICK -> listOf(0.5f to 0.5f)
        }
        stroke(view, 100, *points.map { (x, y) -> x * view.width to y * view.height }.toTypedArray())
        settle()
    }

    /** Runs the main looper until it and the app's background work stay idle. */
    fun settle() {
        var quiet = 0
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            crash?.let { throw it }
            val busy = Thread.getAllStackTraces().keys
                .any { it.name.startsWith("DefaultDispatcher-worker") && it.state == Thread.State.RUNNABLE }
            quiet = if (busy) 0 else quiet + 1
            if (quiet == 5) return
            Thread.sleep(20)
        }
    }

    private val appIds = R.id::class.java.fields.map { it.getInt(null) }.toSet()

    /** The app's views that show, with their text, page or video, and the last toast. */
    fun screen(): String {
        val shown = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view.id in appIds) {
                var line = activity.resources.getResourceEntryName(view.id)
                if (view is TextView) line += " \"${view.text}\""
                if (view is ViewPager2) line += " page ${view.currentItem}"
                if (view is VideoView) line += " playing ${shadowOf(view).videoURIString}"
                shown += line
            }
            if (view is ViewGroup && view !is ViewPager2) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return (shown + "toast: ${ShadowToast.getTextOfLatestToast()}").joinToString("\n")
    }
}

/** Touches [view] along [points], in pixels, over [millis]: down at the first, up at the last. */
fun stroke(view: View, millis: Long, vararg points: Pair<Float, Float>) {
    val path = if (points.size == 1) listOf(points[0], points[0]) else points.toList()
    path.forEachIndexed { i, (x, y) ->
        val action = when (i) {
            0 -> MotionEvent.ACTION_DOWN
            path.lastIndex -> MotionEvent.ACTION_UP
            else -> MotionEvent.ACTION_MOVE
        }
        val event = MotionEvent.obtain(0, millis * i / path.lastIndex, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }
}

/** Puts `<code>.zip` into the CMS [folder], holding config.txt and [media]. */
fun archive(folder: File, code: String, config: String, vararg media: Pair<String, ByteArray>) {
    ZipOutputStream(File(folder, "$code.zip").outputStream()).use { zip ->
        for ((name, bytes) in listOf("config.txt" to config.toByteArray()) + media) {
            zip.putNextEntry(ZipEntry(name))
            zip.write(bytes)
        }
    }
}

/** A square JPEG image [size] pixels wide. */
fun jpeg(size: Int): ByteArray =
    ByteArrayOutputStream().also { ImageIO.write(BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpeg", it) }.toByteArray()
