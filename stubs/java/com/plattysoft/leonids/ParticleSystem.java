// Stand-in for the Leonids particle library (com.plattysoft.leonids): the particles are drawn
// plainly on a view laid over the parent.
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Particles of one drawable that leave an emitter point, each living timeToLive milliseconds:
 * they turn, turn about their vertical axis, scale by the modifiers, travel to the end point
 * (when one is set) and fade out at the end of their life. Coordinates are the parent's.
 */
public class ParticleSystem {

    private final ViewGroup parentView;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private final List<ScaleModifier> modifiers = new ArrayList<>();
    private float rotationSpeedMin;
    private float rotationSpeedMax;
    private float initial3dRotationMin;
    private float initial3dRotationMax;
    private float rotation3dSpeedMin;
    private float rotation3dSpeedMax;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();
    private boolean hasEnd;
    private int endX;
    private int endY;
    private Interpolator xInterpolator = new LinearInterpolator();
    private Interpolator yInterpolator = new LinearInterpolator();

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        this.parentView = parentView;
        this.maxParticles = maxParticles;
        this.drawable = drawable.mutate();
        this.timeToLive = timeToLive;
    }

    public ParticleSystem addModifier(ScaleModifier modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeedRange(float min, float max) {
        rotationSpeedMin = min;
        rotationSpeedMax = max;
        return this;
    }

    /** Degrees about the vertical axis at birth. */
    public ParticleSystem setInitial3dRotationRange(float min, float max) {
        initial3dRotationMin = min;
        initial3dRotationMax = max;
        return this;
    }

    /** Degrees per second about the vertical axis. */
    public ParticleSystem setRotation3dSpeedRange(float min, float max) {
        rotation3dSpeedMin = min;
        rotation3dSpeedMax = max;
        return this;
    }

    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        fadeOutMillis = millis;
        fadeOutInterpolator = interpolator;
        return this;
    }

    public ParticleSystem setEndXY(int x, int y) {
        hasEnd = true;
        endX = x;
        endY = y;
        return this;
    }

    /** How the particles move across, and down, on their way to the end point. */
    public ParticleSystem setInterpolator(Interpolator x, Interpolator y) {
        xInterpolator = x;
        yInterpolator = y;
        return this;
    }

    /** Emits particlesPerSecond particles a second for emittingTime milliseconds, at most maxParticles. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
        // Caps the whole emission at maxParticles and still emits one particle when the rate or
        // time is zero. Leonids instead treats maxParticles as the pool of particles alive at once
        // and reuses each one as it dies, so a long emission keeps going there.
        int count = Math.max(1, Math.min(maxParticles, (int) ((long) particlesPerSecond * emittingTime / 1000)));
        long interval = particlesPerSecond > 0 ? 1000L / particlesPerSecond : 0;
        List<Particle> particles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Particle p = new Particle();
            p.birth = i * interval;
            p.x = emitterX;
            p.y = emitterY;
            p.rotationSpeed = between(rotationSpeedMin, rotationSpeedMax);
            p.rotation3d = between(initial3dRotationMin, initial3dRotationMax);
            p.rotation3dSpeed = between(rotation3dSpeedMin, rotation3dSpeedMax);
            particles.add(p);
        }
        final long duration = (count - 1) * interval + timeToLive;
        final ParticleField field = new ParticleField(parentView.getContext(), particles);
        parentView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final long start = SystemClock.uptimeMillis();
        // One frame after another until the last particle has lived; then the field goes.
        field.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                field.time = SystemClock.uptimeMillis() - start;
                if (field.time > duration) {
                    parentView.removeView(field);
                } else {
                    field.invalidate();
                    field.postOnAnimation(this);
                }
            }
        });
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private static class Particle {
        long birth;
        float x;
        float y;
        float rotationSpeed;
        float rotation3d;
        float rotation3dSpeed;
    }

    /** The view the particles are drawn on. */
    private class ParticleField extends View {
        final List<Particle> particles;
        long time;

        ParticleField(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int halfWidth = Math.max(1, drawable.getIntrinsicWidth()) / 2;
            int halfHeight = Math.max(1, drawable.getIntrinsicHeight()) / 2;
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            for (Particle p : particles) {
                long age = time - p.birth;
                if (age < 0 || age > timeToLive) {
                    continue;
                }
                float f = (float) age / timeToLive;
                float x = hasEnd ? p.x + (endX - p.x) * xInterpolator.getInterpolation(f) : p.x;
                float y = hasEnd ? p.y + (endY - p.y) * yInterpolator.getInterpolation(f) : p.y;
                float scale = 1f;
                for (ScaleModifier modifier : modifiers) {
                    scale = modifier.apply(age);
                }
                double turn3d = Math.toRadians(p.rotation3d + p.rotation3dSpeed * age / 1000f);
                int alpha = 255;
                if (fadeOutMillis > 0 && age > timeToLive - fadeOutMillis) {
                    float fade = (float) (age - (timeToLive - fadeOutMillis)) / fadeOutMillis;
                    alpha = (int) (255 * (1f - fadeOutInterpolator.getInterpolation(Math.min(1f, fade))));
                }
                canvas.save();
                canvas.translate(x, y);
                canvas.rotate(p.rotationSpeed * age / 1000f);
                canvas.scale(scale * (float) Math.cos(turn3d), scale);
                drawable.setAlpha(Math.max(0, alpha));
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
