/*
 * Stores string pairs, written in bulk, read whole or cleared.
 */
package app.store;

import java.util.Map;

public interface PropertyStore {
    void putAll(Map<String, String> map);

    Map<String, String> getAll();

    void clear();
}
