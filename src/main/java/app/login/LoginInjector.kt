package app.login

import com.pridatec.travel.ui.login.AcvLogin

/** Hilt entry point of AcvLogin: the component the Hilt base casts to. */
interface LoginInjector {
    fun injectAcvLogin(acvLogin: AcvLogin)
}
