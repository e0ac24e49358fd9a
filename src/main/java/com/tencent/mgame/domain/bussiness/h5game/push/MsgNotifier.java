/*
 * Turns a push message into a system notification when the game process does not take it directly.
 * While the game process runs, dispatch offers the message to PushClient, and NotifyCheckCallback
 * calls fallbackNotify on refusal; with no game process, dispatch calls fallbackNotify itself.
 * fallbackNotify loads an icon synchronously, then IconLoadCallback posts icon and message to the
 * main-looper handler, so showNotification runs on the main thread from handleMessage. One
 * instance built on the application context is shared through getInstance.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mgame.IntentDispatcherActivity;
import com.tencent.mgame.MTT.QBOpenToastMsgInfo;
import com.tencent.mgame.R;
import com.tencent.x5gamesdk.common.utils.ProcessUtils;

public class MsgNotifier
        implements
            Handler.Callback {

    /**
     * Channel id used both to create the channel and to build notifications on Android 8 and
     * later, so both places post to the same channel.
     */
    static final String CHANNEL_ID = "mgame_push";

    /**
     * Bound to the main looper so IconLoadCallback can post to it from any thread; package-visible
     * for that class.
     */
    Handler handler = null;

    private Context context;

    private static MsgNotifier instance;

    private MsgNotifier(Context context) {
        // Keeping the application context rather than the caller's avoids holding an Activity for
        // the lifetime of the singleton.
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that concurrent first calls create only one instance; the context argument
     * matters only on the first call.
     */
    public synchronized static MsgNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new MsgNotifier(context);
        }
        return instance;
    }

    /**
     * Tries the disk cache, then the network, then the bundled application icon, and passes the
     * result to result on the calling thread. The download runs here synchronously, so the caller
     * waits for it.
     */
    private void loadIcon(String iconUrl,
            ValueCallback result) {
        Bitmap icon = null;
        // A null or empty URL skips both lookups and goes straight to the application icon.
        if (!TextUtils.isEmpty(iconUrl)) {
            icon = IconLoader.loadCachedIcon(
                    this.context, iconUrl);
            if (icon == null) {
                icon = IconLoader.downloadIcon(this.context,
                        iconUrl);
            }
        }
        if (null == icon) {
            Resources resources = this.context.getResources();
            icon = BitmapFactory.decodeResource(resources,
                    R.drawable.application_icon);
        }
        result.onReceiveValue(icon);
    }

    /**
     * Only messages with priority 0 produce a notification; null messages and other priorities are
     * dropped. The Throwable catch also swallows failures from icon loading.
     */
    final void fallbackNotify(QBOpenToastMsgInfo info) {
        try {
            if (null != info) {
                if (0 == info.priority) {
                    IconLoadCallback callback = new IconLoadCallback(this, info);
                    this.loadIcon(info.iconUrl, callback);
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Hook with an empty body; this class reports -98 for a null message and -3 for a message with
     * no text.
     */
    public void onError(int errorCode, String msg) {

    }

    /**
     * Hook with an empty body, called when the game process accepted the message.
     */
    public void onAllowed() {

    }

    /**
     * A null message reports -98; any other failure during dispatch is swallowed.
     */
    public void dispatch(QBOpenToastMsgInfo msg) {
        if (null == msg) {
            this.onError(-98, "msg is null");
        } else {
            try {
                // While the game process runs, the message is offered to it first as type 0,
                // serialized as UTF-8. NotifyCheckCallback falls back to a notification when the
                // receiver declines or delivery fails.
                if (ProcessUtils
                        .isGameProcessRunning(this.context)) {
                    NotifyCheckCallback callback = new NotifyCheckCallback(this,
                            msg);
                    PushClient.getInstance(this.context).dispatch(0,
                            msg.toByteArray("UTF-8"), callback);
                } else {
                    // With no game process to receive it, the message goes straight to the
                    // notification path.
                    this.fallbackNotify(msg);
                }
            } catch (Throwable e) {
            }

        }
    }

    /**
     * Uses the content as the title when the title is empty, and a message with neither reports -3
     * and shows nothing. For example, title "" and content "Level up" yield a notification titled
     * "Level up" with text "Level up".
     */
    public void showNotification(QBOpenToastMsgInfo msg, Bitmap icon) {
        String title = msg.title, subTitle = msg.content;
        if (TextUtils.isEmpty(title)) {
            title = subTitle;
        }
        if (TextUtils.isEmpty(title)) {
            this.onError(-3, "");
        } else {
            Intent intent = null;
            // Every message opens the user centre when tapped, whatever its duration.
            intent = new Intent(this.context,
                    IntentDispatcherActivity.class);
            intent.setData(Uri.parse("mgame://usercenter"));
            intent.setPackage(this.context.getApplicationInfo().packageName);
            intent.putExtra(
                    "com.tencent.mgame.IntentDispatcherActivity.EXTRA_FROM_PUSH",
                    true);
            if (null == intent) {
                this.onError(-4, "");
            } else {
                PendingIntent pendingIntent = null;
                Notification notification = null;
                // Request code 0 means every notification shares one PendingIntent for this
                // intent; it is immutable, as Android 12 requires.
                pendingIntent = PendingIntent.getActivity(this.context, 0,
                        intent, PendingIntent.FLAG_IMMUTABLE);
                Notification.Builder builder;
                // Android 8 shows a notification only in a channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists does not add a second one, so
                    // repeating this for every notification keeps a single channel.
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                            this.context.getString(R.string.push_channel_name),
                            NotificationManager.IMPORTANCE_DEFAULT);
                    ((NotificationManager) this.context.getSystemService(
                            Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
                    builder = new Notification.Builder(this.context, CHANNEL_ID);
                } else {
                    builder = new Notification.Builder(this.context);
                }
                builder.setLargeIcon(icon);

                builder.setSmallIcon(R.drawable.application_icon);
                builder.setContentTitle(title);
                builder.setContentText(subTitle);

                builder.setContentIntent(pendingIntent);
                NotificationManager notificationManager = null;
                try {
                    notification = builder.getNotification();
                    notificationManager = (NotificationManager) this.context
                            .getSystemService(
                                    Context.NOTIFICATION_SERVICE);
                    // The fixed id 1000 makes each new notification replace the previous one, so
                    // this class shows at most one push notification at a time.
                    notificationManager.notify(1000, notification);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0, posted by IconLoadCallback, is handled; other codes fall through.
        switch (msg.what) {
            case 0 : {
                PendingNotice obj = (PendingNotice) msg.obj;
                this.showNotification(obj.info, obj.icon);

            }

        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }
}
