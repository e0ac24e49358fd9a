/*
 * Per-key install record pairing a URL provider with its key and a last URL; the install receiver
 * reads lastUrl first, then the provider, when picking a URL to open.
 */
package com.tencent.x5gamesdk.tbs.common.download.qb;

class InstallInfo {
    final DownloadManager manager;
    String lastUrl;
    int urlProviderKey;
    UrlProvider urlProvider;

    public InstallInfo(DownloadManager manager, final int urlProviderKey, final UrlProvider urlProvider) {
        this.manager = manager;
        this.urlProviderKey = urlProviderKey;
        this.urlProvider = urlProvider;
    }

    public String toString() {
        return " currentUrlProvider:" + urlProvider + " lastUrl:" + lastUrl + " currentUrlProviderKey:" + urlProviderKey;
    }
}
