/*
 * Callback pair for DataLoadTask: success with the loaded data, or failure without a value.
 */
package com.tencent.mgame.domain.feature;

public interface DataLoadListener<T> {
    void onLoadSucceeded(T data);
    void onLoadFailed();
}
