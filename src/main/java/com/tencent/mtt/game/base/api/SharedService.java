package com.tencent.mtt.game.base.api;

/**
 * A process-wide host service; the game library asks it for nothing yet.
 */
public interface SharedService {
}
