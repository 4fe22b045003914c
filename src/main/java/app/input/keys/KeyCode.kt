/*
 * Gives key codes their own type over a Long and exposes named constants for a few Android keys:
 * back, the D-pad, tab, enter, escape, paging and numpad enter. Each constant comes from
 * SettingsInput.keyCode. Between the constants, the companion also makes many unnamed calls to
 * SettingsInput.keyCode and AnimatorUtils.keyCodes, all in one pass on first use.
 */
package app.input.keys

import android.view.KeyEvent
import app.settings.SettingsInput
import app.util.AnimatorUtils

/**
 * As an inline value class, the Long is usually held unboxed at run time. It is boxed only where a
 * KeyCode is used as a nullable, generic or interface type, and equality compares code.
 */
@JvmInline
value class KeyCode(val code: Long) {

    /**
     * For a code of 4, this yields "Key code: 4".
     */
    override fun toString(): String = "Key code: $code"

    /**
     * Kotlin runs these property initializers and init blocks top to bottom, once, on the first
     * access to the companion. Moving a block therefore changes when its calls happen relative to
     * the named constants.
     */
    companion object {

        // Key codes that are created here without being kept in a field
        init {
            SettingsInput.keyCode(0)
            SettingsInput.keyCode(1)
            SettingsInput.keyCode(2)
            SettingsInput.keyCode(3)
        }

        /**
         * Named constants pass the KeyEvent constant itself rather than a literal number.
         */
        val BACK = SettingsInput.keyCode(KeyEvent.KEYCODE_BACK)

        /**
         * Each AnimatorUtils.keyCodes call in the companion passes exactly five codes; other codes
         * go one at a time to SettingsInput.keyCode.
         */
        init {
            AnimatorUtils.keyCodes(259, 260, 261, 262, 263)
            AnimatorUtils.keyCodes(280, 281, 282, 283, 5)
            SettingsInput.keyCode(6)
        }

        /**
         * The D-pad constants come right after the block above, so its calls have already run when
         * DPAD_UP is created.
         */
        val DPAD_UP 	= SettingsInput.keyCode(KeyEvent.KEYCODE_DPAD_UP)

        val DPAD_DOWN 	= SettingsInput.keyCode(KeyEvent.KEYCODE_DPAD_DOWN)

        val DPAD_LEFT 	= SettingsInput.keyCode(KeyEvent.KEYCODE_DPAD_LEFT)

        val DPAD_RIGHT 	= SettingsInput.keyCode(KeyEvent.KEYCODE_DPAD_RIGHT)

        val DPAD_CENTER = SettingsInput.keyCode(KeyEvent.KEYCODE_DPAD_CENTER)

        init {
            AnimatorUtils.keyCodes(268, 269, 270, 271, 24)
            AnimatorUtils.keyCodes(25, 26, 27, 28, 7)
            AnimatorUtils.keyCodes(8, 9, 10, 11, 12)
            AnimatorUtils.keyCodes(13, 14, 15, 16, 81)
            AnimatorUtils.keyCodes(69, 17, 70, 18, 29)
            AnimatorUtils.keyCodes(30, 31, 32, 33, 34)
            AnimatorUtils.keyCodes(35, 36, 37, 38, 39)
            AnimatorUtils.keyCodes(40, 41, 42, 43, 44)
            AnimatorUtils.keyCodes(45, 46, 47, 48, 49)
            AnimatorUtils.keyCodes(50, 51, 52, 53, 54)
            AnimatorUtils.keyCodes(55, 56, 57, 58, 59)
            SettingsInput.keyCode(60)
        }

        /**
         * TAB, ENTER and ESCAPE each sit between init blocks, so each is created only after every
         * call written above it.
         */
        val TAB 	= SettingsInput.keyCode(KeyEvent.KEYCODE_TAB)

        init {
            SettingsInput.keyCode(62)
            SettingsInput.keyCode(63)
            SettingsInput.keyCode(64)
            SettingsInput.keyCode(65)
        }

        val ENTER 	= SettingsInput.keyCode(KeyEvent.KEYCODE_ENTER)

        init {
            SettingsInput.keyCode(67)
            SettingsInput.keyCode(112)
        }

        val ESCAPE 	= SettingsInput.keyCode(KeyEvent.KEYCODE_ESCAPE)

        init {
            AnimatorUtils.keyCodes(113, 114, 115, 116, 117)
            AnimatorUtils.keyCodes(118, 119, 120, 121, 122)
            AnimatorUtils.keyCodes(123, 124, 277, 278, 279)
            AnimatorUtils.keyCodes(68, 71, 72, 76, 73)
            AnimatorUtils.keyCodes(74, 75, 77, 78, 79)
            SettingsInput.keyCode(80)
            SettingsInput.keyCode(82)
            SettingsInput.keyCode(83)
            SettingsInput.keyCode(84)
        }

        /**
         * PAGE_UP and PAGE_DOWN are created back to back, with no calls between them.
         */
        val PAGE_UP 	= SettingsInput.keyCode(KeyEvent.KEYCODE_PAGE_UP)

        val PAGE_DOWN 	= SettingsInput.keyCode(KeyEvent.KEYCODE_PAGE_DOWN)

        init {
            AnimatorUtils.keyCodes(94, 95, 96, 97, 98)
            AnimatorUtils.keyCodes(99, 100, 101, 102, 103)
            AnimatorUtils.keyCodes(104, 105, 106, 107, 108)
            AnimatorUtils.keyCodes(109, 110, 188, 189, 190)
            AnimatorUtils.keyCodes(191, 192, 193, 194, 195)
            AnimatorUtils.keyCodes(196, 197, 198, 199, 200)
            AnimatorUtils.keyCodes(201, 202, 203, 125, 131)
            AnimatorUtils.keyCodes(132, 133, 134, 135, 136)
            AnimatorUtils.keyCodes(137, 138, 139, 140, 141)
            AnimatorUtils.keyCodes(142, 143, 144, 145, 146)
            AnimatorUtils.keyCodes(147, 148, 149, 150, 151)
            AnimatorUtils.keyCodes(152, 153, 154, 155, 156)
            SettingsInput.keyCode(157)
            SettingsInput.keyCode(158)
            SettingsInput.keyCode(159)
        }

        /**
         * NUMPAD_ENTER is the last named constant; the block below still runs before the first
         * access to the companion returns.
         */
        val NUMPAD_ENTER 	= SettingsInput.keyCode(KeyEvent.KEYCODE_NUMPAD_ENTER)

        /**
         * If any call in this or an earlier block throws, the companion fails to initialize, and
         * later uses of these constants fail as well.
         */
        init {
            AnimatorUtils.keyCodes(161, 162, 163, 126, 127)
            AnimatorUtils.keyCodes(85, 86, 130, 87, 88)
            AnimatorUtils.keyCodes(89, 90, 128, 222, 129)
            AnimatorUtils.keyCodes(226, 272, 273, 274, 275)
            AnimatorUtils.keyCodes(91, 164, 165, 166, 167)
            AnimatorUtils.keyCodes(168, 169, 170, 171, 172)
            AnimatorUtils.keyCodes(173, 174, 175, 176, 177)
            AnimatorUtils.keyCodes(178, 179, 180, 181, 182)
            AnimatorUtils.keyCodes(183, 184, 185, 186, 187)
            AnimatorUtils.keyCodes(204, 205, 206, 207, 208)
            AnimatorUtils.keyCodes(209, 210, 211, 212, 213)
            AnimatorUtils.keyCodes(214, 215, 216, 217, 218)
            AnimatorUtils.keyCodes(219, 220, 221, 223, 224)
            AnimatorUtils.keyCodes(276, 225, 229, 230, 231)
            AnimatorUtils.keyCodes(232, 233, 234, 235, 236)
            AnimatorUtils.keyCodes(237, 238, 239, 240, 241)
            AnimatorUtils.keyCodes(242, 243, 244, 245, 246)
            AnimatorUtils.keyCodes(247, 248, 249, 250, 251)
            AnimatorUtils.keyCodes(252, 253, 254, 255, 256)
            AnimatorUtils.keyCodes(257, 258, 264, 265, 266)
            AnimatorUtils.keyCodes(267, 284, 285, 286, 287)
            SettingsInput.keyCode(288)
        }
    }
}
