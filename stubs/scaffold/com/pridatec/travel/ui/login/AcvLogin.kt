// Scaffold, not the app's screen: stands for src/main/java/com/pridatec/travel/ui/login/AcvLogin.kt
// until the login area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when AcvLogin.kt leaves src/build/left-out.txt.
package com.pridatec.travel.ui.login

import common.BaseActivity

class AcvLogin : BaseActivity()
