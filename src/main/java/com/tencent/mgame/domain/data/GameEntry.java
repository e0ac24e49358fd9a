/*
 * Label and app id of one recent game; packageName holds the app id.
 */
package com.tencent.mgame.domain.data;

public class GameEntry {
    public String label;
    public String packageName;
}
