// Stand-in for Google Play services' com.google.android.gms.tasks.Tasks: makes the completed tasks that the
// stand-ins in stubs/ return (see Task).
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    /**
     * The result is dropped, while Play services' task returns it from getResult.
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>();
    }
}
