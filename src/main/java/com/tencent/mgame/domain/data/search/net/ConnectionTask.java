package com.tencent.mgame.domain.data.search.net;

import com.a.a.p;
import com.tencent.x5gamesdk.common.a.ab;
import com.tencent.x5gamesdk.common.a.ac;
import com.tencent.x5gamesdk.common.a.t;

/**
 * One HTTP round trip on the keep-alive worker thread.
 */
class ConnectionTask implements Runnable {
    final KeepAliveConnection owner;
    private ab client;
    private t request;

    public ConnectionTask(KeepAliveConnection keepAliveConnection, t handler) {
        this.owner = keepAliveConnection;
        this.request = handler;
    }

    private ab createClient() {
        ab client = ac.a(0);
        client.c(this.owner.sendBrowserHeaders);
        client.c(20000);
        client.b(20000);
        client.a(false);
        return client;
    }

    @Override
    public void run() {
        p response = null;
        // All exceptions and errors are swallowed. response stays null, and the listener still
        // gets exactly one call.
        try {
            if (this.client == null) {
                this.client = createClient();
            }
            response = this.owner.parseResponse(this.client.a(this.request));
        } catch (Exception e) {
        } catch (Throwable th) {
        } finally {
            // The client is closed even on failure, and the listener is notified only after that.
            if (this.client != null) {
                this.client.a();
            }
        }
        this.owner.notifyListener(response);
    }
}
