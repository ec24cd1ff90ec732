// Stand-in for the ad SDK's settings bundle (SettingsBundle): the value the listeners fill in.
package app.ads.sdk.core.engine.common;

public class SettingsBundle {
    public Object value;
}
