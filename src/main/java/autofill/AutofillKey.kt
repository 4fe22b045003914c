/*
 * Equality treats every AutofillKey instance as equal to any other AutofillKey.
 */
package autofill

class AutofillKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutofillKey) return false

        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
