/*
 * Implements SignupFragment.SignupListener and declares no members or state of its own.
 */
package app.travel.post

import app.login.SignupFragment

internal class UserPostsFragment : SignupFragment.SignupListener
