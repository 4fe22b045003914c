package app.callbacks3

/* left out (original lines):
import app.geometry.VelocityMath
import app.graphics.Bounds
import app.graphics.Timing
import app.graphics2.DefaultStroke
import app.graphics2.DrawScope
import app.shapes.RingBuffer
import app.sizes.SizeMath
import app.textfield.IntSink
import app.textfield.Layer
import app.textinput.Selection
import app.textlayout.ParagraphPainter
import app.textlayout.RangeMath
import app.textstyle.Fill
import app.textstyle.Source
*/
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.ui.SplashActivity

class ViewModelResultHandler(
    val first: Any,
    val second: Any,
    val third: Any,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val vmResponse = result as VmResponse<OauthTokenResp>
                val activity = third as SplashActivity
                val onSuccess = OauthTokenHandler(first as String, second as String, activity)
                val onError = OauthFailureHandler(activity)
                vmResponse.onSuccess(onSuccess).onError(onError)
            }
            // The other kind copied Compose's text-selection drawing, which has no public API; it stays out.
            /* left out (original lines):
            else -> {
                val scope = result as DrawScope
                val layer = first as Layer
                val bounds = layer.state()
                if (bounds != null) {
                    val canvas = scope.drawContext().canvas()
                    val selection = second as Selection
                    val isEmpty = RangeMath.isCollapsed(selection.range)
                    if (!isEmpty) {
                        val range = selection.range
                        val start = RangeMath.min(range)
                        val model = third as IntSink
                        model.accept(start)
                        val index = RangeMath.max(range)
                        model.accept(index)
                        if (start != index) {
                            val selectedBounds = bounds.spec.range(start, index)
                            canvas.drawRange(selectedBounds, layer.paint)
                        }
                    }
                    val drawSpec = bounds.spec
                    val style = drawSpec.meta
                    val isVisible = drawSpec.isVisible()
                    val requiresLayer = if (!isVisible) false else {
                        val color = style.style
                        val b = io.sentry.config.b_2.i(color, 3)
                        if (b) false else true
                    }
                    // Clip to the layout area while painting
                    if (requiresLayer) {
                        val center = drawSpec.center
                        val highBits = (center shr 32).toInt()
                        val lowBits = (center and 0xFFFFFFFFL).toInt()
                        val packed = SizeMath.packSize(highBits, lowBits)
                        val translation = VelocityMath.ZERO
                        val offset = RingBuffer.rectOf(translation, packed)
                        canvas.save()
                        canvas.clip(offset, 1)
                    }
                    val wrapper = style.wrapper
                    val paint = wrapper.paint
                    val fillType = paint.decoration ?: Fill.NONE
                    val source = paint.foreground
                    val shadow = paint.shadow ?: Bounds.NONE
                    val stroke = paint.drawStyle ?: DefaultStroke.DEFAULT
                    try {
                        val bitmap = source.shader()
                        val static = Source.Static.DEFAULT
                        if (bitmap != null) {
                            val alpha = if (source !== static) source.alpha() else 1.0f
                            ParagraphPainter.paintWithBrush(
                                drawSpec.id,
                                canvas,
                                bitmap,
                                alpha,
                                shadow,
                                fillType,
                                stroke
                            )
                        } else {
                            val timing = if (source !== static) source.color() else Timing.DEFAULT
                            ParagraphPainter.paintWithColor(
                                drawSpec.id,
                                canvas,
                                timing,
                                shadow,
                                fillType,
                                stroke
                            )
                        }
                    } finally {
                        if (requiresLayer) {
                            canvas.restore()
                        }
                    }
                }
            }
            */
        }
    }
}
