/*
 * Base presenter that creates its root view on first use and binds to a PresenterHost data source.
 * It renders only notifications whose sequence number is newer than the last one it rendered.
 * bindData and getView call the subclass's createRootView when rootView is null, then register
 * this object for the view's window attach and detach events. Those events attach the presenter to
 * its host or detach it, and bindData moves the presenter from one host to another. Subclasses
 * draw in bindView, which renderIfNewer calls after its sequence check.
 */
package com.tencent.mgame.ui.presenters.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mgame.domain.bussiness.h5game.H5GameLauncher;
import com.tencent.mgame.domain.data.PresenterHost;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

/**
 * 负责界面展示相关的逻辑，交互事件的处理
 */
public abstract class Presenter implements View.OnAttachStateChangeListener {

    /**
     * Set by a subclass's createRootView, or by setRootView; bindData and getView throw
     * IllegalStateException if it is still null after createRootView runs.
     */
    public IView rootView;
    private Context context;
    private Context appContext;
    private float density;

    public Presenter(Context ctx) {
        context = ctx;
        density = DeviceUtils.getDensity(context);
        appContext = ctx.getApplicationContext();
    }

    public PresenterHost dataBinder;

    public final void bindData(PresenterHost presenterHost) {
        // The attach-state listener is registered only on this creation path, so a view supplied
        // through setRootView or a constructor gets no listener from here.
        if (rootView == null) {
            createRootView(context);
            if (rootView == null) {
                throw new IllegalStateException(
                        "mRootView is not initialized in initRootView()");
            }
            rootView.addOnAttachStateChangeListener(this);
        }
        // Binding the same host again returns early, so it is not attached twice. A different host
        // resets latestSeq to -1 so its first notification renders: with latestSeq 42, a new host
        // sending 3 would otherwise be dropped.
        if(dataBinder != null) {
        	if(dataBinder == presenterHost)
        		return;
        	else {
        		latestSeq = -1;
        		dataBinder.detachPresenter(this);
        	}
        }
        dataBinder = presenterHost;
        dataBinder.attachPresenter(this);
    }

    protected abstract void createRootView(Context context);

    /**
     * 获取根视图，未创建时先创建
     */
    public final View getView() {
        if (rootView == null) {
            createRootView(context);
            if (rootView == null) {
                throw new IllegalStateException(
                        "mRootView is not initialized in initRootView()");
            }
            rootView.addOnAttachStateChangeListener(this);
        }
        return rootView.asView();
    }

    public void setRootView(IView view){
        rootView = view;
    }

    /**
     * 判断是否需要绑定数据，不需要则不绑定直接丢弃
     */
    public void renderIfNewer(long notifySeq, int state, Bundle param) {
        // The strict comparison drops duplicate and older notifications. With latestSeq 5, a
        // notifySeq of 5 is ignored and 6 renders.
        if(latestSeq < notifySeq) {
            latestSeq = notifySeq;
            bindView(state, param);
        }
    }

    /**
     * 利用已有数据刷新ui
     */
    protected abstract void bindView(int state, Bundle param);

    public void releaseData() {
        // Asks the bound host to refresh; this needs bindData to have run first, because
        // dataBinder is null until then.
        dataBinder.refresh();
    }

    public Context getContext() {
        return context;
    }
    
    /**
     * 打开应用
     */
    public void reportEvent(String app){
        // Launches the game whose id is passed as app, with a fixed channel string and no extra
        // data.
        H5GameLauncher.launchGame(getContext(), app, "180701", null, false);
    }
    
    /**
     * 打开url
     */
    public void openUrl(String url){
    	// A null or empty url does nothing. FLAG_ACTIVITY_NEW_TASK lets startActivity work when
    	// context is not an Activity.
    	if(!TextUtils.isEmpty(url)) {
	    	Intent intent = new Intent(Intent.ACTION_VIEW);
	    	intent.setData(Uri.parse(url));
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	context.startActivity(intent);
    	}
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Only the root view's own events count; asView() is compared by identity.
        if (v == rootView.asView()) {
            if (dataBinder != null) {
                dataBinder.attachPresenter(this);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (v == rootView.asView()) {
            if (dataBinder != null) {
                dataBinder.detachPresenter(this);
            }
        }
    }

    /**
     * Starts at -1 so that a first notification with sequence 0 or higher renders.
     */
    private long latestSeq = -1;
}
