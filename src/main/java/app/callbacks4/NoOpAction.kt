package app.callbacks4
/* left out: imports of library internals, or replaced by the imports below

import app.model.ResultData
*/

/**
 * Accepts any result, null included, and does nothing with it.
 */
object NoOpAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
    }
}
