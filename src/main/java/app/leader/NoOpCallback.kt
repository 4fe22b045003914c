/*
 * One shared callback that ignores its argument and always returns null.
 */
package app.leader

object NoOpCallback : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return null
    }
}
