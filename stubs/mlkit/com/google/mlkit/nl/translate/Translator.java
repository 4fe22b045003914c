// Stand-in for ML Kit's Translator: the model "downloads" at once and a text comes back unchanged.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

import java.io.Closeable;

public interface Translator extends Closeable {
    Task<Void> downloadModelIfNeeded();

    Task<Void> downloadModelIfNeeded(DownloadConditions conditions);

    Task<String> translate(String text);

    @Override
    void close();

    final class Client implements Translator {
        final TranslatorOptions options;

        Client(TranslatorOptions options) {
            this.options = options;
        }

        @Override
        public Task<Void> downloadModelIfNeeded() {
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
            // The conditions are ignored in this stub; ML Kit holds the download until they are
            // met, such as Wi-Fi when it is required.
            return Tasks.forResult(null);
        }

        @Override
        public Task<String> translate(String text) {
            return Tasks.forResult(text);
        }

        @Override
        public void close() {
        }
    }
}
