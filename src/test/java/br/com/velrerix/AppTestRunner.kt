/*
 * Before each test, turns on content-provider installation in the sandbox's test environment by
 * reflection, then runs the normal set-up.
 */
package br.com.velrerix

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric, with the manifest's content providers (androidx.startup's InitializationProvider)
 * installed before Application.onCreate, as on a phone.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // The switch is set before super is called, so it is already in place when the base runner
        // prepares the test.
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
