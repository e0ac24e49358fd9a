package com.tencent.h5game.sdk.host;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * The UI for sharing. Interface to be implemented by the game client.
 */
public interface ShareUi {

    public boolean isShareAvailable();

    public void share(Context context, int shareTo, String imageUrl, String imageBase64, String title, String summary, final int destination, ValueCallback callback);

    public void onShareEvent(int event, String data);
}
