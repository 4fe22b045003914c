/*
 * Function object that takes a nullable throwable and ignores it.
 */
package app.callbacks4

object NoOpErrorAction : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
    }
}
