/*
 * Creates a MaterialFileListener on each get call. The DataManager comes from dataManagerProvider
 * at that moment, not at construction, so the provider is consulted once per listener. Unlike the
 * presenter factories here, no members injector runs afterward.
 */
package app.di.material;

import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MaterialFileListenerFactory implements Factory<MaterialFileListener> {
  private final Provider<DataManager> dataManagerProvider;

  public MaterialFileListenerFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<MaterialFileListener> create(Provider<DataManager> dataManagerProvider) {
    return new MaterialFileListenerFactory(dataManagerProvider);
  }

  @Override
  public MaterialFileListener get() {
    return new MaterialFileListener(dataManagerProvider.get());
  }
}
