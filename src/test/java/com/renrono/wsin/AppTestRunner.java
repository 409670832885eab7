/*
 * Runner whose constructor calls ApiServer.shared() so the server exists before any sandbox is
 * built. Gson is kept out of the sandbox along with the server; otherwise the JsonObject values
 * passed from server to test would belong to a different class in each loader, and casts between
 * them would fail.
 */
package com.renrono.wsin;

import com.renrono.wsin.server.ApiServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * 测试的宿主：Robolectric，外加接口替身 ApiServer（整个 JVM 一个，系统属性 wsin.api 在应用启动前指向它）。
 * 替身和 Gson 不进沙箱，测试与替身看到的是同一个对象。
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        ApiServer.shared();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.renrono.wsin.server")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
