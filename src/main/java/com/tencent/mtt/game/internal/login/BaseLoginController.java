/*
 * Drives a login through background work and main-thread notifications. startQuickLogin and
 * saveAccountInfo each start a worker thread only if enterStatus accepts the step, and subclasses
 * supply runQuickLogin, trySaveInfo and onCancel. Each accepted transition becomes an action.
 * sendAction delivers that action directly or through handler, and dispatchAction maps it to one
 * notify method, which posts a dialog dismissal before it calls listener. status is guarded by the
 * synchronized enterStatus, while loadingDialog is created and cleared by tasks posted to handler.
 */
package com.tencent.mtt.game.internal.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.log.access.Logs;

/**
 * Login state machine. status moves IDLE → QUICK_LOGIN → SAVING_INFO → SAVED_INFO, or to
 * ERROR_INFO from the two middle states. Accepted transitions after the start emit an action that
 * is dispatched on the main thread.
 */
public abstract class BaseLoginController
{
    public static final byte STATUS_IDLE = 0;
    public static final byte STATUS_QUICK_LOGIN = 1;
    public static final byte STATUS_SAVING_INFO = 2;
    public static final byte STATUS_SAVED_INFO = 3;
    public static final byte STATUS_ERROR_INFO = 4;
    public static final byte ACTION_SUCCESS = 0;
    public static final byte ACTION_RETRY = 1;
    public static final byte ACTION_ERROR = 2;
    public static final byte ACTION_CANCEL = 3;
    public static final byte ACTION_DISMISS_DIALOG = 4;
    protected LoginStateListener listener;
    protected Context context;
    protected byte status = STATUS_IDLE;
    public boolean active = true;
    protected LoadingDialog loadingDialog;
    /**
     * onError stores this before the ERROR_INFO transition, so notifyError can pass it to
     * listener.
     */
    protected int errorCode = 0;
    /**
     * Bound to the main looper, so posted dialog tasks and queued actions run on the main thread;
     * LoginHandler passes message.what to dispatchAction.
     */
    Handler handler = new LoginHandler(this, Looper.getMainLooper());

    public BaseLoginController(Context context)
    {
        this.context = context;
    }

    public void cancel()
    {
        onCancel();
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Always accepted: it sends CANCEL if a login was in progress, and otherwise only a dialog
        // dismissal.
        enterStatus(STATUS_IDLE);
    }

    protected abstract void onCancel();

    protected void notifySuccess()
    {
        dismissDialog();
        if (listener != null)
        {
            listener.onSuccess();
        }
    }

    protected void notifyRetry()
    {
        dismissDialog();
        if (listener != null)
        {
            listener.onRetry();
        }
    }

    protected void notifyError()
    {
        dismissDialog();
        if (listener != null)
        {
            listener.onError(errorCode);
        }
    }

    protected void notifyCancel()
    {
        dismissDialog();
        if (listener != null)
        {
            listener.onCancel();
        }
    }

    /**
     * 主动登录（后台再登录）
     */
    public void startQuickLogin()
    {
        // Refused unless status is IDLE, so a second call during a login starts no second thread.
        if (enterStatus(STATUS_QUICK_LOGIN))
        {
            (new Thread(new QuickLoginTask(this), "account-quick-normal")).start();
        }
    }

    protected abstract void runQuickLogin();

    // 处理后台保存账号返回数据
    public void saveAccountInfo(String loginType, Object result)
    {
        // Accepted only while QUICK_LOGIN, so saving cannot start before a quick login or run
        // twice.
        if (enterStatus(STATUS_SAVING_INFO))
        {
            (new Thread(new SaveInfoTask(this, result, loginType), "account-save-info")).start();
        }
    }

    protected abstract boolean trySaveInfo(Object result);

    protected void showDialog()
    {
        handler.post(new ShowDialogTask(this));
    }

    public void dismissDialog()
    {
        // Posted even when already on the main thread, so the dialog closes after the current
        // message rather than at once.
        handler.post(new DismissDialogTask(this));
    }

    // 状态相关
    public synchronized boolean enterStatus(byte status)
    {
        Logs.d("WxLoginProxy", (new StringBuilder()).append("enterStatus:").append(status).append(", currentStatus:").append(this.status).toString());
        boolean flag = false;
        if (status == STATUS_QUICK_LOGIN)
        {
            if (this.status == STATUS_IDLE)
            {
                flag = true;
            }
        } else if (status == STATUS_SAVING_INFO)
        {
            if (this.status == STATUS_QUICK_LOGIN)
            {
                flag = true;
            }
        } else if (status == STATUS_SAVED_INFO)
        {
            if (this.status == STATUS_SAVING_INFO)
            {
                flag = true;
                // Reaching SAVED_INFO is the login's success.
                sendAction(ACTION_SUCCESS);
            }
        } else if (status == STATUS_ERROR_INFO)
        {
            if (this.status == STATUS_QUICK_LOGIN || this.status == STATUS_SAVING_INFO)
            {
                flag = true;
                sendAction(ACTION_ERROR);
            }
        } else if (status == STATUS_IDLE)
        {
            if (this.status == STATUS_QUICK_LOGIN || this.status == STATUS_SAVING_INFO)
            {
                flag = true;
                sendAction(ACTION_CANCEL);
            } else
            {
                flag = true;
                sendAction(ACTION_DISMISS_DIALOG);
            }
        }
        if (flag)
        {
            // When sendAction ran on the main thread, listener has already been called by this
            // point and saw the old status.
            this.status = status;
        } else
        {
            Logs.d("LoginController", (new StringBuilder()).append("enterStatusFail:").append(status).append(" currentStatus:").append(this.status).toString());
        }
        return flag;
    }

    public void sendAction(int action)
    {
        if (GameUtils.isMainThread())
        {
            dispatchAction(action);
        } else
        {
            // Drops any queued message with the same action code, so repeated transitions from
            // worker threads collapse into one pending delivery.
            handler.removeMessages(action);
            handler.sendEmptyMessage(action);
        }
    }

    public void onError(String loginType, int errorCode, Bundle bundle)
    {
        this.errorCode = errorCode;
        enterStatus(STATUS_ERROR_INFO);
        // After the error step, code -7643123 also returns to IDLE, and from ERROR_INFO that step
        // sends only DISMISS_DIALOG: SAVING_INFO goes to ERROR_INFO (ERROR), then to IDLE
        // (dismiss).
        if (errorCode == -7643123)
        {
            enterStatus(STATUS_IDLE);
        }
    }

    public void dispatchAction(int action)
    {
        switch (action)
        {
        case ACTION_SUCCESS:
            notifySuccess();
            break;

        case ACTION_RETRY:
            notifyRetry();
            break;

        case ACTION_ERROR:
            notifyError();
            break;

        case ACTION_CANCEL:
            notifyCancel();
            break;

        case ACTION_DISMISS_DIALOG:
            dismissDialog();
            break;

        }
    }
}
