package app.di.material;

import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;

import ke.b_2;
import tf.a_2;

/**
 * Produces a new MaterialFileListener on every call. The only dependency is the DataManager passed
 * to its constructor; no members injector is applied.
 */
public final class MaterialFileListenerFactory implements b_2<MaterialFileListener> {
  private final a_2<DataManager> dataManagerProvider;

  public MaterialFileListenerFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static b_2<MaterialFileListener> create(a_2<DataManager> dataManagerProvider) {
    return new MaterialFileListenerFactory(dataManagerProvider);
  }

  @Override
  public MaterialFileListener get() {
    return new MaterialFileListener(dataManagerProvider.get());
  }
}
