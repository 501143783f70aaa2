package com.priratra.audio2txt;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: starts the backend replacement, then the app's launcher activity under
 * Robolectric as a new install would (privacy consent, start-up, main screen), and prints what the screen
 * shows. Not a test of the suite (surefire picks up *Test classes only).
 */
@RunWith(AppTestRunner.class)
public class AppStart {
    public static void main(String[] args) throws Exception {
        TestBackend.startServer();
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        TestBackend.server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity main = AppDriver.startToMain();
        System.out.println("== " + main.getClass().getName());
        System.out.println(AppDriver.dump(main.getWindow().getDecorView()));
    }
}
