package com.app;

import java.io.IOException;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.server.StubServer;

/**
 * Robolectric runner for tests against the stub backend: starts a StubServer for each test class
 * and points the app at it through the app.base_url setting before any Application is created. The
 * server's classes stay outside the sandbox so tests and the app share its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static StubServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** Each test class gets a fresh server with the seed data only. */
    @Override
    public void run(RunNotifier notifier) {
        // Locked because runners of different classes may run at once and share the static server.
        synchronized (AppTestRunner.class) {
            if (server != null)
                server.stop();
            try {
                server = new StubServer().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set before super.run so App.initConfig sees it when the Application is created.
            System.setProperty("app.base_url", server.getBaseUrl());
        }
        super.run(notifier);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }
}
