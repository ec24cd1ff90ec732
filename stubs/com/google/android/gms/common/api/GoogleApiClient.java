// Stand-in for Play services' API client (GoogleApiClient), its builder and its connection-failed
// listener. The client only holds what it was built with; it never connects or fails by itself.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Has no connect() or disconnect(); the Play services client is abstract and has both.
 */
public class GoogleApiClient {
    public final Context context;
    public final Map<Api, Object> apis;
    public final int clientId;
    public final OnConnectionFailedListener failedListener;
    public final LifecycleActivity lifecycleActivity;

    GoogleApiClient(Builder builder) {
        context = builder.context;
        apis = Collections.unmodifiableMap(new LinkedHashMap<Api, Object>(builder.apis));
        clientId = builder.clientId;
        failedListener = builder.connectionFailedListener;
        lifecycleActivity = builder.lifecycleActivity;
    }

    /**
     * Client id, listener and lifecycle activity are plain fields here; Play services sets them
     * through the builder's enableAutoManage.
     */
    public static final class Builder {
        final Context context;
        final Map<Api, Object> apis = new LinkedHashMap<Api, Object>();
        /** The client id. */
        public int clientId;
        /** The connection-failed listener. */
        public OnConnectionFailedListener connectionFailedListener;
        /** The activity whose lifecycle manages the client. */
        public LifecycleActivity lifecycleActivity;

        public Builder(Context context) {
            this.context = context;
        }

        /** Adds an API with its options. */
        public Builder addApi(Api api, Object options) {
            apis.put(api, options);
            return this;
        }

        /** Builds the client. */
        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    /** Connection-failed listener. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
