// Stand-in for Play services' status (Status): a status code, 0 for success.
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;

    public final int code;

    public Status(int code) {
        this.code = code;
    }

    /** Whether this status is a success. */
    public boolean isSuccess() {
        // Only 0 succeeds here; Play services also counts negative codes such as SUCCESS_CACHE as
        // success.
        return code == SUCCESS;
    }

    @Override
    public String toString() {
        String name;
        switch (code) {
            case SUCCESS: name = "SUCCESS"; break;
            case SIGN_IN_FAILED: name = "SIGN_IN_FAILED"; break;
            case SIGN_IN_CANCELLED: name = "SIGN_IN_CANCELLED"; break;
            default: name = "unknown status code: " + code;
        }
        return "Status{statusCode=" + name + "}";
    }
}
