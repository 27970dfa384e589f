/*
 * Compares every int field of the app's nested R classes and the navigation library's R.attr with
 * the resource table Robolectric builds for this package. Style fields use underscores where style
 * names use dots, so the names are converted back. Only names the table knows are compared.
 */
package com.norrivik.remenu

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    /** The hand-kept R classes hold the numbers the compiled table gives each resource the app defines. */
    @Test
    fun handKeptNumbersMatchTheTable() {
        val resources = RuntimeEnvironment.getApplication().resources
        var checked = 0
        for (type in R::class.java.classes + androidx.navigation.common.R.attr::class.java) {
            for (field in type.fields) {
                val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                val id = resources.getIdentifier(name, type.simpleName, "com.norrivik.remenu")
                if (id != 0) {
                    assertEquals("${type.simpleName}/$name", field.getInt(null), id)
                    checked++
                }
            }
        }
        // The fixed count fails the test when resources are added or removed.
        assertEquals(52, checked)
    }
}
