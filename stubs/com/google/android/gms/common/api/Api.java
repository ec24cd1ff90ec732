// Stand-in for Play services' API descriptor (Api), added to an API client's builder.
package com.google.android.gms.common.api;

public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
