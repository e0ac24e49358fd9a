package com.tencent.mtt.game.internal.gameplayer;

/**
 * GameEngineInfo reads type 0 as both jar and so part, 1 as jar part only, 2 as so part only; size
 * defaults to 0.
 */
public class EngineComponent {
    public String name;
    public String basePath;
    public String soPath;
    public int type;
    public long size;

    public EngineComponent(String name, int type) {
        this.name = name;
        this.type = type;
    }

    // type 1 sets only the base path, type 2 only the so path, any other type both
    public void setPath(String path) {
        if (type == 1) {
            this.basePath = path;
        } else if (type == 2) {
            this.soPath = path;
        } else {
            this.basePath = path;
            this.soPath = path;
        }
    }
}
