/*
 * Hands the pd_cur_location drawable and a modifier built from 8f to D_2.a. When changed masked
 * with 0xb equals 2 (for example changed 2 or 6) and composer.r() returns true, only composer.t()
 * runs.
 */
package app.leader

import com.pridatec.travel.R
import h0.D_2
import v0.i_2

/**
 * 显示当前位置的图标
 */
internal object IconComposable : (i_2, Int) -> Unit {
    override operator fun invoke(composer: i_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.t()
        } else {
            D_2.a(
                h1.b_2.a(R.drawable.pd_cur_location, composer),
                androidx.compose.foundation.layout.b_2.a(8f),
                null, null, 0f, null, composer, 440, 120
            )
        }
    }
}
