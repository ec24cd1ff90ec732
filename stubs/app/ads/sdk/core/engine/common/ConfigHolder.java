// Stand-in for the ad SDK's settings holder (ConfigHolder): data holds the current value.
package app.ads.sdk.core.engine.common;

public class ConfigHolder {
    public volatile Data data = new Data();

    public static class Data {
        public Object value;
    }
}
