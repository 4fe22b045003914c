/*
 * Supplies one shared DefaultStroke instance, built with a false flag.
 */
package app.graphics2

import topics.TopicsApi

class DefaultStroke(flag: Boolean) : TopicsApi(flag ) {

    companion object {
        val DEFAULT = DefaultStroke(false)
    }

}
