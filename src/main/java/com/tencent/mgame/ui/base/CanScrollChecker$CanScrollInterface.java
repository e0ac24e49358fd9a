package com.tencent.mgame.ui.base;

/**
 * Implemented by views that can tell CanScrollChecker whether they scroll.
 */
public interface CanScrollChecker$CanScrollInterface
{
    /**
     * dy is the negated delta handed down by CanScrollChecker.
     */
    boolean canScrollBackward(int dy);
    
    boolean canScrollForward(int dy);
}
