/*
 * Shows an endless slider of still images decoded from files. getItemCount reports Int.MAX_VALUE
 * and each position is wrapped with modulo over images, so the list repeats and must not be empty.
 */
package com.norrivik.remenu.adapters

import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrivik.remenu.databinding.ItemImageBinding
import java.io.File
import java.io.FileInputStream

class SliderAdapter(val images: List<File>) :
    RecyclerView.Adapter<SliderAdapter.ViewHolder>() {

    private val TAG = "SliderAdapter"

    class ViewHolder(val binding: ItemImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ItemImageBinding = ItemImageBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With four images, position 9 binds the second image, since 9 % 4 = 1.
        val image = images[position % images.size]

        Log.d(TAG, "onBindViewHolder: ${position % images.size}")

        // Decodes the full file on every bind; use closes the stream once decoding returns.
        holder.binding.image.setImageBitmap(
            FileInputStream(
                image
            ).use { BitmapFactory.decodeStream(it) }
        )
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
