/*
 * A Runnable subtype that adds no methods; it is the type that TaskExecutor.execute accepts.
 */
package com.tencent.mgame.domain.feature;

public interface TaskRunnable extends Runnable {

}
