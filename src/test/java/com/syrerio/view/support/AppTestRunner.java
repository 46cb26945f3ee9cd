package com.syrerio.view.support;

import com.syrerio.backend.BackendStandIn;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric runner for the app's tests and the console.
 * <ul>
 * <li>Each test runs in a fresh sandbox, as in a freshly started app process: the app keeps contexts
 * and data in static singletons (PreferenceUtils, DatabaseHandler, SessionManager, FirebaseApp,
 * WorkManager, EventBus ...), which a shared sandbox would carry from one test into the next.</li>
 * <li>The backend stand-in (com.syrerio.backend) is loaded by the normal class loader, not by each
 * sandbox, so one server and one store serve every test; its store starts empty for each test.
 * Gson, whose types the stand-in's store hands to tests, comes from the normal class loader too
 * (it needs no instrumentation), so a test can read those values.</li>
 * </ul>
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
                // a configuration of its own for each test method, hence a sandbox of its own
                .doNotAcquireClass(method.getDeclaringClass().getName() + "$" + method.getName() + "$process")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        BackendStandIn.start();
        BackendStandIn.reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
