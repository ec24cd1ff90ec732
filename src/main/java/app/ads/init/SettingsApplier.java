/*
 * Settings listener that copies the current value held by its config holder into each settings
 * bundle it receives.
 */
package app.ads.init;

import app.ads.sdk.core.engine.common.ConfigHolder;
import app.ads.sdk.core.engine.common.SettingsBundle;
import app.ads.sdk.core.engine.common.SettingsListener;

public final class SettingsApplier implements SettingsListener {

    public final ConfigHolder config;

    public SettingsApplier(ConfigHolder configHolder) {
        config = configHolder;
    }

    @Override
    public final void apply(SettingsBundle settingsBundle) {
        // The holder's data is read on each call, so later changes to it reach later bundles.
        settingsBundle.value = config.data.value;
    }
}
