// Stand-in for Dexter's MultiplePermissionsReport (com.karumi.dexter.MultiplePermissionsReport).
package com.karumi.dexter;

import java.util.List;

public final class MultiplePermissionsReport {
    private final List<String> permanentlyDenied;

    MultiplePermissionsReport(List<String> permanentlyDenied) {
        this.permanentlyDenied = permanentlyDenied;
    }

    public boolean isAnyPermissionPermanentlyDenied() {
        return !permanentlyDenied.isEmpty();
    }
}
