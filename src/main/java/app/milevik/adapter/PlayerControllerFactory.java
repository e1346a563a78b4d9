/*
 * Holds no state; get() calls the no-argument constructor with no field injection afterwards, so
 * every result is a distinct object.
 */
package app.milevik.adapter;

import dagger.internal.Factory;

/**
 * Each get() builds a new PlayerController.
 */
public final class PlayerControllerFactory implements Factory<PlayerController> {

    public PlayerControllerFactory() {
    }

    public static Factory<PlayerController> create() {
        return new PlayerControllerFactory();
    }

    @Override
    public PlayerController get() {
        return new PlayerController();
    }
}
