package com.tencent.x5gamesdk.tbs.common.task;

/**
 * This listener interface is implemented by the class interested in the task events
 */
public interface TaskListener
{
	/**
	 * Methods a to d receive events 0 to 3. Method e receives 4, 5 and a reported cancel.
	 */
	public void a(Task2 task);

	public void b(Task2 task);

	public void c(Task2 task);

	public void d(Task2 task);

	public void e(Task2 task);

}
