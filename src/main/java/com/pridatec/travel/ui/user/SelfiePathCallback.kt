/*
 * When a path is chosen, stores it on the selfie activity, then finishes the activity with result
 * code -1 (the value of Activity.RESULT_OK) and the path in the "PATH" extra.
 */
package com.pridatec.travel.ui.user

import android.content.Intent

class SelfiePathCallback(private val selfie: AcvSelfie) : CropFragment.OnPathChosenListener {
    override fun onPathChosen(path: String) {
        val a1 = selfie
        a1.photoPath = path
        val intent = Intent().apply {
            putExtra("PATH", a1.photoPath)
        }
        a1.setResult(-1, intent)
        a1.finish()
    }
}
