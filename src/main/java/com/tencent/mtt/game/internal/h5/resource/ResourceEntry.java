/*
 * Plain mutable record of one resource's code, loaded flag, path and sha1.
 */
package com.tencent.mtt.game.internal.h5.resource;

public class ResourceEntry {
    public int code;
    public boolean loaded;
    public String path;
    public String sha1;
}
