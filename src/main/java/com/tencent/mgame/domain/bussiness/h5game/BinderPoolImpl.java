/*
 * Server side of the binder pool. H5GameService returns this object from onBind, and clients call
 * queryBinder with a code to get a separate binder for push messages or background events. Each
 * call builds a new object.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.content.Context;
import android.os.IBinder;

import com.tencent.mgame.domain.bussiness.h5game.preload.BackgroundListener;
import com.tencent.mgame.domain.bussiness.h5game.push.PushReceiverImpl;

public class BinderPoolImpl extends BinderPoolStub {
    private Context context;

    /**
     * The context is kept only for the BackgroundListener built for code 1001.
     */
    public BinderPoolImpl(Context context) {
        this.context = context;
    }

    // 1000 and 1001 select the binder handed out to the client; other codes yield null.
    @Override
    public IBinder queryBinder(int binderCode) {
        return (IBinder)(binderCode == 1000 ? new PushReceiverImpl() : (binderCode == 1001 ? new BackgroundListener(this.context) : null));
    }
}
