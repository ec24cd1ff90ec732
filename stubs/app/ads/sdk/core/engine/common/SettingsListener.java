// Stand-in for the ad SDK's settings listener (SettingsListener): apply fills in a bundle.
package app.ads.sdk.core.engine.common;

public interface SettingsListener {
    void apply(SettingsBundle settingsBundle);
}
