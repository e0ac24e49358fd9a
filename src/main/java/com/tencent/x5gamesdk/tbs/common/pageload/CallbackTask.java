/*
 * Lets a host's handleCallback be handed to any executor or handler as a plain Runnable.
 */
package com.tencent.x5gamesdk.tbs.common.pageload;

class CallbackTask implements Runnable
{
    CallbackTask(CallbackHost callbackHost)
    {
        this.host = callbackHost;
    }

    @Override
    public void run()
    {
        this.host.handleCallback();
    }

    final CallbackHost host;
}
