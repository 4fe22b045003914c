/*
 * Value holding an ads SDK name, empty by default, and an observation flag, false by default.
 * Equality, hash and text form all use both fields.
 */
package topics

class TopicsRequest constructor(val adsSdkName: String = "", val shouldRecordObservation: Boolean = false) {

    class RequestHolder

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsRequest) return false

        return adsSdkName == other.adsSdkName && shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        // Example: the default request has an empty name, so its hash is 0, then 31*0+1231=1231
        // for true.
        var result = adsSdkName.hashCode()
        result = 31 * result + shouldRecordObservation.hashCode()
        return result
    }

    override fun toString(): String = "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
}
