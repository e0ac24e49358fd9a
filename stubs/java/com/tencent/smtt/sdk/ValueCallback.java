// Stand-in for the X5 web view SDK (com.tencent.smtt.sdk), handing on to android.webkit.
package com.tencent.smtt.sdk;

/**
 * A value callback that is also the platform's, so it goes wherever that one is taken.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
