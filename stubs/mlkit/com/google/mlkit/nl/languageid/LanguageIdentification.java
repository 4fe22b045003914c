// Stand-in for ML Kit language identification (com.google.mlkit:language-id is not served by the
// registry). Only the members the app calls; no model is run: the language is named from the
// script of the text's letters (Hangul "ko", kana "ja", Han "zh", Cyrillic "ru", Latin "en", ...),
// and "und" (undetermined) is answered only for a text without letters or in a script not listed.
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
            String first = "und";
            for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
                int c = text.codePointAt(i);
                if (!Character.isLetter(c)) continue;
                String language = languageOf(Character.UnicodeScript.of(c));
                // Kana and Hangul settle it; Han alone (no kana anywhere) is read as Chinese.
                if (language.equals("ja") || language.equals("ko")) return Tasks.forResult(language);
                if (first.equals("und")) first = language;
            }
            return Tasks.forResult(first);
        }

        private static String languageOf(Character.UnicodeScript script) {
            switch (script) {
                case HANGUL: return "ko";
                case HIRAGANA: case KATAKANA: return "ja";
                case HAN: return "zh";
                case CYRILLIC: return "ru";
                case LATIN: return "en";
                case GREEK: return "el";
                case ARABIC: return "ar";
                case HEBREW: return "he";
                case THAI: return "th";
                case DEVANAGARI: return "hi";
                case BENGALI: return "bn";
                case TAMIL: return "ta";
                case GEORGIAN: return "ka";
                case ARMENIAN: return "hy";
                default: return "und";
            }
        }
    }
}
