package com.pridatec.travel.ui.user

import java.util.TimerTask

/**
 * Runs after the sheet list is laid out: scrolls to the chosen post and half-opens the sheet.
 */
class SlideTimerTask(
    private val fragment: UserPostsFragment,
    private val kind: Int
) : TimerTask() {
    override fun run() {
        val list = fragment.binding.recyclerView
        list.post {
            list.scrollToPosition(fragment.vmBotSlide.currPos)
            fragment.vmBotSlide.bottomSheet?.state = 6
        }
    }
}
