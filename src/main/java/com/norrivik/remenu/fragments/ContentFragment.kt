/*
 * Shows the content described by a repository config, which can be a looping video list, a timed
 * slideshow, one static image, or a tablet pager driven by swipes and key broadcasts.
 * onViewCreated starts a once-a-minute check that leaves the fragment when the network is up but
 * the content file is missing, and it registers a receiver for KEY_EVENT broadcasts. Each onResume
 * launches a job that reads the config and file list, stores contentType for the receiver, and
 * fills the matching layout. onPause cancels that job, and onDestroyView undoes the receiver and
 * the shared model flag. Every animated page move goes through the private ViewPager2 extension,
 * which fakes a drag over a set duration.
 */
package com.norrivik.remenu.fragments

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.graphics.BitmapFactory
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import com.norrivik.remenu.MainViewModel
import com.norrivik.remenu.NavGraphDirections
import com.norrivik.remenu.Repository
import com.norrivik.remenu.adapters.CombinedAdapter
import com.norrivik.remenu.adapters.SliderAdapter
import com.norrivik.remenu.databinding.FragmentContentBinding
import com.norrivik.remenu.model.ContentType
import com.norrivik.remenu.utils.DepthPageTransformer
import com.norrivik.remenu.utils.SwipeDetector

import java.io.File
import java.io.FileInputStream

