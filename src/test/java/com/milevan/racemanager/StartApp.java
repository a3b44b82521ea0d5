/*
 * Drives the app from its launcher intent through a script of taps, back presses and clock
 * advances read from the "steps" property. It keeps its own stack of activity controllers in place
 * of the system back stack. After every step, follow settles that stack: it starts the activities
 * the app asked for and tears down finished ones. Then show prints the head of the stack, so the
 * loop must stop as soon as the stack empties.
 */
package com.milevan.racemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would, from its launcher entry, on Robolectric, and follows a script:
 *   mvn -B test -Dtest=StartApp -Dsteps='Начать;wait 600;Открытая лига (2 сезона);back'
 * A step is the visible text to tap, "back", or "wait MS". After the start and after each step it prints
 * the visible texts and writes target/screens/step-N.png. Not a *Test class, so plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Head is the foreground activity; entries below it have been paused and stopped by follow.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        show(0, "start " + launch.getComponent().getShortClassName());
        // With no property this yields one empty step, which is skipped, so only the start screen
        // is shown.
        String[] steps = System.getProperty("steps", "").split(";");
        int n = 0;
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.equals("back")) {
                // The key is sent as a down then up event to the last view from Screen.windows(),
                // as one physical press.
                View top = Screen.windows().get(Screen.windows().size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("wait ")) {
                // For example "wait 600" advances the paused main looper's clock by 600 ms and
                // runs what falls due; a non-numeric value throws NumberFormatException and ends
                // the run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(step.substring(5).trim())));
            } else {
                Screen.click(step);
            }
            follow();
            // Steps that left the app count as n + 1 but get no screenshot.
            if (stack.isEmpty()) { System.out.println("== " + (n + 1) + ": " + step + " -> app closed"); return; }
            show(++n, step);
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the create, start and resume callbacks, so the pushed activity is already
        // visible.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Starts the activity the app asked for, closes finished ones (anywhere in the stack), as the system would. */
    private void follow() throws ClassNotFoundException {
        // Running posted tasks first makes any startActivity call from the step appear in the
        // queue read below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Implicit intents, such as one opening a web page, are only logged, since no class
            // can be built from them.
            if (next.getComponent() == null) { System.out.println("   [intent] " + next); continue; }
            // A finishing top is left alone here because the sweep below destroys it.
            if (!stack.isEmpty() && !stack.peek().get().isFinishing()) stack.peek().pause().stop();
            open(next);
        }
        boolean topGone = false;
        for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            if (c.get().isFinishing()) {
                // The head is visited first, so peek still returns it when it is being removed.
                topGone |= c == stack.peek();
                it.remove();
                c.pause().stop().destroy();
            }
        }
        // The activity uncovered by removing the top returns through restart and resume, as when
        // coming back to it.
        if (topGone && !stack.isEmpty()) stack.peek().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the toasts already printed, so each call to show prints only new ones.
     */
    private int toasts;

    private void show(int n, String what) throws Exception {
        System.out.println("== " + n + ": " + what + " -> " + stack.peek().get().getClass().getSimpleName()
                + " (clock " + SystemClock.uptimeMillis() + " ms)");
        for (String t : Screen.texts()) System.out.println("   " + t.replace("\n", " / "));
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        File png = Screen.screenshot(new File("target/screens/step-" + n + ".png"));
        System.out.println("   screenshot " + png.getPath());
    }
}
