package security

import java.security.MessageDigest

/**
 * Hashes a password before it is sent on sign-up and on change-password: SHA-256 of the UTF-8
 * bytes, as lowercase hex.
 */
object PasswordHasher {
    @JvmStatic
    fun hash(password: String): String? {
        val digest = MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
