// Stand-in for the Leonids particle library (com.plattysoft.leonids.modifiers), drawn plainly.
package com.plattysoft.leonids.modifiers;

import android.view.animation.Interpolator;

/**
 * Scales a particle from one value to another between two ages, in milliseconds.
 */
public class ScaleModifier {
    private final float initialValue;
    private final float finalValue;
    private final long startMillis;
    private final long endMillis;
    private final Interpolator interpolator;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis,
                         Interpolator interpolator) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.interpolator = interpolator;
    }

    /** The scale at the given age. */
    public float apply(long age) {
        if (age < startMillis) {
            return initialValue;
        }
        if (age >= endMillis) {
            return finalValue;
        }
        float t = interpolator.getInterpolation((float) (age - startMillis) / (endMillis - startMillis));
        return initialValue + (finalValue - initialValue) * t;
    }
}
