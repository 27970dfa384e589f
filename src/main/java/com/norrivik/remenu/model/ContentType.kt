package com.norrivik.remenu.model

/**
 * The kinds of content, with [value] as config.txt writes them after `content=`.
 */
enum class ContentType(val value: String) {
    VIDEO("video"),
    SLIDE("slide"),
    STATIC("static"),
    TABLET("tablet"),
}
