/*
 * Describes a game engine by name and the components it loads from. The constructor maps a known
 * engine name to a fixed component layout, and callers then fill in each EngineComponent's paths
 * and size. The getters scan the components array in order and return the first match. A static
 * config map, shared by all instances, answers key lookups, and the path field holds the label
 * built from the engine name and a resource suffix.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.text.TextUtils;

import com.tencent.mtt.game.base.impl.ResourceHelper;

import java.util.Map;

public class GameEngineInfo {
    /**
     * Field initialisers run before the constructor body, so both resource strings are ready when
     * the constructor builds the path.
     */
    private final String nameSuffix = ResourceHelper.getInstance().getString("game_player_game_engine_name_suffix");
    private final String defaultName = ResourceHelper.getInstance().getString("game_player_default_game_engine_name");
    public String name;
    public boolean preload;
    public boolean builtin;
    public EngineComponent[] components;
    public String label = "";
    public String path;
    static Map configMap;

    public GameEngineInfo(String engineName) {
        // Names are matched ignoring case, but the stored name is the fixed literal while the path
        // keeps the caller's spelling: "COCOS-V2" gives name "cocos-v2" and path "COCOS-V2" plus
        // the suffix. Both cocos versions share a type-1 "cocos" component for the base path and
        // add a type-2 one for the so path.
        if (engineName.equalsIgnoreCase("cocos-v2")) {
            setup("cocos-v2",
                new EngineComponent[]{new EngineComponent("cocos", 1), new EngineComponent("cocos-v2", 2)},
                engineName + nameSuffix);
        } else if (engineName.equalsIgnoreCase("cocos-v3")) {
            setup("cocos-v3",
                new EngineComponent[]{new EngineComponent("cocos", 1), new EngineComponent("cocos-v3", 2)},
                engineName + nameSuffix);
        } else if (engineName.equalsIgnoreCase("x5GamePlayer")) {
            // The built-in player has no components and takes its path from the default-name
            // resource.
            setup("x5GamePlayer", null, defaultName);
        } else {
            setup(engineName, new EngineComponent[]{new EngineComponent(engineName, 0)}, engineName + nameSuffix);
        }
    }

    /**
     * Returns "" both when the map is unset and when the key is absent, so callers cannot tell
     * these cases apart.
     */
    public static String lookup(String params) {
        if (configMap != null && configMap.containsKey(params))
            return (String) configMap.get(params);
        return "";
    }

    private void setup(String name, EngineComponent[] components, String path) {
        this.name = name;
        // The array is copied, so later changes to the passed array don't reach this object; null
        // becomes an empty array, which keeps components non-null after construction.
        if (components != null) {
            this.components = new EngineComponent[components.length];
            System.arraycopy(components, 0, this.components, 0, components.length);
        } else {
            this.components = new EngineComponent[0];
        }
        this.path = path;
    }

    public long getComponentSize(int index) {
        // Out-of-range indexes give -1; with the x5GamePlayer layout, which has no components,
        // every index does.
        return index >= 0 && index < components.length ? components[index].size : -1;
    }

    public String getName() {
        return name;
    }

    public String getJarName() {
        for (int i = 0; i < components.length; i++) {
            if ((components[i].type == 0 || components[i].type == 1)) {
                // Takes the first type-0 or type-1 component, e.g. basePath "/e/" and name "cocos"
                // give "/e/cocos.jar".
                return components[i].basePath + components[i].name + ".jar";
            }
        }
        return "";
    }

    public String getPrimaryName() {
        for (int i = 0; i < components.length; i++) {
            // Unlike getJarName, this skips components whose base path is still empty.
            if ((components[i].type == 1 || components[i].type == 0) &&
                !TextUtils.isEmpty(components[i].basePath)) {
                return components[i].basePath;
            }
        }
        return "";
    }

    public String getSecondaryName() {
        for (int i = 0; i < components.length; i++) {
            // A type-0 component matches here too, since its setPath stores the same path in both
            // fields.
            if ((components[i].type == 2 || components[i].type == 0) &&
                !TextUtils.isEmpty(components[i].soPath)) {
                return components[i].soPath;
            }
        }
        return "";
    }

    public EngineComponent[] getComponents() {
        return components;
    }

    public String getPath() {
        return path;
    }

    public long getTotalSize() {
        long totalSize = 0;
        if (components != null) {
            for (EngineComponent c : components) {
                // Null entries are skipped, so a partly filled array still sums.
                if (c != null)
                    totalSize += c.size;
            }
        }
        return totalSize;
    }

    public boolean isX5GamePlayer() {
        return "x5GamePlayer".equalsIgnoreCase(name);
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isBuiltin() {
        return builtin;
    }

    @Override
    public String toString() {
        return path;
    }
}
