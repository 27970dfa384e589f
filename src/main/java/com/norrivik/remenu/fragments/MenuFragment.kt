/*
 * Runs the menu screen. It shows the code saved in Repository, and Download saves the typed code
 * and fetches its archive. Start fetches again only when the network is up and the server's
 * content length differs from the saved one, then opens the content screen. Both buttons run in
 * the view lifecycle's coroutine scope, so their work ends with the view.
 */
package com.norrivik.remenu.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.norrivik.remenu.R
import com.norrivik.remenu.Repository
import com.norrivik.remenu.databinding.FragmentMenuBinding
import kotlinx.coroutines.launch

class MenuFragment : Fragment() {

    lateinit var binding: FragmentMenuBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One Repository is created per view, shared by both click listeners.
        val repository = Repository(requireContext())
        binding.editText.setText(repository.url)

        binding.downloadBtn.setOnClickListener {
            // The typed code is saved before the download begins, and it stays saved even if the
            // download fails.
            repository.url = binding.editText.text.toString()
            viewLifecycleOwner.lifecycleScope.launch { download(repository) }
        }
        // Downloads first when the CMS holds another archive than the one saved.
        binding.startBtn.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Offline, the length check is skipped and the content opens with whatever was
                // fetched earlier.
                if (repository.isNetworkAvailable() && repository.getContentLength() != repository.prevContentLength) {
                    download(repository)
                }
                // Navigation waits for the download to return and also happens after a failed one.
                findNavController().navigate(R.id.content_fragment)
            }
        }
    }

    // Repository shows its own toast when the download fails.
    private suspend fun download(repository: Repository) {
        binding.indicator.visibility = View.VISIBLE
        repository.downloadFile()
        binding.indicator.visibility = View.GONE
    }
}