import kotlin.math.max

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContentFragment : Fragment() {

    companion object{
        /**
         * Action the receiver is registered for; the key code travels in the "code" extra, which
         * reads as 0 when absent.
         */
        const val KEY_EVENT = "KEY_EVENT"
    }
    lateinit var binding: FragmentContentBinding
    /**
     * Stays null until the config is read, and null never equals the tablet value, so any key
     * broadcast before then navigates to the menu.
     */
    var contentType : String? = null
    private var job : Job? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    val TAG = "ContentFragment"
    private val model: MainViewModel by activityViewModels()
    /**
     * Each tap appends a timestamp; only the third-from-last entry is compared against the current
     * time.
     */
    val clicks = mutableListOf<Long>()
    private val keyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val code = intent.getIntExtra("code",0)
            // Outside tablet mode, any key returns to the menu. In tablet mode, D-pad left goes back
            // a page, right goes forward and center opens the menu. Other codes are only logged.
            if (contentType != ContentType.TABLET.value)
                findNavController().navigate(NavGraphDirections.startMenuFragment())
            else {
                when(code){
                    KeyEvent.KEYCODE_DPAD_LEFT -> tabletPrev()
                    KeyEvent.KEYCODE_DPAD_RIGHT -> tabletNext()
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                       findNavController().navigate(NavGraphDirections.startMenuFragment())
                    }
                }
                Log.d(TAG, "onReceive: $code")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Flag on the activity-scoped view model, set true for as long as this view exists and
        // cleared in onDestroyView.
        model.content = true

        val repository = Repository(requireContext())

        // Runs in the view lifecycle scope, so it stops when the view is destroyed; the first
        // check happens at once, and a missing file counts only while the network is available.
        viewLifecycleOwner.lifecycleScope.launch {

            while (true){
                if (repository.isNetworkAvailable()){
                    if (!repository.checkFileExists()){
                        Toast.makeText(requireContext(),"КОНТЕНТ НЕ ДОСТУПЕН",Toast.LENGTH_SHORT).show()
                        findNavController().popBackStack()


                    }
                }
                delay(60_000)
            }
        }
        // Paired with the unregister in onDestroyView, so the receiver lives exactly as long as
        // the view.
        requireContext().registerReceiver(keyReceiver, IntentFilter(KEY_EVENT))

    }

    override fun onResume() {
        super.onResume()
        val repository = Repository(requireContext())

        // Kept so onPause can cancel it; every resume launches a fresh job that rereads the
        // config.
        job = viewLifecycleOwner.lifecycleScope.launch {

            // readConfig has shown its error when it returns null; this coroutine just ends.
            val config = repository.readConfig() ?: return@launch

            val fileList = repository.readFiles()

            contentType = config.content

            when (config.content) {
                ContentType.VIDEO.value -> {

                    binding.contentVideoShow.visibility = View.VISIBLE

                    // Each config name, in config order, maps to the first file whose name starts
                    // with name plus ".mp4"; first throws NoSuchElementException when none
                    // matches.
                    val correctFiles = config.files.map { name ->
                        fileList.first { file -> file.name.startsWith("$name.mp4") }
                    }

                    var index = 0

                    // Playback starts at index 0 and each completion advances with wraparound:
                    // with three files the order is 0, 1, 2, 0, 1.
                    binding.videoView.setOnCompletionListener {
                        index++
                        playVideo(correctFiles[index % correctFiles.size])
                    }

                    playVideo(correctFiles[0])


                }
                ContentType.SLIDE.value -> {
                    binding.contentSlideShow.visibility = View.VISIBLE
                    // Overwrites the effect list with one entry, so setupPageTransformer always
                    // receives 1.
                    config.effect = listOf(1)

                    val correctFiles = config.files.map { name ->
                        fileList
                            .first { file ->
                                file.name.startsWith("$name.jpeg")
                            }
                    }

                    val adapter = SliderAdapter(correctFiles)

                    setupPageTransformer(0)

                    binding.viewPager.adapter = adapter
                    binding.viewPager.currentItem = 0
                    // The time list is used cyclically and read in seconds: with time [5, 10] the
                    // show waits 5 s, advances, waits 10 s, advances, then waits 5 s again.
                    var i = 0

                    delay(config.time[i % config.time.size] * 1_000L)
                    while (true) {
                        setupPageTransformer(config.effect[i % config.effect.size])
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, 1000)
                        i++
                        delay(config.time[i % config.time.size] * 1_000L)
                    }
                }
                ContentType.STATIC.value -> {
                    binding.contentStatic.visibility = View.VISIBLE
                    // Ignores config.files and always decodes the first file whose name starts
                    // with "1.jpeg"; use closes the stream after decoding.
                    binding.staticImage.setImageBitmap(FileInputStream(fileList.first { it.name.startsWith("1.jpeg") }).use { BitmapFactory.decodeStream(it) })
                }
                ContentType.TABLET.value -> {
                    binding.contentSlideShow.visibility = View.VISIBLE
                    config.effect = listOf(1)

                    // The first listed file whose name starts with either the ".jpeg" or the
                    // ".mp4" form is taken, so list order decides when both exist.
                    val correctFiles = config.files.map { name ->
                        fileList
                            .first { file ->
                                file.name.startsWith("$name.jpeg") ||
                                        file.name.startsWith("$name.mp4")
                            }
                    }

                    val adapter = CombinedAdapter(correctFiles)

                    setupPageTransformer(0)

                    binding.viewPager.adapter = adapter
                    binding.viewPager.currentItem = 0


                    // Only logs; it is stored in pageCallback so onPause can unregister it.
                    binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            Log.d(TAG, "onPageSelected: $position")

                        }
                    }.also { pageCallback = it })
                    // Upward and right-to-left swipes map to opposite directions, previous and
                    // next respectively, and a circle gesture opens the menu.
                    val detector = SwipeDetector(binding.touchLayout)

                    detector.setOnSwipeListener {event, type  ->
                        when (type) {
                            SwipeDetector.SwipeTypeEnum.BOTTOM_TO_TOP -> tabletPrev()
                            SwipeDetector.SwipeTypeEnum.RIGHT_TO_LEFT -> tabletNext()
                            SwipeDetector.SwipeTypeEnum.TOP_TO_BOTTOM-> tabletNext()
                            SwipeDetector.SwipeTypeEnum.LEFT_TO_RIGHT-> tabletPrev()
                            SwipeDetector.SwipeTypeEnum.CIRCLE -> {
                                findNavController().navigate(NavGraphDirections.startMenuFragment())
                            }
                            SwipeDetector.SwipeTypeEnum.CLICK -> {
                                // Worked case: taps at 0, 400 and 900 ms give 900 − 0 = 900, which
                                // is within 1000, so the pager jumps to page 0 without animation.
                                clicks.add(System.currentTimeMillis())
                                // The pager resets to the first page once the last three taps
                                // fell within 1000 ms.
                                if (clicks.size >= 3 && (System.currentTimeMillis()-clicks[clicks.size-3] )<=1_000)
                                {
                                    binding.viewPager.setCurrentItem(0, false)
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves one page forward over 1000 ms; no upper bound is applied here.
     */
    fun tabletNext() {
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, 1000)
    }

    fun tabletPrev() {
        // Clamping at 0 means that on the first page the target equals the current item, so the
        // drag distance is 0 px.
        val nowItem = max(binding.viewPager.currentItem - 1, 0)
        binding.viewPager.setCurrentItem(nowItem, 1000)
    }

    override fun onPause() {
        super.onPause()
        // Cancelling ends the slideshow loop at its next delay.
        job?.cancel()
        pageCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        model.content = false
        requireContext().unregisterReceiver(keyReceiver)
    }



    fun playVideo(file: File){

        // On API 24 and later the URI comes from FileProvider with the authority package name plus
        // ".provider"; older versions pass a plain file URI.
        val videoURI = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            FileProvider.getUriForFile(requireContext(),requireContext().packageName+".provider",file)
        } else {
            Uri.fromFile(file)
        }

        binding.videoView.setVideoURI(videoURI)
        binding.videoView.start()

    }

    /**
     * Both branches build a DepthPageTransformer, so the effect value does not change the result.
     */
    fun setupPageTransformer(effect: Int) {
        binding.viewPager.setPageTransformer(when (effect) {
            1 -> DepthPageTransformer()
            else -> DepthPageTransformer()
        })
    }

    private fun ViewPager2.setCurrentItem(
        item: Int,
        duration: Long,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        pagePxWidth: Int = width
    ) {
        // Distance is the page width times the page delta: with width 1080, going from page 2 to 3
        // gives 1080, and going from 2 to 0 gives −2160.
        val pxToDrag: Int = pagePxWidth * (item - currentItem)

        val animator = ValueAnimator.ofInt(0, pxToDrag)

        var previousValue = 0

        // fakeDragBy expects incremental offsets, so only the change since the previous frame is
        // passed; it is negated because dragging content left moves forward.
        animator.addUpdateListener { valueAnimator ->
            val currentValue = valueAnimator.animatedValue as Int
            val currentPxToDrag: Float = (currentValue - previousValue).toFloat()
            fakeDragBy(-currentPxToDrag)
            previousValue = currentValue
        }

        // The fake drag opens when the animation starts and closes when it ends, letting the pager
        // settle on a page; cancel and repeat do nothing.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.interpolator = interpolator
        animator.duration = duration
        animator.start()
    }


}
