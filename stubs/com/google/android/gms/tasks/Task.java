// Stand-in for Play services' task (Task): here always already complete.
package com.google.android.gms.tasks;

public class Task<T> {
    /** Adds a complete listener, called at once since the task is complete. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
