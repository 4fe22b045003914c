package app.login

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/** View holder of LoginFragment2's layout (activity_login): its three buttons. */
class LoginSelectBinding(
    val root: ConstraintLayout,
    val mobileNumberSubmit: AppCompatButton,
    val btMobileForgotPassword: AppCompatButton,
    val btMobileWithoutLogin: AppCompatButton,
)
