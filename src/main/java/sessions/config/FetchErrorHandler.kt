package sessions.config

import io.sentry.android.core.SentryLogcatAdapter

/** Logs a failed fetch of the remote session configs. */
val fetchErrorHandler: suspend (String) -> Unit = { input ->
    SentryLogcatAdapter.e("SessionConfigFetcher", "Error failing to fetch the remote configs: $input")
}
