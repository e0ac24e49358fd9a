// Stand-in for the tag codec library: the packet's encoding setter under its short name.
package com.a.a;

public interface l {

    void a(String encoding);
}
