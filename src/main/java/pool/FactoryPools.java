/*
 * Builds androidx object pools whose acquire never returns null: a wrapper asks the underlying
 * SimplePool first, falls back to a factory when it is empty, and runs a resetter on release.
 * Objects implementing Poolable also have their pool-state recycled flag set on release and
 * cleared on acquire. Two kinds are offered: bounded pools of Poolable objects with a do-nothing
 * resetter, and list pools whose resetter clears each list, with room for 20 lists by default.
 */
package pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * One shared instance serves every element type; defaultResetter casts it, which works because
     * reset ignores its argument.
     */
    private static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    private static <T extends Poolable> Pool<T> createPool(
            Pool<T> pool, Factory<T> factory) {
        return newPool(pool, factory, FactoryPools.<T>defaultResetter());
    }

    private static <T> Pool<T> newPool(
            Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new PoolWrapper<T>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> defaultResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public static <T extends Poolable> Pool<T> createBoundedPool(int size,
                                                                   Factory<T> factory){
        return createPool(new SimplePool<T>(size), factory);
    }

    public static <T> Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    /**
     * size caps how many released lists are kept, not how many can be handed out; acquiring beyond
     * that creates new ArrayLists.
     */
    public static <T> Pool<List<T>> createListPool(int size) {
        return newPool(new SimplePool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>(){
                    @Override
                    public void reset(List<T> object) {
                        object.clear();
                    }
                });
    }
    private static final class PoolWrapper<T> implements Pool<T> {
        private final Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        PoolWrapper(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set and the object reset even when the pool then refuses it:
            // SimplePool.release returns false once full and throws IllegalStateException for an
            // instance it already holds.
            if (instance instanceof Poolable){
                ((Poolable) instance).getPoolState().setRecycled(true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // SimplePool.acquire returns null when empty, so a new object is created here.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setRecycled(false);
            }
            return result;
        }
    }
    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }
    public interface Poolable {
        CollectionFilters getPoolState();
    }
}
