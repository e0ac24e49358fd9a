/*
 * Delivers per-package plugin task events, on the callback looper, to the listeners that
 * PluginManager.getCallbacks returns for the package's PluginState. It also drives the prepare
 * flow's timers and statistics. Download progress re-arms a 30000 ms download watchdog in slot
 * taskId + 2000. Download success cancels that watchdog, starts the install through the service
 * and arms an install watchdog in slot taskId + 8000, and a prepare-finished message cancels both.
 * A watchdog that fires reaches the default case, which records the timeout and turns it into a
 * prepare failure. Cases that look up a PluginState do nothing when it is missing, except case 3,
 * which still calls finishPrepare.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.mtt.log.access.Logs;

import java.util.ArrayList;

class PluginStateHandler extends Handler {

	final PluginManager manager;


	PluginStateHandler(PluginManager manager, Looper looperCallback) {
		super(looperCallback);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		Logs.d(PluginManager.TAG, "Message=" + msg);

		switch (msg.what) {
		case 1: {
			String packageName = (String) msg.obj;
			PluginState state = this.manager.getPluginState(packageName);
			if (state != null && state.callbacks != null) {
				@SuppressWarnings("unchecked")
				ArrayList<PluginListener> callbacks = PluginManager.getCallbacks(this.manager, state);
				// Null entries in the callback list are skipped here and in every listener loop
				// below.
				for (int i = 0; i < callbacks.size(); i++) {
					if (callbacks.get(i) != null) {
						callbacks.get(i).onTaskStateChanged(packageName, 0);
					}
				}
			}
			break;
		}
		case 2: {
			String packageName = (String) msg.obj;
			PluginState state = this.manager.getPluginState(packageName);
			if (state != null && state.callbacks != null) {
				@SuppressWarnings("unchecked")
				ArrayList<PluginListener> callbacks = PluginManager.getCallbacks(this.manager, state);
				for (int i = 0; i < callbacks.size(); i++) {
					if (callbacks.get(i) != null) {
						callbacks.get(i).onTaskFinished(packageName, 0);
					}
				}
			}
			break;
		}
		case 3: {
			String packageName = (String) msg.obj;
			// A zero error code in arg1 gives status 0; otherwise the status comes from arg2. For
			// example, arg1 3011 with arg2 1 gives status 1.
			int status = msg.arg1 == 0? 0 : msg.arg2;
            Logs.d(PluginManager.TAG, "MSG_CALLBACK_ONPREPARE_FINISHED packageName:" + packageName + ", status:" + status + ", errCode:" + msg.arg1);
			int flags = this.manager.getOperationFlags(packageName);
			if (status == 0) {
				// Operation flag 4 takes precedence over 8 when counting update outcomes. Both
				// flags are cleared afterwards, so the next prepare starts unmarked.
				if ((flags & 4) != 0) {
					PluginStatReporter.increment(PluginStatReporter.KEY_UPDATE_SUCCESS + PluginManager.getStatSuffix(packageName));
				}
				else if ((flags & 8) != 0) {
					PluginStatReporter.increment(PluginStatReporter.KEY_FULL_UPDATE_SUCCESS + PluginManager.getStatSuffix(packageName));
				}
			} else {
				if ((flags & 4) != 0) {
					PluginStatReporter.increment(PluginStatReporter.KEY_UPDATE_FAILED + PluginManager.getStatSuffix(packageName));
				}
				else if ((flags & 8) != 0) {
					PluginStatReporter.increment(PluginStatReporter.KEY_FULL_UPDATE_FAILED + PluginManager.getStatSuffix(packageName));
				}
			}
			this.manager.clearOperationFlag(packageName, 4);
			this.manager.clearOperationFlag(packageName, 8);
			PluginState state = this.manager.getPluginState(packageName);
			if (state != null) {
				// Clearing bit 2 lets case 5 arm the progress watchdog again. Both pending
				// watchdogs for this task are cancelled because the prepare has ended.
				state.flags &= ~2;
				this.manager.callbackHandler.removeMessages(state.taskId + 2000);
				this.manager.callbackHandler.removeMessages(state.taskId + 8000);
				if (state.callbacks != null) {
					boolean report = true;
					// Type 10 is reported to listeners as status 0, but only after the update
					// statistics above used the real status.
					if (state.type == 10) {
						status = 0;
					}
					@SuppressWarnings("unchecked")
					ArrayList<PluginListener> callbacks = PluginManager.getCallbacks(this.manager, state);
					QBPluginItemInfo info = null;
					try {
						// Item info is fetched only when there are listeners and a service. With
						// no listeners, or on a RemoteException, no stat result is set, yet
						// report() below still runs.
						if (callbacks.size() > 0) {
							if (this.manager.service != null) {
								info = this.manager.service.getPluginInfo(packageName);
							}
						}
						else {
							report = false;
						}
					} catch (RemoteException e) {
						e.printStackTrace();
						report = false;
					}
					for (int i = 0; i < callbacks.size(); i++) {
						if (callbacks.get(i) != null) {
							callbacks.get(i).onPrepareFinished(packageName, info, status, msg.arg1);
						}
					}
					if (report) {
						// A stat code of 0 from toStatCode counts as success; anything else counts
						// as an error.
						int i = this.manager.toStatCode(msg.arg1);
						// each result kind is reported at most three times per plugin
						if (i == 0 && state.successRetries < 3) {
							PluginStatReporter.markSuccess(packageName, PluginStatReporter.KEY_PREPARE);
							PluginStatReporter.setResult(packageName, PluginStatReporter.KEY_PREPARE, i);
							state.successRetries++;
						}
						else if (i != 0 && state.errorRetries < 3) {
							PluginStatReporter.setResult(packageName, PluginStatReporter.KEY_PREPARE, i);
							state.errorRetries++;
						}
					}
				}
				PluginStatReporter.report(packageName, PluginStatReporter.KEY_PREPARE);
			}
			// Runs whether or not a state exists.
			this.manager.finishPrepare(packageName);
			break;
		}
		case 4:
			break;
		case 5: {
			String packageName1 = ((PluginTaskMessage) msg.obj).packageName;
			PluginState state = this.manager.getPluginState(packageName1);
			if (state != null) {
				// The watchdog is armed only for a non-empty package other than the named jar, and
				// only while state flag bit 2 is clear.
				if (!TextUtils.isEmpty(packageName1) && !packageName1.equalsIgnoreCase("com.tencent.mtt.sniffer.jar") && (state.flags & 2) != 2) {
					// watchdog for a stalled download, pushed back by each progress
					this.manager.callbackHandler.removeMessages(state.taskId + 2000);
					Message message = this.manager.callbackHandler.obtainMessage();
					message.obj = packageName1;
					// Using what = taskId + 2000 gives each task its own slot for removeMessages,
					// and arg1 2000 tells the default case this is a download timeout. For
					// example, taskId 5 uses what 2005.
					message.what = state.taskId + 2000;
					message.arg1 = 2000;
					this.manager.callbackHandler.sendMessageDelayed(message, 30000L);
					// Trace entries combine a step code with elapsedRealtime in parentheses.
					String timestamp = 609 + "(" + SystemClock.elapsedRealtime() + ")";
					PluginStatReporter.appendTrace(packageName1, PluginStatReporter.KEY_PREPARE, timestamp);
				}

				if (state.callbacks != null) {
					@SuppressWarnings("unchecked")
					ArrayList<PluginListener> callbacks = PluginManager.getCallbacks(this.manager, state);
					for (int i = 0; i < callbacks.size(); i++) {
						if (callbacks.get(i) != null) {
							callbacks.get(i).onDownloadProgress(packageName1, ((PluginTaskMessage) msg.obj).progress);
						}
					}
				}
			}
			break;
		}
		case 6: {
			PluginTaskMessage message = (PluginTaskMessage) msg.obj;
			String packageName2 = message.packageName;
			PluginState state = this.manager.getPluginState(packageName2);
			if (state != null && state.callbacks != null) {
				@SuppressWarnings("unchecked")
				ArrayList<PluginListener> callbacks = PluginManager.getCallbacks(this.manager, state);
				for (int i = 0; i < callbacks.size(); i++) {
					if (callbacks.get(i) != null) {
						callbacks.get(i).onTaskStateChanged(packageName2, message.state);
					}
				}
			}
			break;
		}
		case 7: {
			PluginTaskMessage message = (PluginTaskMessage) msg.obj;
			String packageName2 = message.packageName;
			PluginState state = this.manager.getPluginState(packageName2);
			if (state != null) {
				// A stopped download cancels its progress watchdog before listeners hear of it.
				this.manager.callbackHandler.removeMessages(state.taskId + 2000);

				if (state.callbacks != null) {
					@SuppressWarnings("unchecked")
					ArrayList<PluginListener> callbacks = PluginManager.getCallbacks(this.manager, state);
					for (int i = 0; i < callbacks.size(); i++) {
						if (callbacks.get(i) != null) {
							callbacks.get(i).onDownloadStopped(packageName2, message.state, message.errorCode);
						}
					}
				}
			}
			break;
		}
		case 8: {
			PluginTaskMessage message = (PluginTaskMessage) msg.obj;
			String packageName2 = message.packageName;
			PluginState state = this.manager.getPluginState(packageName2);
			if (state != null) {
				this.manager.callbackHandler.removeMessages(state.taskId + 2000);
				if (state.callbacks != null) {
					@SuppressWarnings("unchecked")
					ArrayList<PluginListener> callbacks = PluginManager.getCallbacks(this.manager, state);
					for (int i = 0; i < callbacks.size(); i++) {
						if (callbacks.get(i) != null) {
							callbacks.get(i).onDownloadSuccess(packageName2, message.downloadDir);
						}
					}
				}
				PluginStatReporter.addStep(packageName2, PluginStatReporter.KEY_PREPARE, 617);
				// Bit 1 clear means the file still has to be installed. When bit 1 is set, the
				// install is skipped, the bit is cleared and success 0 is reported at once.
				if ((state.flags & 1) != 1) {
                    Logs.d(PluginManager.TAG, "MSG_CALLBACK_ONDOWNLOAD_SUCCESS installPlugin:" + packageName2 + ", path:" + message.downloadDir + "/" + message.fileName);
					try {
						QBPluginItemInfo itemInfo = this.manager.service.getPluginInfo(packageName2);
						// Missing item info aborts with 3016. The break leaves the switch, so no
						// install watchdog is armed.
						if (itemInfo == null) {
							PluginStatReporter.addStep(packageName2, PluginStatReporter.KEY_PREPARE, 629);
							state.flags &= ~1;
							this.manager.sendPrepareResult(packageName2, 3016, 2);
							break;
						}
						// The install gets the file path joined from downloadDir and fileName, the
						// expected md5 and the state's loader as its callback.
						this.manager.service.installPlugin(packageName2, message.downloadDir + "/" + message.fileName, itemInfo.md5, state.loader);
					} catch (Exception ex) {
						// Any exception, including one from a missing service, reports 3006, but
						// execution still falls through and arms the install watchdog below.
						this.manager.sendPrepareResult(packageName2, 3006, 2);
					}
                    String timestamp = 616 + "(" + SystemClock.elapsedRealtime() + ")";
                    PluginStatReporter.appendTrace(packageName2, PluginStatReporter.KEY_PREPARE, timestamp);
					// watchdog for a stalled install
					Message message2 = this.manager.callbackHandler.obtainMessage();
					message2.obj = packageName2;
					// Slot taskId + 8000 with arg1 8000 marks an install timeout; case 3 cancels
					// it when the prepare ends.
					message2.what = state.taskId + 8000;
					message2.arg1 = 8000;
					this.manager.callbackHandler.sendMessageDelayed(message2, 30000L);
				} else {
					PluginStatReporter.addStep(packageName2, PluginStatReporter.KEY_PREPARE, 618);
					state.flags &= ~1;
					this.manager.sendPrepareResult(packageName2, 0, 2);
				}
			}
			break;
		}
		case 11: {
			PluginCallbackRequest request = (PluginCallbackRequest) msg.obj;
			QBPluginItemInfo item = null;

			try {
				if (this.manager.service != null) {
					item = this.manager.service.getPluginInfo(request.packageName);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			// Uses the same status rule as case 3. For messages from PluginCommandHandler case 9,
			// which copies arg1 into arg2, the status equals arg1.
			int status = msg.arg1 == 0 ? 0
					: msg.arg2;

			if (request != null && request.callback != null) {
				request.callback.onPrepareFinished(request.packageName, item,
						status, msg.arg1);
			}
			break;
		}
		default:
			Logs.d(PluginManager.TAG, "mCallbackHandler.removeMessages(msg.what) " + msg.what);
			// Any other what value, such as a fired watchdog slot, is acted on only when obj is a
			// non-empty package name.
			if (!(msg.obj instanceof String))
				break;
			String packageName = (String) msg.obj;
			if (TextUtils.isEmpty(packageName))
				break;
			// Download timeout: clears queued copies of this slot, records result 422, and sends
			// command 7 with 3008 and 1. PluginCommandHandler reports that as the prepare result
			// and follows it with a plugin info refresh.
			if (msg.arg1 == 2000) {
				this.manager.callbackHandler.removeMessages(msg.what);
				Logs.d(PluginManager.TAG, "download progress timeout");
				PluginStatReporter.start(packageName, PluginStatReporter.KEY_DOWNLOAD);
				PluginStatReporter.setResult(packageName, PluginStatReporter.KEY_DOWNLOAD, 422);
				Message msg2 = this.manager.commandHandler.obtainMessage(7, 3008, 1, packageName);
				this.manager.commandHandler.sendMessage(msg2);

				String timestamp = 620 + "(" + SystemClock.elapsedRealtime() + "_" + packageName + ")"; // 请求下载超时
				PluginStatReporter.appendTrace(packageName, PluginStatReporter.KEY_PREPARE, timestamp);
			} else if (msg.arg1 == 8000) {
				this.manager.callbackHandler.removeMessages(msg.what);
				Logs.d(PluginManager.TAG, "install timeout");
				PluginStatReporter.start(packageName, PluginStatReporter.KEY_INSTALL);
				PluginStatReporter.setResult(packageName, PluginStatReporter.KEY_INSTALL, 528);
				Logs.d(PluginManager.TAG, "plugin install timeout");
				String timestamp = 621 + "(" + SystemClock.elapsedRealtime() + "_" + packageName + ")"; // 请求安装超时
				PluginStatReporter.appendTrace(packageName, PluginStatReporter.KEY_PREPARE, timestamp);
				this.manager.sendPrepareResult(packageName, 3009, 2);
			}
		}
	}
}
