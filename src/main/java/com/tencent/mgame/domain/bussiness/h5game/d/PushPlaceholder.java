package com.tencent.mgame.domain.bussiness.h5game.d;

/**
 * Declares no members or behaviour.
 */
class PushPlaceholder {
}
