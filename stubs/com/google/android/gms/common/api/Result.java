/* Stand-in for Google Play services, which needs the Play services app on the device; called members only. */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
