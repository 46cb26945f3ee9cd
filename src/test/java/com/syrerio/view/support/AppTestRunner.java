package com.syrerio.view.support;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for the app's tests and the console. The backend stand-in
 * (com.syrerio.backend) is loaded by the normal class loader, not by each sandbox, so one server
 * and one store serve every test class. Gson, whose types the stand-in's store hands to tests, comes
 * from the normal class loader too (it needs no instrumentation), so a test can read those values.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.syrerio.backend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
