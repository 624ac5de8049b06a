/* Stand-in for Google Play services, which needs the Play services app on the device; called members only. */
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomControls, allGestures, compass, rotateGestures;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
