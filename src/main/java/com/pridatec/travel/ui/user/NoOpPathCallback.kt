/*
 * Implements LogListener with an onClick that ignores its token and does nothing.
 */
package com.pridatec.travel.ui.user

import linking.LogListener

class NoOpPathCallback : LogListener {
    override fun onClick(token: String) {
    }
}
