package com.tencent.mtt.game.base.api;

/**
 * A host service bound to one Context; the game library asks it for nothing yet.
 */
public interface ContextBoundService {
}
