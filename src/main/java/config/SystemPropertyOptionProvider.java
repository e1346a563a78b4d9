package config;

/**
 * Fetches the value from a system property.
 */
public class SystemPropertyOptionProvider implements OptionProvider {
  /**
   * The system property key to return a value for.
   * For example: {@code "my.custom.property"}
   */
  private final String key;

  public SystemPropertyOptionProvider(String key) {
    this.key = key;
  }

  public SystemPropertyOptionProvider() {
    // The no-argument form reads the default property key given here.
    this("sentry.properties.file");
  }

  @Override
  public String value() {
    // Returns null when the property is unset. A null key throws NullPointerException and an empty
    // key throws IllegalArgumentException.
    return System.getProperty(key);
  }
}
