/*
 * Pairs a timestamp with one float sample value; both fields are mutable.
 */
package app.velocity

internal data class DataPointAtTime(
    var time: Long,
    var dataPoint: Float,
)
