package topics

import java.util.Objects

class TopicList(val topics: List<Topic>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicList) return false

        // Sizes must match first; after that only distinct topics count, so [a, a, b] equals [a,
        // b, b].
        if (topics.size != other.topics.size) return false

        // We want to ensure equality check does not depend on the order of topics as far as all
        // topics do exist in both objects
        val topicsSet = HashSet(topics)
        val otherTopicsSet = HashSet(other.topics)

        return topicsSet == otherTopicsSet
    }

    override fun hashCode(): Int = Objects.hash(HashSet(topics))

    override fun toString(): String = "Topics=$topics"
}
