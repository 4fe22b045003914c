/*
 * TopicsManagerBase subclass that turns the library's TopicsRequest into the platform
 * GetTopicsRequest.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint

@SuppressLint("NewApi", "ClassVerificationFailure")
class TopicsManagerImpl constructor(sessionImpl: TopicsManager?): TopicsManagerBase(sessionImpl) {
    /**
     * Copies both fields, the SDK name and the observation flag, unchanged into the platform
     * builder.
     */
    override fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()
    }
}
