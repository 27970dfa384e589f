package com.norrivik.remenu

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The README's start example, run by `mvn test -Dtest=Start`: serves the folder -Dcms through the
 * CMS stand-in, starts MainActivity, performs the steps of -Dsteps in turn and prints the screen
 * after each. Steps, separated by spaces: type:<view id>=<text>, click:<view id>, key:<key code>,
 * swipe:<LEFT_TO_RIGHT|RIGHT_TO_LEFT|TOP_TO_BOTTOM|BOTTOM_TO_TOP|CIRCLE|CLICK>, wait:<seconds>.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun run() {
        val host = Host(File(System.getProperty("cms", "cms")).absoluteFile)
        println("\n${host.screen()}")
        for (step in System.getProperty("steps", "").split(" ").filter { it.isNotEmpty() }) {
            val (verb, argument) = step.split(":", limit = 2)
            when (verb) {
                "type" -> argument.split("=", limit = 2).let { (id, text) -> host.type(id, text) }
                "click" -> host.click(argument)
                "key" -> host.key(argument.toInt())
                "swipe" -> host.swipe(argument)
                "wait" -> host.pass(argument.toLong())
                else -> error("Unknown step: $step")
            }
            println("\n> $step\n${host.screen()}")
        }
        host.cms.stop()
    }
}
