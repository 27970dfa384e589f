package com.norrivik.remenu.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * A VideoView that keeps the size its layout gives it instead of the video's, so that
 * CombinedAdapter's scaleX/scaleY keep the video's aspect.
 */
class FixedSizeVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VideoView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
    }
}
