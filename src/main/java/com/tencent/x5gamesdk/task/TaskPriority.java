/*
 * Ranks tasks; higher ordinal means earlier in HttpTask.compareTasks, so IMMEDIATE runs first.
 */
package com.tencent.x5gamesdk.task;

public enum TaskPriority {
    LOW, NORMAL, HIGH, IMMEDIATE
}
