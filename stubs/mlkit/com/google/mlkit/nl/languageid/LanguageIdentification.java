// Stand-in for ML Kit language identification (com.google.mlkit:language-id is not served by the
// registry). Only the members the app calls; no model is run, so every text is "und" (undetermined).
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class LanguageIdentification {
    private LanguageIdentification() {}

    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }

    public static final class LanguageIdentifier {
        public Task<String> identifyLanguage(String text) {
            return Tasks.forResult("und");
        }
    }
}
