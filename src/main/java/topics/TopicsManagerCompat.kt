/*
 * TopicsManagerBase subclass that adds nothing, only forwarding a possibly null TopicsManager.
 */
package topics

import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint

@SuppressLint("NewApi", "ClassVerificationFailure")
class TopicsManagerCompat constructor(sessionImpl: TopicsManager?): TopicsManagerBase(sessionImpl) {
}
