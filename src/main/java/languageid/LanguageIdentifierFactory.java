package languageid;

import com.google.mlkit.nl.languageid.LanguageIdentification;

/* left out: copies ML Kit language-id internals
import U7.g_2;

import Y7.h_2;

import com.google.android.gms.internal.mlkit_language_id_common.zzhy;
import com.google.android.gms.internal.mlkit_language_id_common.zzhz;
import com.google.android.gms.internal.mlkit_language_id_common.zziu;
import com.google.android.gms.internal.mlkit_language_id_common.zzli;
import com.google.android.gms.internal.mlkit_language_id_common.zzll;
*/

import java.util.concurrent.Executor;

public final class LanguageIdentifierFactory {
    /**
     * Builds an identifier with default options, logs one creation event for it, then increments a
     * counter on its state.
     */
    public static LanguageIdentification.LanguageIdentifier create() {
        /* left out: copies ML Kit language-id internals
    public static com.google.mlkit.nl.languageid.internal.a_2 create() {
        com.google.mlkit.nl.languageid.internal.a_2.a_3 factory = g_2.c()
                .a(com.google.mlkit.nl.languageid.internal.a_2.a_3.class);
        LanguageIdOptions options = LanguageIdOptions.DEFAULT_OPTIONS;
        h_2 identifierState = factory.b;
        // Default options go into the factory's shared state object, which the identifier below is
        // built on.
        identifierState.e = options;

        Executor executor = (Executor) factory.c.a.get();
        zzli logger = factory.a;
        com.google.mlkit.nl.languageid.internal.a_2 identifier = new com.google.mlkit.nl.languageid.internal.a_2(
                identifierState, logger, executor);

        zzhz createEvent = new zzhz();
        createEvent.zzc(identifier.C);
        zziu identifierOptions = new zziu();
        identifierOptions.zzf(com.google.mlkit.nl.languageid.internal.a_2.D());
        createEvent.zze(identifierOptions.zzi());
        // Logged once for each identifier this method creates.
        logger.zzc(zzll.zzg(createEvent, 1), zzhy.ON_DEVICE_LANGUAGE_IDENTIFICATION_CREATE);

        ((h_2) identifier.e.get()).b.incrementAndGet();
        // The state's counter has been incremented exactly once for this identifier.
        return identifier;
        */
        return LanguageIdentification.getClient();
    }
}
