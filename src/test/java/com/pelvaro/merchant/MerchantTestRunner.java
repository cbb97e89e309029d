/*
 * A Robolectric runner for the app's tests that starts the shared server when the runner is built.
 * It tells each sandbox to load the backend package from the parent class loader, so every test
 * sees the same server and static state.
 */
package com.pelvaro.merchant;

import backend.TestServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app under Robolectric against the backend stand-in, which is started before any app
 * class loads and shared with the tests.
 */
public class MerchantTestRunner extends RobolectricTestRunner {

    public MerchantTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Touching SERVER initializes TestServer here, before any test's sandbox loads app
        // classes, so merchant.server is already set when the app reads it.
        TestServer.SERVER.port();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes whose names start with "backend." are not instrumented or reloaded per sandbox,
        // so TestServer.SERVER remains a single shared object.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.").build();
    }
}
