/*
 * Interface with two callbacks for a tappable view; FunctionClickListener decides which one a
 * click becomes.
 */
package app.action

interface ActionTask {
    fun onSingleTap()
    fun onDoubleTap()
}
