package com.pridatec.travel.ui.user

import io.reactivex.rxjava3.functions.Consumer

/**
 * An Rx consumer that hands each value (or error) to a function; kind only tells the uses apart.
 */
class IndexedConsumer(private val kind: Int, private val function: (Any?) -> Unit) : Consumer<Any> {
    override fun accept(value: Any) {
        function(value)
    }
}
