/*
 * Handles three broadcasts against state kept on the shared DownloadManager: package added,
 * package removed and a custom installing action. The installing action is expected first: it sets
 * the current URL provider and listener keys and tells every listener the install started. Unless
 * the current listener returns true, it also stores what the added-package step will use. On an
 * added package, when online, that state drives stat reporting, a recorder entry, listener
 * callbacks and, if no current listener handled it, opening an intent or URL. The downloaded
 * installer is then deleted, while removal only notifies listeners.
 */
package com.tencent.x5gamesdk.tbs.common.download.qb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.x5gamesdk.common.utils.AppUtils;
import com.tencent.mtt.game.base.utils.NetworkUtils;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;
import com.tencent.x5gamesdk.tbs.common.core.QbRecorder;
import com.tencent.x5gamesdk.tbs.common.pageload.StatCollector;

import java.io.File;
import java.util.HashMap;

class QBInstallReceiver extends BroadcastReceiver {
    final DownloadManager manager;

    QBInstallReceiver(final DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d("QBDownloadManager", "QBInstallBroadcastReceiver.onReceive intent=" + intent);
        // A null intent is ignored, since every branch below needs its action and data.
        if (intent == null)
            return;
        Log.d("QBDownloadManager", "QBInstallBroadcastReceiver.onReceive action=" + intent.getAction());
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // Nothing in this branch runs, not even the file cleanup, unless the added package
            // matches this literal and the device is connected.
            if ("package:com.tencent.mtt".equals(intent.getDataString())
                    && NetworkUtils.isConnected(context)) {
                Log.d("QBDownloadManager", "QBInstallBroadcastReceiver.onReceive mPackageNameInstalling=" + (manager.packageNameInstalling) + " mStatKeyInstalled=" + manager.statKeyInstalled);

                // Stats, recording, listener calls and opening run only when the stored installing
                // package equals this app's own package name and a stat key was stored.
                if (manager.packageNameInstalling != null && manager.packageNameInstalling.equals(context.getApplicationContext().getPackageName()) && manager.statKeyInstalled != null) {
                    StatCollector.getInstance().addStat(manager.lastUrl);
                    StatCollector.getInstance().addStat(manager.statKeyInstalled);
                    Log.d("QBDownloadManager", "QBInstallBroadcastReceiver.onReceive mStatKeyInstalled=" + manager.statKeyInstalled + " mIsNeedOpenQB=" + manager.needOpenQb + " mQBInstallListeners.size=" + manager.installListeners.size());

                    // extraParams comes only from the installing broadcast; any missing id
                    // defaults to "0".
                    if (manager.extraParams != null) {
                        final String positionID = manager.extraParams.getString("param_key_positionid", "0");
                        final String featureID = manager.extraParams.getString("param_key_featureid", "0");
                        final String functionID = manager.extraParams.getString("param_key_functionid", "0");
                        final String guid = GuidManager.getInstance().getGuid();
                        final String appName = manager.packageNameInstalling;
                        Log.d("QBDownloadManager", "QBInstallBroadcastReceiver.onReceive positionID=" + positionID + " featureID=" + featureID + " functionID=" + functionID + " guid=" + guid + " appName=" + appName);
                        // Fields are joined with "|" in a fixed order: guid, package name,
                        // position, feature, function, so with no ids the tail is "|0|0|0".
                        final String recordString = guid + "|" + appName + "|" + positionID + "|" + featureID + "|" + functionID;
                        Log.d("QBDownloadManager", "QBInstallBroadcastReceiver.onReceive recordString=" + recordString);
                        QbRecorder.getInstance().record(recordString);
                    }

                    // Every listener is notified; only the current one decides whether the default handling is skipped
                    boolean installResult = false;
                    // Looping over a clone keeps the loop unaffected if the manager's map changes
                    // during a callback. A listener that throws is skipped and the rest are still
                    // called.
                    final HashMap<Integer, InstallListener> listeners = (HashMap<Integer, InstallListener>) manager.installListeners.clone();

                    for (final Integer key : listeners.keySet()) {
                        final InstallListener listener = listeners.get(key);
                        try {
                            boolean result = listener.onInstallFinished();
                            // Every listener is called, but only the result from the current
                            // listener key is kept; true suppresses the default opening below.
                            if (key == manager.currentInstallListenerKey)
                                installResult = result;
                        } catch (final Throwable e) {
                        }
                    }

                    // Opening happens only when the current listener did not return true and
                    // needOpenQb is set; the installing broadcast gives it a default of true.
                    if (!installResult && manager.needOpenQb) {

                    // This app's package name is passed on as the channel id in both the intent
                    // and the URL branch.
                    String channelID = context.getApplicationContext().getPackageName();

                    // A stored intent wins over any URL. It gets the channel id when non-empty and
                    // the position id 14002, and a failed start is only logged.
                    if (manager.openIntent != null) {

                        if (!TextUtils.isEmpty(channelID))
                            manager.openIntent.putExtra("ChannelID", channelID);

                        manager.openIntent.putExtra("PosID", "14002");
                        try {
                            context.startActivity(manager.openIntent);
                        } catch (Throwable e) {
                            Log.w("QBDownloadManager", "QBInstallBroadcastReceiver.onReceive startActivity intent=" + manager.openIntent + " Failed!");
                        }
                    } else {
                        Log.d("QBDownloadManager", "QBInstallBroadcastReceiver.onReceive mOpenUrl=" + manager.openUrl);
                        String openUrl = manager.openUrl;

                        InstallInfo currentInstallInfo = (InstallInfo) manager.installInfos.get(manager.currentUrlProviderKey);
                        Log.d("QBDownloadManager", "QBInstallBroadcastReceiver.onReceive mCurrentInstallInfo=" + currentInstallInfo);


                        // URL fallback order: the stored open URL, then the current provider's
                        // lastUrl, then the provider's getUrl(), then the fixed default below.
                        // With no InstallInfo for the current key, the default follows directly.
                        if (TextUtils.isEmpty(openUrl) && currentInstallInfo != null) {
                            openUrl = currentInstallInfo.lastUrl;
                            if (TextUtils.isEmpty(openUrl)) {
                                if (currentInstallInfo.urlProvider != null)
                                    openUrl = currentInstallInfo.urlProvider.getUrl();
                            }
                        }

                        if (TextUtils.isEmpty(openUrl))
                            openUrl = "qb://home";

                        Log.d("QBDownloadManager", "QBInstallBroadcastReceiver.onReceive url=" + openUrl);
                        // The URL branch passes position id 14001, unlike the 14002 put on the
                        // intent.
                        AppUtils.openUrl(context, openUrl, "QBInstallBroadcastReceiver", channelID, "14001");
                    }
                    }
                }
                // Remove the downloaded installer once the package is installed
                try {
                    // The installer is looked for as fileName in downloadDir and as tmp.apk in
                    // downloadDir's parent directory. Each is deleted if present, and any error is
                    // swallowed.
                    File file = new File(manager.downloadDir, manager.fileName);
                    File tmpFile = new File(manager.downloadDir.getParentFile(), "tmp.apk");
                    if (file.exists())
                        file.delete();
                    if (tmpFile.exists())
                        tmpFile.delete();
                } catch (final Throwable e) {
                }
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {

            // On removal of the same package every listener's onUninstalled is called over a
            // cloned map. Results and exceptions are ignored, and no stored state is cleared.
            if ("package:com.tencent.mtt".equals(intent.getDataString())) {
                final HashMap<Integer, InstallListener> listeners = (HashMap<Integer, InstallListener>) manager.installListeners.clone();
                for (final Integer key : listeners.keySet()) {
                    final InstallListener listener = listeners.get(key);
                    try {
                        boolean result = listener.onUninstalled();
                    } catch (final Throwable e) {
                    }
                }

            }
        } else if ("com.tencent.mtt.QBDownloadManager.INSTALLING".equals(intent.getAction())) {

            // Both keys default to 0 when the extras are absent. They are set before the listeners
            // run, so the key comparison below uses the new current listener.
            manager.currentUrlProviderKey = intent.getIntExtra("key_qb_current_url_provider", 0);
            manager.currentInstallListenerKey = intent.getIntExtra("key_qb_current_installlistener", 0);

            Log.d("QBDownloadManager", "ACTION_QB_INSTALLING mCurrentUrlProviderKey=" + manager.currentUrlProviderKey + " mCurrentQBInstallListenerKey=" + manager.currentInstallListenerKey);

            boolean result = false;
            final HashMap<Integer, InstallListener> listeners = (HashMap<Integer, InstallListener>) manager.installListeners.clone();
            for (final Integer key : listeners.keySet()) {
                final InstallListener listener = listeners.get(key);
                try {
                    boolean tmpResult = listener.onInstallStart();
                    if (key == manager.currentInstallListenerKey)
                        result = tmpResult;
                } catch (final Throwable e) {
                }
            }
            // State is stored only when the current listener's onInstallStart did not return true.
            // Otherwise the fields keep values from any earlier installing broadcast.
            if (!result) {
                manager.packageNameInstalling = intent.getStringExtra("key_qb_packagename_installing");
                // A missing stat key leaves statKeyInstalled null. The later added-package
                // handling then skips everything but the file cleanup.
                manager.statKeyInstalled = intent.getStringExtra("key_qb_statkey_installed");
                manager.openUrl = intent.getStringExtra("key_qb_openurl");
                manager.openIntent = intent.getParcelableExtra("key_qb_intent");
                manager.needOpenQb = intent.getBooleanExtra("key_qb_need_openqb", true);
                manager.extraParams = intent.getBundleExtra("key_qb_extra_params");
            }
        }
    }
}
