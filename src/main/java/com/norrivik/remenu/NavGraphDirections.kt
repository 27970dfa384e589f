/*
 * Supplies a navigation action to the start menu destination; the private constructor leaves only
 * the companion factory.
 */
package com.norrivik.remenu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavGraphDirections private constructor() {
  companion object {
    fun startMenuFragment(): NavDirections = ActionOnlyNavDirections(R.id.start_menu_fragment)
  }
}
