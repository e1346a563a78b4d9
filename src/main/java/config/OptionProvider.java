package config;

/**
 * Gives one configuration value (for example the name of the Sentry properties file), or null when
 * it has none, so that CompositeOptionProvider moves on to the next provider.
 */
public interface OptionProvider {
  String value();
}
