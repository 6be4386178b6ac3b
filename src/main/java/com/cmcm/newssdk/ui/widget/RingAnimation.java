/*
 * Computes each frame of the circular progress ring. While the drawable is finishing, frames go to
 * finishArc. Otherwise the ring's trims advance through the shared start and end interpolators,
 * and the ring's rotation grows by a quarter for each cycle. The drawable's rotation is set from
 * the fraction and the rotationCount that RingAnimationListener keeps, and animation stops once
 * the view has no parent.
 */
package com.cmcm.newssdk.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class RingAnimation extends Animation {
    final /* synthetic */ CircularProgressDrawable drawable;
    final /* synthetic */ CircularProgressDrawable.RingState ring;

    RingAnimation(CircularProgressDrawable circularProgressDrawable, CircularProgressDrawable.RingState ringState) {
        drawable = circularProgressDrawable;
        ring = ringState;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        if (drawable.finishing) {
            CircularProgressDrawable.finishArc(f, ring);
        } else {
            float minProgressArcDegrees = (float) Math.toRadians(ring.getArcLength() / (6.283185307179586d * ring.getCircumference()));
            float startTrim = ring.getStartTrim();
            float endTrim = ring.getEndTrim();
            float rotation = ring.getRotation();
            float startInterpolationValue = (0.8f - minProgressArcDegrees) * CircularProgressDrawable.startInterpolator.getInterpolation(f) + startTrim;
            endTrim += CircularProgressDrawable.endInterpolator.getInterpolation(f) * 0.8f;
            // Keep the two trim values less than a full turn apart
            float trim;
            if (Math.abs(startInterpolationValue - endTrim) >= 1.0f) {
                trim = endTrim + 0.5f;
            } else {
                trim = startInterpolationValue;
            }
            ring.setEndTrim(trim);
            ring.setStartTrim(endTrim);
            ring.setRotation((0.25f * f) + rotation);
            // Each cycle adds 144 degrees, plus 144 for each counted cycle: with rotationCount 2
            // and f 0.5, that is 72 + 288 = 360.
            drawable.setRotation((144.0f * f) + (720.0f * (drawable.rotationCount / 5.0f)));
            // A detached view would otherwise keep the animation running with nothing on screen.
            if (drawable.view.getParent() == null) {
                drawable.stop();
            }
        }
    }
}
