package com.priratra.audio2txt;

import com.priratra.stubs.backend.BackendServer;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.lang.reflect.Method;

/**
 * Starts the backend replacement (stubs/) once for the whole test run, outside Robolectric's sandbox,
 * and points the app's host setting at it before any app class loads. Registered in surefire as a
 * listener; the start command calls {@link #startServer()} itself.
 */
public class TestBackend extends RunListener {
    public static BackendServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        startServer();
    }

    @Override
    public void testRunFinished(Result result) {
        if (server != null) {
            server.stop();
        }
    }

    static synchronized void startServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("priratra.server", server.baseUrl());
        }
    }

    /**
     * Calls a method of the running server from inside the sandbox, where this class is a second copy:
     * the server lives in the copy that the system class loader holds.
     */
    public static Object call(String method, Object... args) throws Exception {
        Class<?> outer = Class.forName(TestBackend.class.getName(), true, ClassLoader.getSystemClassLoader());
        java.lang.reflect.Field field = outer.getDeclaredField("server");
        field.setAccessible(true); // package access does not reach across the two class loaders
        Object running = field.get(null);
        for (Method m : running.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(running, args);
            }
        }
        throw new NoSuchMethodException(method);
    }
}
