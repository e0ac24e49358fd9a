/*
 * Runs PluginManager's command messages on the command looper. Before starting to use a plugin, it
 * polls the service's WUP status, and it parks start requests while no service is bound. It also
 * rebinds service connections, loads plugins and reports their prepare results, and asks the
 * service to update plugins or refresh their info. Case 9 forwards a callback request to the
 * manager's callback handler as message 11.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.tencent.x5gamesdk.common.config.ConfigUtils;
import com.tencent.mtt.log.access.Logs;

class PluginCommandHandler extends Handler {

	final PluginManager manager;


	PluginCommandHandler(PluginManager manager, Looper looperCommand) {
		super(looperCommand);
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Object[] parameters = null;
		Message msg2 = null;

		switch (msg.what) {
		case 1: {
			Logs.d(PluginManager.TAG, "MSG_PLUGIN_WAIT_WUPRESULT");
			// Drops other queued copies carrying the same parameter array, so only one poll chain
			// runs per request.
			manager.commandHandler.removeMessages(1, msg.obj);
			// The array layout is [0] package name, [1] start time from elapsedRealtime, [2] the
			// value passed on as startUsePlugin's second argument, and [3] the remaining count.
			parameters = (Object[]) msg.obj;

			int cmd = Integer.valueOf(parameters[3].toString());
			int status = manager.service != null ? manager.service.getWupStatus() : -1;
			// While the status is not 1, each poll takes one from the count, and a count already
			// at 0 fails the request with 3031. The decrement stays local, so a re-posted message
			// still carries the old count in [3].
			if (status != 1) {
				if (cmd <= 0) {
					manager.notifyPrepareFailed(parameters[0].toString(), 3031);
					break;
				}
				cmd--;
			}
			long time = SystemClock.elapsedRealtime() - Long.valueOf(parameters[1].toString());
			synchronized (manager.lock) {
				// Re-polls every 3000 ms until 10000 ms have passed since [1] or a stop is
				// requested, even when the status is already 1. For example, an age of 9500 ms
				// posts another poll, while 10000 ms hands off to case 2 with the current count.
				if (time < 10000 && !manager.stopRequested) {
					msg2 = manager.commandHandler.obtainMessage(
							1, parameters);
					manager.commandHandler.sendMessageDelayed(msg2, 3000);
				} else {

					Object[] useParameters = new Object[3];
					useParameters[0] = parameters[0].toString();
					useParameters[1] = Integer.valueOf(parameters[2].toString());
					useParameters[2] = cmd;
					msg2 = manager.commandHandler.obtainMessage(
							2,
							useParameters);
					manager.commandHandler.sendMessage(msg2);
				}
			}
			break;
		}
		case 2: {
			// Without a service the request is parked in pendingUses, locked on the list itself. The
			// check is made under that lock, so a service that connects meanwhile still drains it.
			synchronized (manager.pendingUses) {
				if (manager.service == null) {
					manager.pendingUses.add((Object[]) msg.obj);
					break;
				}
			}
			Logs.d(PluginManager.TAG, "MSG_PLUGIN_START_USE_PLUGIN");
			parameters = (Object[]) msg.obj;
			// A request with fewer than three entries does nothing.
			if (parameters.length > 2) {
				manager.startUsePlugin((String) parameters[0],
						Integer.valueOf(parameters[1].toString()).intValue(),
						Integer.valueOf(parameters[2].toString()).intValue());
			}
			break;
		}
		case 3: {
			Logs.d(PluginManager.TAG, "MSG_PLUGIN_REBIND_SERCER");
			ServiceRegistry.getInstance(manager.context)
					.rebind((ServiceConnectionRecord) msg.obj);
			break;
		}
		case 5: {
			Logs.d(PluginManager.TAG, "MSG_PLUGIN_LOAD_PLUGIN");
			// The result of loadPlugin is sent as the prepare result, with 3 as the last argument.
			int load = manager.loadPlugin((String) msg.obj, msg.arg1);
			manager.sendPrepareResult((String) msg.obj, load, 3);
			break;
		}
		case 6: {
			String packageName = (String) msg.obj;
			// Does what case 5 does, then sets operation flag 1 and, with auto update on and a
			// service bound, asks for an update.
			int load = manager.loadPlugin(packageName, msg.arg1);
			manager.sendPrepareResult(packageName, load, 3);
			manager.addOperationFlag(packageName, 1);
			manager.updatePluginState(packageName, null, null, null);
			if (ConfigUtils.isAutoUpdateEnabled() && manager.service != null) {
				try {
					manager.service.updatePlugin(packageName, false, true);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 7:
			// Reports msg.arg1 as the prepare result. When a service is bound and arg2 is 1, it
			// also refreshes plugin info, as the download-timeout path in PluginStateHandler
			// requests with 3008 and 1.
			manager.sendPrepareResult((String) msg.obj, msg.arg1, 1);
			if (manager.service != null) {
				if (msg.arg2 == 1) {
					try {
						manager.service.refreshPluginInfo((String) msg.obj, false, true);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case 8: {
			String packageName = (String) msg.obj;
			if (manager.service != null) {
				// result starts at 1, so a RemoteException counts like a returned 1 and is
				// reported as 3011. With no service, nothing is reported.
				int result = 1;
				try {
					result = manager.service.updatePlugin(packageName, false, true);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				if (result == 1) {
					manager.sendPrepareResult(packageName, 3011, 1);
				}
			}
			break;
		}
		case 9: {
			PluginCallbackRequest request = (PluginCallbackRequest) msg.obj;

			Message msg3 = manager.callbackHandler.obtainMessage();
			msg3.what = 11;
			msg3.obj = request;
			msg3.arg1 = msg.arg1;
			// arg2 also gets arg1. A receiver that computes status as arg1 == 0 ? 0 : arg2, as
			// PluginStateHandler case 11 does, therefore sees status equal to the code: 0 stays 0
			// and 3011 gives 3011.
			msg3.arg2 = msg.arg1;
			manager.callbackHandler.sendMessage(msg3);

			if (manager.service != null) {
				if (msg.arg2 == 1) {
					try {
						manager.service.refreshPluginInfo(request.packageName, false, true);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
