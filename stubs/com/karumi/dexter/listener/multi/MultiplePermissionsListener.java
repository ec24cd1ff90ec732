// Stand-in for Dexter's MultiplePermissionsListener
// (com.karumi.dexter.listener.multi.MultiplePermissionsListener).
package com.karumi.dexter.listener.multi;

import java.util.List;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

public interface MultiplePermissionsListener {
    void onPermissionsChecked(MultiplePermissionsReport report);

    void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token);
}
