/*
 * Holds a stroke's width, miter limit, cap and join codes as an immutable value with equality,
 * hashing and a readable form. equals compares width and miter directly. It leaves cap and join to
 * StrokeCaps.matches and SettingsInput.matches, and toString turns those codes into names through
 * the same helpers.
 */
package app.graphics2

import app.graphics.PostDetailFragment2
import app.input.keys.StrokeCaps
import app.settings.SettingsInput
import topics.TopicsApi

class StrokeStyle(val width: Float, val miter: Float = 4f, val cap: Int=0, val join: Int=0) : TopicsApi(false) {


    val pathEffect: PostDetailFragment2? = null

    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StrokeStyle) return false

        // Cap and join are tested through the matches helpers rather than ==, so those helpers
        // decide which codes count as equal.
        if (width != other.width || miter != other.miter ||
            !StrokeCaps.matches(cap, other.cap) ||
            !SettingsInput.matches(
                join,
                other.join
            )
        ) return false
        if (pathEffect != other.pathEffect) return false

        return true
    }

    override
    fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap
        result = 31 * result + join
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override
    fun toString(): String {
        // Codes are tried in the order 0, 1, 2; the first one the helper accepts names the cap,
        // and anything else prints Unknown.
        val capString = when {
            StrokeCaps.matches(cap, 0) -> "Butt"
            StrokeCaps.matches(cap, 1) -> "Round"
            StrokeCaps.matches(cap, 2) -> "Square"
            else -> "Unknown"
        }
        // Same scheme as the cap: the first of 0, 1, 2 that SettingsInput.matches accepts names
        // the join.
        val joinString = when {
            SettingsInput.matches(join, 0) -> "Miter"
            SettingsInput.matches(join, 1) -> "Round"
            SettingsInput.matches(join, 2) -> "Bevel"
            else -> "Unknown"
        }
        return "Stroke(width=$width, miter=$miter, cap=$capString, join=$joinString, pathEffect=$pathEffect)"
    }
}
