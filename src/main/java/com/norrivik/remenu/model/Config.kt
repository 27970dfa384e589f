/*
 * Mutable holder for a content string and three integer lists, all empty by default.
 */
package com.norrivik.remenu.model

data class Config(
    var content: String = "",
    var time: List<Int> = listOf(),
    var effect: List<Int> = listOf(),
    var files: List<Int> = listOf(),
)
