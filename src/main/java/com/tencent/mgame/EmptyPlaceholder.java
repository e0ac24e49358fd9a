package com.tencent.mgame;

/**
 * 空的占位类
 */
public final class EmptyPlaceholder {

}
