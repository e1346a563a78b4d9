package config;

/**
 * Fetches the value from a system environment variable.
 */
public class EnvironmentOptionProvider implements OptionProvider {
  /**
   * The environment variable name.
   * For example: {@code MY_CONFIG}
   */
  private final String name;

  public EnvironmentOptionProvider(String name) {
    this.name = name;
  }

  /**
   * The no-argument form reads the default variable name given here.
   */
  public EnvironmentOptionProvider() {
    this("SENTRY_PROPERTIES_FILE");
  }

  @Override
  public String value() {
    // Returns null when the variable is unset, so a composite moves on to its next provider.
    return System.getenv(name);
  }
}
