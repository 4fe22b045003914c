/*
 * Adds nothing to AppCompatRadioButton; its single constructor takes the two arguments that XML
 * inflation supplies.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

class CustomRadioButton : AppCompatRadioButton {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }
}
