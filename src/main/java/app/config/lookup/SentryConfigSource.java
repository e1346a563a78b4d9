/*
 * Resolves Sentry settings by key through three stages: environment-like providers, options inside
 * a DSN, then a properties file found through a chain of locators. The no-arg constructor builds
 * both provider stages, and the static getValue methods share one instance that is created lazily
 * behind a lock. A found value is trimmed before it is returned.
 */
package app.config.lookup;

import io.sentry.Sentry;
import io.sentry.config.FileResourceLoader;
import io.sentry.config.ResourceLoader;
import io.sentry.config.location.CompoundResourceLocator;
import io.sentry.config.location.ConfigurationResourceLocator;
import io.sentry.config.location.EnvironmentBasedLocator;
import io.sentry.config.location.StaticFileLocator;
import io.sentry.config.location.SystemPropertiesBasedLocator;
import io.sentry.config.provider.CompoundConfigurationProvider;
import io.sentry.config.provider.ConfigurationProvider;
import io.sentry.config.provider.EnvironmentConfigurationProvider;
import io.sentry.config.provider.JndiConfigurationProvider;
import io.sentry.config.provider.JndiSupport;
import io.sentry.config.provider.LocatorBasedConfigurationProvider;
import io.sentry.config.provider.SystemPropertiesConfigurationProvider;
import io.sentry.dsn.Dsn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SentryConfigSource {
    private static SentryConfigSource instance;
    private static final Logger logger = LoggerFactory.getLogger(SentryConfigSource.class);
    private static final Object lock = new Object();
    private final ConfigurationProvider envSource;
    private final ConfigurationProvider fileSource;

    public SentryConfigSource() {
        // Both stages are built here, so the locator chain, including Sentry's resource loader, is
        // fixed at construction.
        this(new CompoundConfigurationProvider(createEnvSources()), new CompoundConfigurationProvider(createFileSources()));
    }

    private static List<ConfigurationProvider> createEnvSources() {
        // JNDI joins only when JndiSupport reports it usable, ahead of system properties and
        // environment variables; the capacity matches the count added.
        boolean conditionalAvailable = JndiSupport.isAvailable();
        ArrayList<ConfigurationProvider> arrayList = new ArrayList<>(conditionalAvailable ? 3 : 2);
        if (conditionalAvailable) {
            arrayList.add(new JndiConfigurationProvider());
        }
        arrayList.add(new SystemPropertiesConfigurationProvider());
        arrayList.add(new EnvironmentConfigurationProvider());
        return arrayList;
    }

    private static List<ConfigurationProvider> createFileSources() {
        try {
            // The composite locator is adapted to the library's loader type by a method reference,
            // a compound locator picks the file path, and the platform default charset decodes the
            // file.
            return Collections.singletonList(new LocatorBasedConfigurationProvider(new CompositeResourceLocator(createLocators())::openResource, new CompoundResourceLocator(createResourceLoaders()), Charset.defaultCharset()));
        } catch (IOException e) {
            // On failure the file stage gets an empty provider list rather than breaking
            // construction.
            logger.warn("Failed to instantiate resource locator-based configuration provider.", e);
            return Collections.emptyList();
        }
    }

    private static List<ResourceLocator> createLocators() {
        ResourceLoader sentryLoader = Sentry.getResourceLoader();
        // Forming a method reference on a null receiver throws at once, so the null check must
        // come first.
        ResourceLocator extraLocator = sentryLoader == null ? null : sentryLoader::getInputStream;
        // The first non-null stream wins: the file loader, then Sentry's loader when one is set,
        // then the classpath.
        if (extraLocator == null) {
            return Arrays.asList(new ResourceLocator[]{new FileResourceLoader()::getInputStream, new ContextClassLoaderResourceLocator()});
        }
        return Arrays.asList(new ResourceLocator[]{new FileResourceLoader()::getInputStream, extraLocator, new ContextClassLoaderResourceLocator()});
    }

    private static List<ConfigurationResourceLocator> createResourceLoaders() {
        // Config path candidates in order: a system property, an environment variable, then a
        // fixed file location.
        return Arrays.asList(new ConfigurationResourceLocator[]{new SystemPropertiesBasedLocator(), new EnvironmentBasedLocator(), new StaticFileLocator()});
    }

    /**
     * Concurrent first calls all get the single instance created under the lock.
     */
    private static SentryConfigSource getInstance() {
        SentryConfigSource sentryConfigSource;
        synchronized (lock) {
            if (instance == null) {
                instance = new SentryConfigSource();
            }
            sentryConfigSource = instance;
        }
        return sentryConfigSource;
    }

    @Deprecated
    public static String getValue(String key) {
        return getValueWithDsn(key, null);
    }

    @Deprecated
    public static String getValueWithDsn(String key, Dsn dsn) {
        return getInstance().resolve(key, dsn);
    }

    /** Looks the key up in the environment sources, then the DSN options, then the file sources. */
    public String resolve(String key, Dsn dsn) {
        String value = this.envSource.getProperty(key);
        // The DSN is consulted only when the environment stage found nothing.
        if (value == null && dsn != null) {
            value = dsn.getOptions().get(key);
            if (value != null) {
                logger.debug("Found {}={} in DSN.", key, value);
            }
        }
        // Files come last, so they supply only keys absent from both earlier stages.
        if (value == null) {
            value = this.fileSource.getProperty(key);
        }
        // A blank value becomes an empty string, not null.
        return value == null ? null : value.trim();
    }

    /**
     * Accepts ready-made stages and skips the JNDI, locator and file setup.
     */
    public SentryConfigSource(ConfigurationProvider envSource, ConfigurationProvider fileSource) {
        this.envSource = envSource;
        this.fileSource = fileSource;
    }
}
