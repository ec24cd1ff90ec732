// Stand-in for the ad SDK's service base class (BaseService): nothing of it is called.
package app.ads.sdk.core.engine.common;

public class BaseService {
}
