/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

class PushPlaceholder {
}
