// Stand-in for ML Kit's DownloadConditions: no download happens, the conditions are only kept.
package com.google.mlkit.common.model;

public class DownloadConditions {
    private final boolean wifi;

    DownloadConditions(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isWifiRequired() {
        return wifi;
    }

    public static class Builder {
        private boolean wifi;

        public Builder requireWifi() {
            wifi = true;
            return this;
        }

        public DownloadConditions build() {
            return new DownloadConditions(wifi);
        }
    }
}
