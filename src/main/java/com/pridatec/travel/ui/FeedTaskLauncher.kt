package com.pridatec.travel.ui

import app.callbacks3.TaskResultListener

class FeedTaskLauncher(
    service: a8.a_2,
    val key: String,
    val feed: AcvFeed,
) :
    (Void?) -> Unit {
    val service: Z7.d_2 = service

    override fun invoke(result: Void?) {
        with(service) {
            W(key).addOnSuccessListener(
                TaskResultListener(0, FeedTextUpdater(feed))
            )
        }
    }
}
