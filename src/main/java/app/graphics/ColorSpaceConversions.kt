/*
 * Converts color spaces between the app's graphics model and the Android platform, in both
 * directions. Each standard space maps one to one onto its Android named counterpart. Custom RGB
 * spaces are rebuilt from their primaries, their white point, and either parametric transfer
 * values or transfer functions. Any other space falls back to sRGB, so a round trip loses it.
 */
package app.graphics

import android.graphics.ColorSpace
import app.callbacks2.NotificationHelpers
import app.colorspace.GraphicsColorSpace
import app.colorspace.GraphicsColorSpaces
import app.colorspace.GraphicsRgbColorSpace
import app.colorspace.GraphicsTransferParameters
import app.colorspace.GraphicsWhitePoint
import autofill.AutofillHelper

/**
 * Standard spaces are matched by equality against the GraphicsColorSpaces values and resolved to
 * Android's named instances.
 */
fun GraphicsColorSpace.toAndroidColorSpace(): ColorSpace {
    return when (this) {
        GraphicsColorSpaces.Srgb -> ColorSpace.get(ColorSpace.Named.SRGB)
        GraphicsColorSpaces.Aces -> ColorSpace.get(ColorSpace.Named.ACES)
        GraphicsColorSpaces.AcesCg -> ColorSpace.get(ColorSpace.Named.ACESCG)
        GraphicsColorSpaces.AdobeRgb -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
        GraphicsColorSpaces.Bt2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
        GraphicsColorSpaces.Bt709 -> ColorSpace.get(ColorSpace.Named.BT709)
        GraphicsColorSpaces.CieLab -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
        GraphicsColorSpaces.CieXyz -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
        GraphicsColorSpaces.DciP3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
        GraphicsColorSpaces.DisplayP3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
        GraphicsColorSpaces.ExtendedSrgb -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
        GraphicsColorSpaces.LinearExtendedSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        GraphicsColorSpaces.LinearSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
        GraphicsColorSpaces.Ntsc1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
        GraphicsColorSpaces.ProPhotoRgb -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
        GraphicsColorSpaces.SmpteC -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
        is GraphicsRgbColorSpace -> {
            // whitePoint.toXyz() supplies the array form of the white point that the Android
            // constructors take.
            val whitePointArray = this.whitePoint.toXyz()

            val params = this.transferParameters?.run {
                ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, gamma)
            }
            // Parametric transfer values take precedence; only when they are absent are the
            // space's own functions wrapped and passed along with its value range.
            if (params != null) {
                ColorSpace.Rgb(this.name, this.primaries, whitePointArray, params)
            } else {
                val oetf = FunctionAdapter(transformFunction)
                val eotf = InverseFunctionAdapter(transferFunction)
                ColorSpace.Rgb(name, primaries, whitePointArray, oetf, eotf, minColorValue, maxColorValue)
            }
        }

        else -> ColorSpace.get(ColorSpace.Named.SRGB)
    }
}

/**
 * A named Android space has an id equal to its Named ordinal, so comparing ids identifies it.
 */
fun ColorSpace.fromAndroidColorSpace(): GraphicsColorSpace =
    when {
        id == ColorSpace.Named.SRGB.ordinal -> GraphicsColorSpaces.Srgb
        id == ColorSpace.Named.ACES.ordinal -> GraphicsColorSpaces.Aces
        id == ColorSpace.Named.ACESCG.ordinal -> GraphicsColorSpaces.AcesCg
        id == ColorSpace.Named.ADOBE_RGB.ordinal -> GraphicsColorSpaces.AdobeRgb
        id == ColorSpace.Named.BT2020.ordinal -> GraphicsColorSpaces.Bt2020
        id == ColorSpace.Named.BT709.ordinal -> GraphicsColorSpaces.Bt709
        id == ColorSpace.Named.CIE_LAB.ordinal -> GraphicsColorSpaces.CieLab
        id == ColorSpace.Named.CIE_XYZ.ordinal -> GraphicsColorSpaces.CieXyz
        id == ColorSpace.Named.DCI_P3.ordinal -> GraphicsColorSpaces.DciP3
        id == ColorSpace.Named.DISPLAY_P3.ordinal -> GraphicsColorSpaces.DisplayP3
        id == ColorSpace.Named.EXTENDED_SRGB.ordinal -> GraphicsColorSpaces.ExtendedSrgb
        id == ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> GraphicsColorSpaces.LinearExtendedSrgb
        id == ColorSpace.Named.LINEAR_SRGB.ordinal -> GraphicsColorSpaces.LinearSrgb
        id == ColorSpace.Named.NTSC_1953.ordinal -> GraphicsColorSpaces.Ntsc1953
        id == ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> GraphicsColorSpaces.ProPhotoRgb
        id == ColorSpace.Named.SMPTE_C.ordinal -> GraphicsColorSpaces.SmpteC
        // Any other RGB space is copied field by field, and it keeps its Android id.
        this is ColorSpace.Rgb -> {
            val primaries = primaries
            val params = (this as? ColorSpace.Rgb)?.transferParameters
            val whiteArr = this.whitePoint
            // A two-value white point is taken as an xy pair. A three-value XYZ array is
            // normalised to xy: (0.9505, 1.0, 1.089) sums to 3.0395 and gives x 0.3127, y 0.3290.
            val white =
                if (whiteArr.size == 3) {
                    GraphicsWhitePoint(
                        x = whiteArr[0] / (whiteArr[0] + whiteArr[1] + whiteArr[2]),
                        y = whiteArr[1] / (whiteArr[0] + whiteArr[1] + whiteArr[2])
                    )
                } else {
                    GraphicsWhitePoint(
                        whiteArr[0],
                        whiteArr[1]
                    )
                }

            // Null when the Android space was built from functions rather than parameters.
            val transferParams =
                params?.let {
                    GraphicsTransferParameters(
                        it.g,
                        it.a,
                        it.b,
                        it.c,
                        it.d,
                        it.e,
                        it.f,
                    )
                }
            // The transfer lambdas call into the Android space each time they run, so the result
            // keeps a reference to that space.
            GraphicsRgbColorSpace(
                name = name,
                primaries = primaries,
                whitePoint = white,
                transform = transform,
                oetf = { x -> this.oetf.applyAsDouble(x) },
                eotf = { x -> this.eotf.applyAsDouble(x) },
                minColorValue = NotificationHelpers.minValue(this),
                maxColorValue = AutofillHelper.maxValue(this),
                transferParameters = transferParams,
                id = this.id
            )
        }
        else -> GraphicsColorSpaces.Srgb
    }
