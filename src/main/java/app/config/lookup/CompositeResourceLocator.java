/*
 * Chains several ResourceLocator instances and opens a path through the first one that yields a
 * non-null stream, trying them in the collection's iteration order.
 */
package app.config.lookup;

import java.io.InputStream;
import java.util.Collection;

public class CompositeResourceLocator implements ResourceLocator {
    private final Collection<ResourceLocator> locators;

    public CompositeResourceLocator(Collection<ResourceLocator> collection) {
        this.locators = collection;
    }

    @Override
    public InputStream openResource(String path) {
        for (ResourceLocator locator : this.locators) {
            InputStream stream = locator.openResource(path);
            if (stream != null) {
                return stream;
            }
        }
        // Reached when every locator returned null or the collection is empty.
        return null;
    }
}
