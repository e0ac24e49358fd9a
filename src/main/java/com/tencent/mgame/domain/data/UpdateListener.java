/*
 * Notified by PresenterHost after each dispatched update, once its presenters have rendered.
 */
package com.tencent.mgame.domain.data;

public interface UpdateListener {
    void onUpdate();
}
