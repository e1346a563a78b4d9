/*
 * Defines disk caching policies for image loads. Each policy says whether cached raw data and
 * cached transformed resources may be read, and whether newly obtained data or resources should be
 * written, judged by where they came from. Four shared policies are exposed as constants, and
 * their write rules skip sources that are already caches so the same content is not stored twice.
 */
package app.image.strategy;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class DiskCacheStrategy {
    /**
     * Reads both caches, stores raw data only when it was fetched remotely, and stores the
     * resource unless it came from the resource disk cache or memory; for example, a LOCAL source
     * gives data false and resource true.
     */
    public static final DiskCacheStrategy ALWAYS = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isAlternateKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return (dataSource == DataSource.RESOURCE_DISK_CACHE || dataSource == DataSource.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean readsCachedData() {
            return true;
        }

        @Override
        public boolean readsCachedResource() {
            return true;
        }
    };
    /**
     * Neither reads nor writes any disk cache.
     */
    public static final DiskCacheStrategy NEVER = new DiskCacheStrategy() {
        @Override
        public boolean readsCachedData() {
            return false;
        }

        @Override
        public boolean readsCachedResource() {
            return false;
        }

        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isAlternateKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    };
    /**
     * Reads and writes raw data only; data already coming from the data disk cache or memory is
     * not written again, so REMOTE gives true and DATA_DISK_CACHE gives false.
     */
    public static final DiskCacheStrategy DATA_ONLY = new DiskCacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return (dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean readsCachedData() {
            return true;
        }

        @Override
        public boolean readsCachedResource() {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isAlternateKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    };
    public static final DiskCacheStrategy RESOURCE_ONLY;

    static {
        // Reads and writes transformed resources only, and skips resources taken from the resource
        // disk cache or memory.
        RESOURCE_ONLY = new DiskCacheStrategy() {
            @Override
            public boolean isResourceCacheable(boolean isAlternateKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                return (dataSource == DataSource.RESOURCE_DISK_CACHE || dataSource == DataSource.MEMORY_CACHE) ? false : true;
            }

            @Override
            public boolean readsCachedData() {
                return false;
            }

            @Override
            public boolean readsCachedResource() {
                return true;
            }

            @Override
            public boolean isDataCacheable(DataSource dataSource) {
                return false;
            }
        };
        // Created without being kept in a field.
        new DiskCacheStrategy() {
            @Override
            public boolean isDataCacheable(DataSource dataSource) {
                return dataSource == DataSource.REMOTE;
            }

            @Override
            public boolean isResourceCacheable(boolean isAlternateKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                return ((isAlternateKey && dataSource == DataSource.DATA_DISK_CACHE) || dataSource == DataSource.LOCAL) && encodeStrategy == EncodeStrategy.TRANSFORMED;
            }

            @Override
            public boolean readsCachedData() {
                return true;
            }

            @Override
            public boolean readsCachedResource() {
                return true;
            }
        };
    }

    /**
     * Whether a load may look up previously stored raw data.
     */
    public abstract boolean readsCachedData();

    /**
     * Whether data just obtained from the given source should be written to the data cache.
     */
    public abstract boolean isDataCacheable(DataSource dataSource);

    /**
     * Whether a load may look up previously stored transformed resources.
     */
    public abstract boolean readsCachedResource();

    /**
     * Whether a decoded resource should be written; the four stored policies ignore isAlternateKey
     * and encodeStrategy.
     */
    public abstract boolean isResourceCacheable(boolean isAlternateKey, DataSource dataSource, EncodeStrategy encodeStrategy);
}
