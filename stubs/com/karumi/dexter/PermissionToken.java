// Stand-in for Dexter's PermissionToken (com.karumi.dexter.PermissionToken): goes on with
// the request after a rationale.
package com.karumi.dexter;

public final class PermissionToken {
    private final Dexter dexter;

    PermissionToken(Dexter dexter) {
        this.dexter = dexter;
    }

    public void continuePermissionRequest() {
        dexter.request();
    }
}
