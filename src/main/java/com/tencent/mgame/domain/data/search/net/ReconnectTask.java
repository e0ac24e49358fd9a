/*
 * Runs the owning SocketConnection's connect() once scheduleConnect's delay ends, dropping any
 * exception it throws.
 */
package com.tencent.mgame.domain.data.search.net;

class ReconnectTask extends com.tencent.x5gamesdk.common.task.SimpleTask {
    final SocketConnection owner;

    ReconnectTask(SocketConnection socketConnection) {
        this.owner = socketConnection;
    }

    @Override
    public void execute() {
        try {
            this.owner.connect();
        } catch (Exception e) {
        }
    }
}
