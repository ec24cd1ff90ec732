// Stand-in for the ad SDK's keep annotation (KeepMarker): marks classes the shrinker must keep.
package app.ads.sdk.core.engine.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface KeepMarker {
}
