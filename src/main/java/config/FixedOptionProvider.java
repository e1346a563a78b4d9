package config;

/**
 * A provider that returns a fixed value.
 */
public class FixedOptionProvider implements OptionProvider {
  /**
   * The fixed default value to return.
   * For example: {@code "sentry.properties"}
   */
  private final String fixedValue;

  public FixedOptionProvider(String fixedValue) {
    this.fixedValue = fixedValue;
  }

  public FixedOptionProvider() {
    // The no-argument form returns the default file name given here.
    this("sentry.properties");
  }

  @Override
  public String value() {
    // Never null unless constructed with null, so any provider listed after this one in a
    // composite is never reached.
    return fixedValue;
  }
}
