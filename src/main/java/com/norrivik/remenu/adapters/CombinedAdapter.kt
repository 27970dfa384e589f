/*
 * Shows an endless carousel of files where each item is either a decoded still image or a looping
 * video. getItemCount reports Int.MAX_VALUE and onBindViewHolder wraps each position with modulo
 * over files, so the list repeats indefinitely. files must not be empty, since position % 0
 * throws.
 */
package com.norrivik.remenu.adapters

import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrivik.remenu.databinding.ItemCombinedBinding
import java.io.File
import java.io.FileInputStream

class CombinedAdapter(val files: List<File>) :
    RecyclerView.Adapter<CombinedAdapter.ViewHolder>() {

    private val TAG = "CombinedAdapter"

    class ViewHolder(val binding: ItemCombinedBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ItemCombinedBinding = ItemCombinedBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Keeps this holder, which may own a playing VideoView, from being reused for another
        // position.
        holder.setIsRecyclable(false)

        // With three files, positions 0, 3 and 6 all bind the first file.
        val file = files[position % files.size]

        Log.d(TAG, "onBindViewHolder: ${position % files.size}")

        holder.binding.apply {
            // Only names ending in jpeg are shown as images; any other file, a .jpg included, goes
            // to the video branch.
            if (file.name.endsWith("jpeg")) {
                image.visibility = View.VISIBLE
                image.setImageBitmap(
                    FileInputStream(
                        file
                    ).use { BitmapFactory.decodeStream(it) }
                )
                videoView.visibility = View.GONE
                blackImage.visibility = View.GONE
                videoView.pause()
            } else {
                image.visibility = View.GONE
                blackImage.visibility = View.VISIBLE
                videoView.visibility = View.VISIBLE
                videoView.apply {
                    setOnPreparedListener {
                        blackImage.visibility = View.GONE
                        // Shrink along one axis so the video keeps its aspect ratio inside the view
                        val ratio: Float =
                            (it.videoWidth.toFloat() / it.videoHeight) / (videoView.width.toFloat() / videoView.height)
                        // A 1920x1080 video in a 1000x1000 view gives ratio 1.78, so scaleY
                        // becomes 0.5625; a 1080x1920 video gives 0.5625, which is applied to
                        // scaleX.
                        if (ratio >= 1) videoView.scaleY = 1 / ratio
                        else videoView.scaleX = ratio

                        it.isLooping = true
                    }
                    setVideoPath(file.absolutePath)
                    start()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
