package com.garrilia.studio.gps.speedometer.odometer.tripmeter.prime_classes;

import android.view.animation.Interpolator;

/**
 * A bounce that dies away: the amplitude sets how slowly it decays, the frequency how often it
 * swings, and it settles at 1.
 */
public class MyBounceInterpolator implements Interpolator {
    private final double mAmplitude;
    private final double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.exp(-time / mAmplitude) * Math.cos(mFrequency * time));
    }
}
