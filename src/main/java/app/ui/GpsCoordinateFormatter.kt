/*
 * Formats decimal degrees as an EXIF rational degrees/minutes/seconds string, built in one
 * StringBuilder that every call shares under @Synchronized.
 */
package app.ui

object GpsCoordinateFormatter {
    @JvmField
    val buffer = StringBuilder(20)

    /**
     * Converts a decimal GPS coordinate to EXIF rational format, ignoring its sign.
     */
    @Synchronized
    fun toDmsString(coordinate: Double): String {
        val absoluteValue = Math.abs(coordinate)
        val degrees = absoluteValue.toInt()
        val minutesValue = absoluteValue * 60.0 - degrees * 60.0
        val minutes = minutesValue.toInt()
        // Each part is truncated, not rounded, with seconds kept in thousandths: 10.125 gives 10
        // degrees, 7.5 minutes kept as 7, then 30 seconds, so "10/1,7/1,30000/1000".
        val seconds = (minutesValue * 60.0 - minutes * 60.0) * 1000.0

        buffer.setLength(0)
        buffer.append(degrees).append("/1,")
            .append(minutes).append("/1,")
            .append(seconds.toInt()).append("/1000")
        return buffer.toString()
    }
}
