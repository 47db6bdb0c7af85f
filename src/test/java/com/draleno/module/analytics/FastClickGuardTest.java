/*
 * Calls the click guard's around advice directly with join points built through AspectJ's runtime
 * Factory, so no woven onClick is needed. Each join point's closure counts into handled, so the
 * count shows how many taps the guard let proceed. The guard keeps its last-click time in a static
 * field on ViewEventAspect. The test moves that time back instead of waiting out the interval.
 */
package com.draleno.module.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.draleno.module.aspect.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The click guard that the woven onClick methods go through lets a tap through, drops a second
 * tap on the same view within its interval, and lets one through again after it.
 */
@RunWith(RobolectricTestRunner.class)
public class FastClickGuardTest {

    /**
     * Incremented once for each tap the guard lets proceed.
     */
    private int handled;

    private ProceedingJoinPoint click(View view) {
        // A fresh static part per tap, describing a public void onClick(View) on this class.
        Factory factory = new Factory("FastClickGuardTest.java", FastClickGuardTest.class);
        JoinPoint.StaticPart part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "FastClickGuardTest", "android.view.View", "v", "", "void"), 1);
        // The test is both this and target, with the tapped view as the only argument, matching an
        // onClick(View) execution.
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(part, this, this, view);
        // proceed() runs this closure, so a dropped tap never reaches it.
        joinPoint.set$AroundClosure(new AroundClosure() {
            @Override
            public Object run(Object[] args) {
                handled++;
                return null;
            }
        });
        return joinPoint;
    }

    @Test
    public void aSecondTapWithinTheIntervalIsDropped() {
        View button = new View(RuntimeEnvironment.getApplication());

        ViewEventAspect.aspectOf().aroundViewClick(click(button));
        // A second tap on the same view right after the first is dropped.
        ViewEventAspect.aspectOf().aroundViewClick(click(button));
        assertEquals(1, handled);

        // The woven code that knows the aspect as ClickAspect sees the same guard.
        assertSame(button, ClickAspect.getLastTarget());
        assertEquals(true, ClickAspect.isFastClick());

        // Moves the last click one millisecond further back than the interval, so the next tap
        // counts as late enough without sleeping.
        ViewEventAspect.lastClickTime -= ViewEventAspect.DEBOUNCE_INTERVAL_MS + 1;
        ClickAspect.aspectOf().aroundViewClick(click(button));
        // The third tap is let through.
        assertEquals(2, handled);
    }
}
