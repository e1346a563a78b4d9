package config;

import java.util.Collection;

/**
 * Iterates over the supplied providers until one returns a non-null value.
 */
public class CompositeOptionProvider implements OptionProvider {
  /**
   * The OptionProviders in order that they should be checked for a value.
   */
  private final Collection<OptionProvider> providers;

  public CompositeOptionProvider(Collection<OptionProvider> providers) {
    this.providers = providers;
  }

  @Override
  public String value() {
    // Returns null if providers is empty or every provider gives null. Any non-null value, even a
    // blank one, ends the search.
    String value = null;
    for (OptionProvider provider : providers) {
      value = provider.value();
      if (value != null) {
        break;
      }
    }
    return value;
  }
}
