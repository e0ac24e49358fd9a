package com.tencent.common.imagecache;

import com.tencent.common.imagecache.imagepipeline.memory.PoolFactory;

import java.io.File;

/**
 * Settings of one image cache: its disk folder and the pools it shares.
 */
public class ImageCacheConfig {

    private final File diskCacheDir;
    private final PoolFactory poolFactory = new PoolFactory();

    ImageCacheConfig(File diskCacheDir) {
        this.diskCacheDir = diskCacheDir;
    }

    public File getDiskCacheDir() {
        return diskCacheDir;
    }

    public PoolFactory getPoolFactory() {
        return poolFactory;
    }
}
