/*
 * Fans out plugin and download events, carried in messages, to the registered remote listeners,
 * and runs a repeating check for deferred work. Each branch walks the listeners inherited from
 * ListenerBaseHandler with a single iterator. It drops any listener whose process has died and
 * carries on with the rest. Download results also record a per-package download status and the
 * service's current context. For URLs in the service's pending set, they start a StartCallbackTask
 * or StopCallbackTask on a new thread to process the downloaded file. Update messages remove the
 * package from the service's updating set before listeners hear of it.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.x5gamesdk.common.config.ConfigUtils;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;

import java.util.Iterator;

/**
 * The download failed, download success, plugin updated and update result branches read
 * pluginService without a null check, so they need it set. Otherwise the exception goes to the
 * outer catch and no listener is called.
 */
public class ListenerBroadcastHandler extends ListenerBaseHandler {

    @Override
    public void handleMessage(Message msg) {
        try {
            // Whichever branch runs uses this one iterator. Its remove() drops dead listeners from
            // the underlying collection, so that collection must allow removal through its
            // iterator.
            Iterator<RemotePluginListener> list = listeners.iterator();
            if (msg.what == PluginEvents.MSG_DEFERRED_CHECK) {
                // Clears any other queued deferred-check messages on this handler before deciding.
                removeMessages(PluginEvents.MSG_DEFERRED_CHECK);
                if (!ConfigUtils.canRunDeferredTask()) {
                    if (pluginService != null && pluginService.getHandler() != null) {
                        Message msg1 = pluginService.getHandler().obtainMessage(PluginEvents.MSG_DEFERRED_CHECK);
                        // If ConfigUtils does not yet allow deferred work, the check is re-posted
                        // to the plugin service's handler after 120000 ms (two minutes). With no
                        // service or no handler, the check is dropped.
                        pluginService.getHandler().sendMessageDelayed(msg1, 120000);
                    }
                }
                else {
                    if (pluginService != null) {
                        pluginService.runDeferredTask();
                    }
                }
            } 
            
            else if (msg.what == PluginEvents.MSG_PLUGIN_INSTALL) {
                // Only DeadObjectException is caught per listener here. Any other exception from a
                // listener ends the loop at the outer catch, so the listeners after it get no
                // call.
                while (list.hasNext()) {
                    RemotePluginListener listener = list.next();
                    if (listener != null) {
                        try {
                            // msg.obj must be the package name String. Any other type throws
                            // ClassCastException at the outer catch and no listener is called.
                            listener.onPluginInstalled((String) msg.obj);
                        }
                        catch (DeadObjectException e) {
                            // A DeadObjectException means the listener's process is gone, so the
                            // listener is removed through the iterator and the loop moves on to
                            // the next one.
                            list.remove();
                            e.printStackTrace();
                        }
                    }
                }//end while
            } 
            
            else if (msg.what == PluginEvents.MSG_PLUGIN_UNINSTALL) {
                while (list.hasNext()) {
                    RemotePluginListener listener = list.next();
                    if (listener != null) {
                        try {
                            listener.onPluginUninstalled((String) msg.obj);
                        }
                        catch (DeadObjectException e) {
                            list.remove();
                            e.printStackTrace();
                        }
                    }
                }//end while
            } 
            
            else if (msg.what == PluginEvents.MSG_DOWNLOAD_STARTED) {
                // Download messages carry the DownloadTask in msg.obj. Any other object makes the
                // branch do nothing.
                if (msg.obj instanceof DownloadTask) {
                    DownloadTask task = (DownloadTask) msg.obj;
                    while (list.hasNext()) {
                        RemotePluginListener listener = list.next();
                        if (listener != null) {
                            try {
                                listener.onDownloadStarted(task.getPackageName(), task.getUrl(), task.extFlag);
                            }
                            catch (DeadObjectException e) {
                                list.remove();
                                e.printStackTrace();
                            }
                        }
                        
                    }//end while
                }
            } 
            
            else if (msg.what == PluginEvents.MSG_DOWNLOAD_PROGRESS) {
                if (msg.obj instanceof DownloadTask) {
                    DownloadTask task = (DownloadTask) msg.obj;
                    while (list.hasNext()) {
                        RemotePluginListener listener = list.next();
                        if (listener != null) {
                            try {
                                // The downloaded size is narrowed to int by a cast, so a value
                                // above Integer.MAX_VALUE wraps. The total size is passed as
                                // getTotalSize returns it.
                                listener.onDownloadProgress(task.getPackageName(), task.getUrl(), (int) task.getDownloadedSize(), task.getTotalSize(), task.extFlag);
                            }
                            catch (DeadObjectException e) {
                                list.remove();
                                e.printStackTrace();
                            }
                        }
                    }//end while
                }
            } 
            
            else if (msg.what == PluginEvents.MSG_DOWNLOAD_FAILED) {
                if (msg.obj instanceof DownloadTask) {
                    DownloadTask task = (DownloadTask) msg.obj;
                    // Status 1 is recorded for a failed download before listeners are told, while
                    // the success branch records 0.
                    pluginService.setDownloadStatus(task.getPackageName(), 1);

                    while (list.hasNext()) {
                        RemotePluginListener listener = list.next();
                        if (listener != null) {
                            try {
                                listener.onDownloadFailed(task.getPackageName(), task.getErrorCode(), task.getErrorMessage(), task.getUrl(), (int)task.getDownloadedSize(), task.getFileName(), task.extFlag);
                            }
                            catch (DeadObjectException e) {
                                list.remove();
                                e.printStackTrace();
                            }
                            catch (RemoteException e) {
                                // Unlike most branches, other RemoteExceptions are caught per
                                // listener here, so one failing listener does not stop the rest.
                                e.printStackTrace();
                            }
                        }
                        
                    }//end while
                     
                    // The pending set is looked up by the task's URL. Membership decides whether
                    // the downloaded file gets further processing.
                    String packageName1 = task.getUrl();
                    if(pluginService.getPendingUrls().contains(packageName1)){
                        // StopCallbackTask runs on its own new thread and calls
                        // processDownloadFile with false. The URL is then removed, so this is
                        // started once per pending entry.
                        Thread t = new Thread(new StopCallbackTask(this,task));
                        t.start();
                        pluginService.getPendingUrls().remove(packageName1);
                    }
                    
                }
            } 
            
            else if (msg.what == PluginEvents.MSG_DOWNLOAD_SUCCESS) {
                if (msg.obj instanceof DownloadTask) {
                    DownloadTask task = (DownloadTask) msg.obj;
                    Context p = null;
                    // Chooses the plugin context only when separate contexts are enabled and this
                    // non-empty package uses it; otherwise the default context. For example, an
                    // empty package name always gets the default.
                    if (pluginService.isSeparateContextEnabled()) {
                        if (!TextUtils.isEmpty(task.getPackageName()) && pluginService.usesPluginContext(task.getPackageName()))
                            p = pluginService.getPluginContext();
                        else
                            p = pluginService.getDefaultContext();
                    } else
                        p = pluginService.getDefaultContext();
                    // The context and status 0 are both recorded before any listener is notified.
                    pluginService.setCurrentContext(p);
                    pluginService.setDownloadStatus(task.getPackageName(), 0);
                    while (list.hasNext()) {
                        RemotePluginListener listener = list.next();
                        if (listener != null) {
                            try {
                                listener.onDownloadSuccess(task.getPackageName(), task.getUrl(), task.extFlag, task.getSavePath());
                            }
                            catch (DeadObjectException e) {
                                list.remove();
                                e.printStackTrace();
                            }
                            catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }//end while
                    String packageName1 = task.getUrl();
                    if(pluginService.getPendingUrls().contains(packageName1)){
                        // Mirrors the failure path, but uses StartCallbackTask, which processes
                        // the file with true.
                        Thread t = new Thread(new StartCallbackTask(this,task));
                        t.start();
                        pluginService.getPendingUrls().remove(packageName1);
                    }
                }
            } 
            
            else if (msg.what == PluginEvents.MSG_DOWNLOAD_STATUS) {
                if (msg.obj instanceof DownloadTask) {
                    DownloadTask task = (DownloadTask) msg.obj;
                    while (list.hasNext()) {
                        RemotePluginListener listener = list.next();
                        if (listener != null) {
                            try {
                                listener.onDownloadStatus(task.getPackageName(), task.getUrl(), (int) task.getDownloadedSize(), task.getTotalSize(), task.extFlag);
                            }
                            catch (DeadObjectException e) {
                                list.remove();
                                e.printStackTrace();
                            }
                        }
                        
                    }//end while
                }
            } 
            
            else if (msg.what == PluginEvents.MSG_PLUGIN_UPDATED) {
                Context p = null;
                // Uses the same context choice as download success, keyed by the package name in
                // msg.obj.
                if (pluginService.isSeparateContextEnabled()) {
                    if (!TextUtils.isEmpty((String) msg.obj) && pluginService.usesPluginContext((String) msg.obj))
                        p = pluginService.getPluginContext();
                    else
                        p = pluginService.getDefaultContext();
                } else
                    p = pluginService.getDefaultContext();
                pluginService.setCurrentContext(p);
                // The removal holds the updating-plugins collection's own lock, so it is
                // serialized with any other block that synchronizes on that object.
                synchronized (pluginService.getUpdatingPlugins()) {
                    pluginService.getUpdatingPlugins().remove((String) msg.obj);
                }
                while (list.hasNext()) {
                    RemotePluginListener listener = list.next();
                    if (listener != null) {
                        try {
                            // The result argument is always 0 here, while the update-result branch
                            // forwards msg.arg1 instead.
                            listener.onPluginUpdated((String) msg.obj, 0);
                        }
                        catch (DeadObjectException e) {
                            list.remove();
                            e.printStackTrace();
                        }
                    }
                }//end while
            } 
            
            else if (msg.what == PluginEvents.MSG_PLUGIN_UPDATE_RESULT) {
                Context p = null;
                if (pluginService.isSeparateContextEnabled()) {
                    if (!TextUtils.isEmpty((String) msg.obj) && pluginService.usesPluginContext((String) msg.obj))
                        p = pluginService.getPluginContext();
                    else
                        p = pluginService.getDefaultContext();
                } else
                    p = pluginService.getDefaultContext();
                pluginService.setCurrentContext(p);
                synchronized (pluginService.getUpdatingPlugins()) {
                    pluginService.getUpdatingPlugins().remove((String) msg.obj);
                }
                while (list.hasNext()) {
                    RemotePluginListener listener = list.next();
                    if (listener != null) {
                        try {
                            listener.onPluginUpdateResult((String) msg.obj, msg.arg1);
                        }
                        catch (DeadObjectException e) {
                            list.remove();
                            e.printStackTrace();
                        }
                    }
                }//end while
            } 
            
            else if (msg.what == PluginEvents.MSG_PLUGIN_START_SUCCESS) {
                while (list.hasNext()) {
                    RemotePluginListener listener = list.next();
                    if (listener != null) {
                        try {
                            // Start success and start failure both pass 0 as the second argument.
                            listener.onPluginStartSuccess((String) msg.obj, 0);
                        }
                        catch (DeadObjectException e) {
                            list.remove();
                            e.printStackTrace();
                        }
                    }
                }//end while
            } 
            
            else if (msg.what == PluginEvents.MSG_PLUGIN_START_FAILED) {
                while (list.hasNext()) {
                    RemotePluginListener listener = list.next();
                    if (listener != null) {
                        try {
                            listener.onPluginStartFailed((String) msg.obj, 0);
                        }
                        catch (DeadObjectException e) {
                            list.remove();
                            e.printStackTrace();
                        }
                    }
                }//end while
            } 
            
            else if (msg.what == PluginEvents.MSG_PLUGIN_EXIST) {
                // Only arg1 == 2 is handled; any other arg1 value ignores the message.
                if (msg.arg1 == 2)
                {
                    // msg.obj must be an Object[] holding the package name and then the listener
                    // that asked. A wrong type or a shorter array fails into the outer catch.
                    Object[] args = (Object[]) msg.obj;
                    String packageName = (String) args[0];
                    RemotePluginListener local_remotePluginListener = (RemotePluginListener) args[1];

                    try {
                        while (list.hasNext()) {
                            RemotePluginListener listener = list.next();
                            // The requester is matched by identity, so only that exact listener
                            // object is skipped.
                            if (listener != null) {
                                // the requesting listener is skipped
                                if (listener == local_remotePluginListener)
                                    continue;
                                try {
                                    listener.onPluginExist(packageName, null, 0,
                                            -10000);
                                }
                                catch (DeadObjectException e) {
                                    list.remove();
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    catch (RemoteException e) {
                        // The inner catch handles only DeadObjectException; this one ends the loop
                        // on any other RemoteException.
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception in a branch is printed and swallowed, so it never leaves
            // handleMessage, but the listeners not yet reached in that branch get no call.
            e.printStackTrace();
        }

    }
    
}
