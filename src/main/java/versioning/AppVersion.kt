package versioning

/**
 * A dotted version number such as "1.8.5". Parts compare as numbers, and a missing part counts as
 * 0, so "1.8" equals "1.8.0" and "1.10" is newer than "1.9".
 */
class AppVersion(val version: String) : Comparable<AppVersion> {
    private val parts: List<Int> = version.trim().split('.').map { it.toIntOrNull() ?: 0 }

    override fun compareTo(other: AppVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }
}
