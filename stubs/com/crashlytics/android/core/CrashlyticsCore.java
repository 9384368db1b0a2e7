// Stand-in for Crashlytics' core kit: keeps whether crash reporting is disabled.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
    /**
     * Only stored; unlike Crashlytics, nothing is reported either way.
     */
    final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
