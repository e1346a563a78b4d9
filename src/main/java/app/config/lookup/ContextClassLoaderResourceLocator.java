/*
 * Opens a path as a classpath resource through the current thread's context class loader, and
 * falls back to the system class loader when the thread has none.
 */
package app.config.lookup;

import java.io.InputStream;

public class ContextClassLoaderResourceLocator implements ResourceLocator {
    @Override
    public InputStream openResource(String path) {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        if (contextClassLoader == null) {
            contextClassLoader = ClassLoader.getSystemClassLoader();
        }
        return contextClassLoader.getResourceAsStream(path);
    }
}
