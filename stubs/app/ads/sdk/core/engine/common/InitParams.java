// Stand-in for the ad SDK's initialisation settings (InitParams), passed on as they are.
package app.ads.sdk.core.engine.common;

public class InitParams {
}
