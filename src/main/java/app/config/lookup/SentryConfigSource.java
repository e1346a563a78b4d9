package app.config.lookup;

import configlocation.AlternateResourceLoader;
import configlocation.CompositeResourceLoader;
import configlocation.DefaultResourceLoader;
import configlocation.FallbackResourceLoader;
import configlocation.ResourceLoader;
import configsource.CompositeConfigProvider;
import configsource.ConditionalConfigProvider;
import configsource.ConditionalProviderSupport;
import configsource.ConfigProvider;
import configsource.DefaultConfigProvider;
import configsource.FallbackConfigProvider;
import configsource.LocatorBasedConfigProvider;
import io.sentry.dsn.Dsn;
import logging.Logger;
import logging.LoggerFactory;
import registry.LocatorRegistry;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Resolves settings from environment-style providers, then DSN options, then resource files. One
 * lazily created shared instance backs the deprecated static lookups.
 */
public final class SentryConfigSource {
    private static SentryConfigSource instance;
    private static final Logger logger = LoggerFactory.getLogger(SentryConfigSource.class);
    private static final Object lock = new Object();
    private final ConfigProvider envSource;
    private final ConfigProvider fileSource;

    public SentryConfigSource() {
        this(new CompositeConfigProvider(createEnvSources()), new CompositeConfigProvider(createFileSources()));
    }

    private static List<ConfigProvider> createEnvSources() {
        boolean conditionalAvailable = ConditionalProviderSupport.isAvailable();
        // The capacity matches the count added: three when the conditional provider is available,
        // otherwise two.
        ArrayList<ConfigProvider> arrayList = new ArrayList<>(conditionalAvailable ? 3 : 2);
        if (conditionalAvailable) {
            // Placed first in the list handed to the composite provider.
            arrayList.add(new ConditionalConfigProvider());
        }
        arrayList.add(new DefaultConfigProvider());
        arrayList.add(new FallbackConfigProvider());
        return arrayList;
    }

    private static List<ConfigProvider> createFileSources() {
        try {
            // If this throws IOException, file lookups are disabled through an empty list, and
            // construction still succeeds.
            return Collections.singletonList(new LocatorBasedConfigProvider(new CompositeResourceLocator(createLocators()), new CompositeResourceLoader(createResourceLoaders()), Charset.defaultCharset()));
        } catch (IOException e) {
            logger.warn("Failed to instantiate resource locator-based configuration provider.", e);
            return Collections.emptyList();
        }
    }

    private static List<ResourceLocator> createLocators() {
        ResourceLocator extraLocator = LocatorRegistry.getResourceLocator();
        if (extraLocator == null) {
            return Arrays.asList(new ResourceLocator[]{new DefaultResourceLocator(), new ContextClassLoaderResourceLocator()});
        }
        // A registered extra locator sits between the default and context class loader locators,
        // so the composite asks it second.
        return Arrays.asList(new ResourceLocator[]{new DefaultResourceLocator(), extraLocator, new ContextClassLoaderResourceLocator()});
    }

    private static List<ResourceLoader> createResourceLoaders() {
        return Arrays.asList(new ResourceLoader[]{new DefaultResourceLoader(), new AlternateResourceLoader(), new FallbackResourceLoader()});
    }

    private static SentryConfigSource getInstance() {
        SentryConfigSource sentryConfigSource;
        // The lock makes concurrent first calls build just one instance; the constructor runs
        // while the lock is held.
        synchronized (lock) {
            if (instance == null) {
                instance = new SentryConfigSource();
            }
            sentryConfigSource = instance;
        }
        return sentryConfigSource;
    }

    @Deprecated
    public static String getValue(String str) {
        return getValueWithDsn(str, null);
    }

    @Deprecated
    public static String getValueWithDsn(String str, Dsn dsn) {
        return getInstance().resolve(str, dsn);
    }

    /** Looks the key up in the environment sources, then the DSN options, then the file sources. */
    public String resolve(String str, Dsn dsn) {
        String value = this.envSource.getProperty(str);
        // DSN options are read only when the environment gave no value and a DSN was passed.
        if (value == null && dsn != null) {
            value = (String) dsn.getOptions().get(str);
            if (value != null) {
                logger.debug("Found {}={} in DSN.", str, value);
            }
        }
        if (value == null) {
            value = this.fileSource.getProperty(str);
        }
        // Values are trimmed on return, so a whitespace-only value becomes an empty string, not
        // null.
        return value == null ? null : value.trim();
    }

    public SentryConfigSource(ConfigProvider envSource, ConfigProvider fileSource) {
        this.envSource = envSource;
        this.fileSource = fileSource;
    }
}
