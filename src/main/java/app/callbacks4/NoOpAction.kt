package app.callbacks4

import app.model.ResultData

/**
 * Accepts any result, null included, and does nothing with it.
 */
object NoOpAction : (ResultData?) -> Unit {
    override fun invoke(p1: ResultData?) {
    }
}
