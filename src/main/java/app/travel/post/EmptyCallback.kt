package app.travel.post

import app.login.SignupFragment

/** SignupListener that does nothing. */
class EmptyCallback : SignupFragment.SignupListener
