/*
 * Feeds synthetic strokes through the shared stroke helper into a bare View that has a
 * SwipeDetector attached, collecting each reported kind. Each draw clears the list first, so it
 * returns only its own stroke's reports.
 */
package com.norrivik.remenu.utils

import android.view.View
import com.norrivik.remenu.stroke
import com.norrivik.remenu.utils.SwipeDetector.SwipeTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class SwipeDetectorTest {

    private val reported = mutableListOf<SwipeTypeEnum>()
    private val view = View(RuntimeEnvironment.getApplication()).also { view ->
        SwipeDetector(view).setOnSwipeListener { _, type -> reported += type }
    }

    private fun draw(millis: Long, vararg points: Pair<Float, Float>): List<SwipeTypeEnum> {
        reported.clear()
        stroke(view, millis, *points)
        return reported.toList()
    }

    @Test
    fun aShortTouchThatHardlyMovesIsAClick() {
        assertEquals(listOf(SwipeTypeEnum.CLICK), draw(100, 100f to 100f, 102f to 101f))
        // The same 2 px move held for 2 s passes the long-press timeout, so nothing is reported.
        assertEquals(listOf<SwipeTypeEnum>(), draw(2_000, 100f to 100f, 102f to 101f))
    }

    @Test
    fun aStrokeTakesTheDirectionOfItsMainAxis() {
        assertEquals(listOf(SwipeTypeEnum.LEFT_TO_RIGHT), draw(200, 10f to 100f, 150f to 130f, 300f to 140f))
        // From 300,100 to 10,60: dx is -290 and dy is -40. The horizontal axis wins, and negative
        // dx gives RIGHT_TO_LEFT.
        assertEquals(listOf(SwipeTypeEnum.RIGHT_TO_LEFT), draw(200, 300f to 100f, 10f to 60f))
        assertEquals(listOf(SwipeTypeEnum.TOP_TO_BOTTOM), draw(200, 100f to 10f, 140f to 300f))
        assertEquals(listOf(SwipeTypeEnum.BOTTOM_TO_TOP), draw(200, 100f to 300f, 60f to 10f))
    }

    @Test
    fun aStrokeThatGoesRoundAndEndsNearItsStartIsACircle() {
        // Thirteen points on a circle of radius 100, with the first and last coinciding. The box
        // is 200 by 200 and the end sits 0 from the start, which is below 100, so the stroke is a
        // CIRCLE.
        val round = (0..12).map { 200f + 100f * cos(it * PI / 6).toFloat() to 200f + 100f * sin(it * PI / 6).toFloat() }
        assertEquals(listOf(SwipeTypeEnum.CIRCLE), draw(500, *round.toTypedArray()))
        // Back and forth along one axis ends near its start too, but does not go round.
        assertEquals(listOf(SwipeTypeEnum.RIGHT_TO_LEFT), draw(500, 100f to 100f, 300f to 105f, 95f to 100f))
    }
}
