/*
 * Calls the owning SocketConnection's reset() on a thread of its own, so close2 does not wait for
 * it.
 */
package com.tencent.mgame.domain.data.search.net;

class CloseThread extends Thread {
    final SocketConnection owner;

    CloseThread(SocketConnection socketConnection) {
        this.owner = socketConnection;
    }

    @Override
    public void run() {
        this.owner.reset();
    }
}
