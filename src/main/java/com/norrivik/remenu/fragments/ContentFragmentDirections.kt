/*
 * Exposes the graph-wide startMenuFragment action from this fragment; the private constructor
 * prevents instances.
 */
package com.norrivik.remenu.fragments

import androidx.navigation.NavDirections
import com.norrivik.remenu.NavGraphDirections

class ContentFragmentDirections private constructor() {
  companion object {
    fun startMenuFragment(): NavDirections = NavGraphDirections.startMenuFragment()
  }
}
