/*
 * Base for runnable tasks that carry an HTTP request and response along with listeners that are
 * told of numbered events. Each instance takes a serial number from a class-wide counter under the
 * class lock. Listeners are added once each and are called while the list's lock is held.
 * notifyListeners maps codes 0 to 3 onto a through d and codes 4 and 5 onto e. Code 6 goes to e
 * only after setNotifyOnCancel(true); other codes do nothing.
 */
package com.tencent.x5gamesdk.tbs.common.task;

import com.tencent.x5gamesdk.common.http.HttpConfig;
import com.tencent.x5gamesdk.common.http.HttpRequest;
import com.tencent.x5gamesdk.common.http.HttpResponse;
import com.tencent.x5gamesdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Task2 implements Runnable
{
	public byte state = -1;

	public int serialNumber = 0;

	private static int idCounter = 1;

	private int index = 0;

	protected HttpConfig config = null;

	protected int resultCode = -1;

	protected int priority;

	protected HttpRequest httpRequest;

	protected HttpResponse response;

	private int timeout;

	protected List listeners;

	private boolean finished = false;

	private Throwable error = null;

	private Object lock = new Object();

	private String charset = "UTF-8";

	private String tag = "";

	private boolean aborted_ = false;

	public byte mode = 0;

	public int attempts = 0;

	public long timeoutMs = -1L;

	public ArrayList pending = new ArrayList();

	public byte notifyEvent = 0;

	protected boolean started = false;

	private boolean cancelled = false;

	public Task2()
	{
		synchronized (Task2.class)
		{
			// Pre-increment on a counter that starts at 1 gives the first task the number 2, and
			// the class lock keeps numbers unique across threads.
			serialNumber = ++idCounter;
		}
	}

	public void setNotifyOnCancel(boolean notify)
	{
		cancelled = notify;
	}

	public void setState(byte s)
	{
		state = s;
	}

	public void setResponse(HttpResponse u)
	{
		this.response = u;

		// The timeout comes from config, not from the response, and is 0 when no config is set.
		if (config != null)
			timeout = config.getTimeout();
		else
			timeout = 0;
	}

	public void addListener(TaskListener l)
	{
		if (l == null)
			return;
		if (listeners == null)
		{
			listeners = new ArrayList(3);
		}
		synchronized (listeners)
		{
			Iterator i = listeners.iterator();
			// Duplicates are found by identity, so the same listener object is added at most once.
			while (i.hasNext())
			{
				TaskListener g = (TaskListener) i.next();
				if (g == l)
					return;
			}
			listeners.add(l);
		}
	}

	public void setError(Throwable e)
	{
		error = e;
	}

	public void notifyListeners(int event)
	{
		// If no listener was ever added, the list is null and nothing is delivered.
		if (listeners == null)
			return;

		switch (event)
		{
		case 0:
			synchronized (listeners)
			{
				Iterator i = listeners.iterator();
				while (i.hasNext())
				{
					TaskListener l = (TaskListener) i.next();
					l.a(this);
				}
			}
			break;
		case 1:
			synchronized (listeners)
			{
				Iterator i = listeners.iterator();
				while (i.hasNext())
				{
					TaskListener l = (TaskListener) i.next();
					l.b(this);
				}
			}
			break;
		case 2:
			synchronized (listeners)
			{
				Iterator i = listeners.iterator();
				while (i.hasNext())
				{
					TaskListener l = (TaskListener) i.next();
					l.c(this);
				}
			}
			break;
		case 3:
			synchronized (listeners)
			{
				Iterator i = listeners.iterator();
				while (i.hasNext())
				{
					TaskListener l = (TaskListener) i.next();
					l.d(this);
				}
			}
			break;
		case 4:
		case 5:
			synchronized (listeners)
			{
				Iterator i = listeners.iterator();
				while (i.hasNext())
				{
					TaskListener l = (TaskListener) i.next();
					l.e(this);
				}
			}
			break;

		case 6:
			// cancel is only reported when the task asked for it (setNotifyOnCancel)
			if(cancelled)
			{
				synchronized (listeners)
				{
					LogUtils.d("Task", this + " notify cancel");
					Iterator i = listeners.iterator();
					while (i.hasNext())
					{
						TaskListener l = (TaskListener) i.next();
						l.e(this);
					}
				}
			}
		}
	}

	public void setCharset(String chs)
	{
		charset = chs;
	}

	public void setTag(String t)
	{
		tag = t;
	}

	public void setFinished(boolean f)
	{
		finished = f;
	}

	public boolean isFinished()
	{
		return finished;
	}

	public void setKeepAlive(boolean b)
	{
		// httpRequest must be set before this or closeConnection is called.
		httpRequest.setKeepAlive(b);
	}

	public void onStart()
	{

	}

	public String getErrorMessage()
	{
		return error != null ? error.toString() : "";
	}

	public Throwable getError()
	{
		return error;
	}

	public int getTotalLength()
	{
		// Adds the request and response lengths and counts a missing one as 0; for example, a
		// 200-byte request with no response gives 200.
		int a = 0;
		int b = 0;

		if (httpRequest != null)
		{
			a = httpRequest.getLength();
		}

		if (response != null)
		{
			b = response.getLength();
		}

		return a + b;
	}

	public int getTimeout()
	{
		return timeout;
	}

	public String getTag()
	{
		// Returns an empty string whatever setTag stored.
		return "";
	}

	public int getResultCode()
	{
		return resultCode;
	}

	public void dispatchEvent()
	{
		// The byte notifyEvent widens to the event code, so it must hold 0 to 6 for any listener
		// to be called.
		notifyListeners(notifyEvent);
	}

	public void closeConnection()
	{
		httpRequest.setHeader("Connection", "Close");
	}

	public String getCharset()
	{
		return charset;
	}

	public boolean isReady()
	{
		return true;
	}

}
