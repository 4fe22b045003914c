/*
 * Wraps an XML resource parser and collects the configuration-change bits of every TypedArray read
 * through getNamedFloat. That method reads a float only when the current XML node carries the
 * named attribute and otherwise returns the fallback; in both cases it ORs the array's
 * changingConfigurations into configChanges. Equality and hashing combine the parser with
 * configChanges, so two wrappers over the same parser differ once their collected flags differ.
 */
package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

class AndroidVectorParser(xmlParser: XmlResourceParser) {
    val parser: XmlPullParser = xmlParser
    /**
     * Starts at 0 and only gains bits, never loses them.
     */
    var configChanges = 0
    /**
     * Obtains a value, of the specified [name] from [TypedArray] if the
     * attribute exists on the current xml node, or a [fallback].
     */
    fun TypedArray.getNamedFloat(name: String, index: Int, fallback: Float): Float {
        return if (TypedArrayUtils.hasAttribute(parser, name)) {
            getFloat(index, fallback)
        } else {
            fallback
        }.also {
            // Runs on both branches. For example, configChanges 0x1 with an array reporting 0x4
            // becomes 0x5, and repeating the same bits changes nothing.
            addChangingConfigurations(changingConfigurations)
        }
    }

    fun addChangingConfigurations(changes: Int) {
        configChanges = configChanges or changes
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AndroidVectorParser) {
            return false
        }
        if (parser != other.parser) {
            return false
        }
        return configChanges == other.configChanges
    }

    override fun hashCode(): Int {
        // Mixes the parser's hash with the flags, so a parser hashing to 1 with flags 0x5 gives
        // 36.
        return parser.hashCode() * 31 + configChanges
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$parser, config=$configChanges)"
    }
}
