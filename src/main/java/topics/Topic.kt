/*
 * Value type for a topic, identified by taxonomy version, model version and topic code. Equality
 * and hash both use all three fields, so equal instances collapse into one entry in hash-based
 * sets such as those TopicList builds.
 */
package topics

class Topic (val taxonomyVersion: Long, val modelVersion: Long, val topicCode: Int) {
    override fun toString(): String {
        return "Topic { " +
                "TaxonomyVersion=" + taxonomyVersion +
                ", ModelVersion=" + modelVersion +
                ", TopicCode=" + topicCode + " }"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topic) return false
        return (taxonomyVersion == other.taxonomyVersion &&
                modelVersion == other.modelVersion &&
                topicCode == other.topicCode)
    }

    override fun hashCode(): Int {
        // Example: taxonomy 1, model 2, code 3 gives 1, then 31*1+2=33, then 31*33+3=1026.
        var result = taxonomyVersion.hashCode()
        result = 31 * result + modelVersion.hashCode()
        result = 31 * result + topicCode
        return result
    }
}
