/* Stand-in for Google Play services, which needs the Play services app on the device; called members only. */
package com.google.android.gms.common.api;

/** The result is known when this is made; the callback gets it at once. */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
