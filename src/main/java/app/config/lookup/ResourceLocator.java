/*
 * Opens a resource by path; null means not found, so CompositeResourceLocator tries the next.
 */
package app.config.lookup;

import java.io.InputStream;

public interface ResourceLocator {
    InputStream openResource(String path);
}
