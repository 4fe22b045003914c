/*
 * Exposes an integer height and width as read-only properties.
 */
package app.graphics

interface Sized {
    val height: Int
    val width: Int
}
