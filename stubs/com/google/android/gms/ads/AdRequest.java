// Stand-in for the ad SDK's ad request (AdRequest) and its builder (AdRequest.Builder).
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AdRequest {
    /**
     * Only the test device ids are kept from the builder.
     */
    public final Set<String> testDevices;

    AdRequest(Builder builder) {
        testDevices = Collections.unmodifiableSet(new HashSet<String>(builder.testDevices));
    }

    public static final class Builder {
        /** The test device ids. */
        private final HashSet<String> testDevices = new HashSet<String>();

        /** Adds a test device id. */
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
