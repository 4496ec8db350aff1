package com.welvonex.rcfmulti;

import android.widget.TabHost;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric, with org.apache.http taken from httpclient 4.5 rather than from the old copies of
 * some of its classes that android-all carries, and with one web service stand-in for the whole run.
 * robolectric.properties also names the two shadows below, which let the framework's own TabHost
 * code run (Robolectric's shadow of it gives no tab widget), as MainFragment's tab host needs.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in these packages load from the test class loader, not the instrumented sandbox.
        // The httpclient jar then supplies org.apache.http, and every test shares one eventserver
        // instance.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").doNotAcquirePackage("eventserver.").build();
    }

    /**
     * The empty shadow bodies intercept no methods, so the framework's real TabHost code runs.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
