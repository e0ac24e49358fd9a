/*
 * Reports the class loader that loaded VideoEngine. SdkInitializer hands this provider to
 * VideoEngine.init.
 */
package com.tencent.h5game.sdk.priv;

import com.tencent.mtt.game.api.ClassLoaderProvider;
import com.tencent.mtt.game.api.VideoEngine;

final class SdkClassLoaderProvider implements ClassLoaderProvider {
	@Override
	public ClassLoader getClassLoader() {
		return VideoEngine.class.getClassLoader();
	}
}
