/*
 * Holds one log entry captured on the calling thread; each construction takes the next value of a
 * process-wide counter, so seq orders entries across all levels, starting at 0.
 */
package com.tencent.mtt.log.logrecord;

import java.util.concurrent.atomic.AtomicLong;

public class LogData
{
	public String log;
	public long time;
	public int level;
	public String tag;
	public long tid;
	public long seq;
	public static AtomicLong atomicLongSeq = new AtomicLong(0);
	
	public LogData(String log, long time, int level, String tag, long tid)
	{
		this.log = log;
		this.time = time;
		this.level = level;
		this.tag = tag;
		this.tid = tid;
		seq = atomicLongSeq.getAndAdd(1);
	}
}
