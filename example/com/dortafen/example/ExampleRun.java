/*
 * Drives ExampleActivity through a session under Robolectric and prints each step: setup creates,
 * starts and resumes it, idling the main Looper stands for play time and runs the tasks due in it,
 * and a break in play comes after each stretch of play.
 */
package com.dortafen.example;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs ExampleActivity through its lifecycle under Robolectric and prints each step; it asserts
 * nothing. Run it with: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() {
        System.out.println("create");
        ActivityController<ExampleActivity> app = Robolectric.buildActivity(ExampleActivity.class).setup();
        System.out.println("play for 50 s");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        app.get().onBreakInPlay();
        System.out.println("play for 20 s");
        // Only 20 s separate the two breaks, less than the 49 s that ShowTest waits after a close
        // before another show is allowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        app.get().onBreakInPlay();
        System.out.println("pause");
        app.pause();
        System.out.println("resume");
        app.resume();
        System.out.println("pause, stop and destroy");
        app.pause().stop().destroy();
    }
}
