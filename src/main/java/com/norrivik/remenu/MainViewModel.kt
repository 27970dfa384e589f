/*
 * Holds an observable position starting at 0 and a plain content flag.
 */
package com.norrivik.remenu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    var pos = MutableLiveData<Int>(0)
    var content: Boolean = false
}
