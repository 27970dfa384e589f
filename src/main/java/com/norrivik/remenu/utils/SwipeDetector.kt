/*
 * Records the position of every touch event on the view from down to up. On up it classifies the
 * stroke from its bounding box, its start-to-end displacement and its duration, then hands the up
 * event and the kind to the listener. A stroke within touch slop that lasts a long-press timeout
 * or longer is reported as nothing.
 */
package com.norrivik.remenu.utils

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Listens to the touches on [view] and reports each finished stroke as a [SwipeTypeEnum].
 */
class SwipeDetector(view: View) : View.OnTouchListener {

    enum class SwipeTypeEnum {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT,
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP,
        CIRCLE,
        CLICK,
    }

    /**
     * Touch slop in pixels, already scaled for the screen density.
     */
    private val slop = ViewConfiguration.get(view.context).scaledTouchSlop
    private val xs = mutableListOf<Float>()
    private val ys = mutableListOf<Float>()
    private var downTime = 0L
    private var listener: ((MotionEvent, SwipeTypeEnum) -> Unit)? = null

    init {
        view.setOnTouchListener(this)
    }

    fun setOnSwipeListener(listener: (event: MotionEvent, type: SwipeTypeEnum) -> Unit) {
        this.listener = listener
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            xs.clear()
            ys.clear()
            // Duration is counted from the down event's time, not the wall clock.
            downTime = event.eventTime
        }
        // Down and up are recorded too, so both lists hold at least one point whenever classify
        // runs.
        xs.add(event.x)
        ys.add(event.y)
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            classify(event.eventTime - downTime)?.let { listener?.invoke(event, it) }
        }
        // Returning true claims the whole gesture, so this view receives the moves and the up.
        return true
    }

    private fun classify(duration: Long): SwipeTypeEnum? {
        val dx = xs.last() - xs.first()
        val dy = ys.last() - ys.first()
        val width = xs.max() - xs.min()
        val height = ys.max() - ys.min()
        return when {
            // For a 2 px wobble lasting 100 ms, the box is 2 by 1, within slop, and 100 ms is
            // under the long-press timeout, so the result is CLICK.
            max(width, height) <= slop ->
                if (duration < ViewConfiguration.getLongPressTimeout()) SwipeTypeEnum.CLICK else null
            // Went round both ways and came back near its start.
            min(width, height) > slop && hypot(dx, dy) < min(width, height) / 2 -> SwipeTypeEnum.CIRCLE
            // Ties go horizontal. For 10,100 to 300,140: width 290, height 40, and hypot 293 is
            // not below 20, so it is no circle; 290 is at least 40 and dx is positive, so the
            // result is LEFT_TO_RIGHT.
            abs(dx) >= abs(dy) -> if (dx > 0) SwipeTypeEnum.LEFT_TO_RIGHT else SwipeTypeEnum.RIGHT_TO_LEFT
            else -> if (dy > 0) SwipeTypeEnum.TOP_TO_BOTTOM else SwipeTypeEnum.BOTTOM_TO_TOP
        }
    }
}
