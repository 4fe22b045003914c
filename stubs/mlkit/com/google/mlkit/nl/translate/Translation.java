// Stand-in for ML Kit translation (com.google.mlkit:translate is not served by the registry).
// Only the members the app calls; no model is downloaded or run, so a translation hands the text
// back unchanged.
package com.google.mlkit.nl.translate;

public final class Translation {
    private Translation() {}

    public static Translator getClient(TranslatorOptions options) {
        return new Translator.Client(options);
    }
}
