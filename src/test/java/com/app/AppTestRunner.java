package com.app;

import java.io.IOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.server.StubServer;

/**
 * Robolectric runner for tests against the stub backend: starts one StubServer for the JVM and
 * points the app at it through the app.base_url setting before any Application is created. The
 * server's classes stay outside the sandbox so tests and the app share its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static StubServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (server == null) {
                try {
                    server = new StubServer().start();
                } catch (IOException e) {
                    throw new InitializationError(e);
                }
                System.setProperty("app.base_url", server.getBaseUrl());
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }
}
