/*
 * Hosts the app's layout and shares MainViewModel with the rest of the app. While the model's
 * content flag is set, it takes over key handling: each key-down is rebroadcast under
 * ContentFragment.KEY_EVENT with the key code in "code". Otherwise keys follow normal dispatch.
 */
package com.norrivik.remenu

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.norrivik.remenu.fragments.ContentFragment

class MainActivity : AppCompatActivity() {

    private val model: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    // While content shows, every key press goes to ContentFragment as a KEY_EVENT broadcast.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!model.content) return super.dispatchKeyEvent(event)
        if (event.action == KeyEvent.ACTION_DOWN) {
            sendBroadcast(Intent(ContentFragment.KEY_EVENT).putExtra("code", event.keyCode))
        }
        // Key-up and other actions are consumed too, so no view or the framework's back handling
        // sees any key while content shows.
        return true
    }
}
