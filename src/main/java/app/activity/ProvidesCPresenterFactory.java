/*
 * Each get call constructs a new CheckListAdapter with its no-argument constructor, passes it
 * through the stored members injector, and returns that same adapter, so this factory never hands
 * out a shared adapter.
 */
package app.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProvidesCPresenterFactory implements Factory<CheckListAdapter> {
  private final MembersInjector<CheckListAdapter> provider;

  public ProvidesCPresenterFactory(MembersInjector<CheckListAdapter> provider) {
    this.provider = provider;
  }

  @Override
  public CheckListAdapter get() {
    return MembersInjectors.injectMembers(provider, new CheckListAdapter());
  }

  public static Factory<CheckListAdapter> create(MembersInjector<CheckListAdapter> provider) {
    return new ProvidesCPresenterFactory(provider);
  }
}
