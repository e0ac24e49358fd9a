/*
 * Value key pairing a resource name with a hash for hash maps: keys are equal only when both
 * strings match, and a key whose name or hash is null equals nothing, itself included.
 */
package com.tencent.mtt.game.internal.h5.resource;

public class ResourceKey {
    String hash;
    String name;

    ResourceKey(String name, String hash) {
        this.name = name;
        this.hash = hash;
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ResourceKey) || this.name == null || this.hash == null) {
            return false;
        }
        ResourceKey otherKey = (ResourceKey) obj;
        if (!this.name.equals(otherKey.name) || !this.hash.equals(otherKey.hash)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (this.name + "_" + this.hash).hashCode();
    }
}
