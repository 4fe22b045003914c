/*
 * Invoked with an ignored result, starts W(key) on the held LanguageClient, attaches a
 * TaskResultListener wrapping a FeedTextUpdater for the feed, and closes the client once the task
 * completes.
 */
package com.pridatec.travel.ui

import app.callbacks3.TaskResultListener

class FeedTaskLauncher(
    service: language.LanguageClient,
    val key: String,
    val feed: AcvFeed,
) :
    (Void?) -> Unit {
    val service: language.LanguageClient = service

    override fun invoke(result: Void?) {
        with(service) {
            W(key).addOnSuccessListener(
                TaskResultListener(0, FeedTextUpdater(feed))
            ).addOnCompleteListener { close() }
        }
    }
}
