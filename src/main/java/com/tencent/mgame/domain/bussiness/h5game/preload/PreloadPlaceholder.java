/*
 * Empty package-private class with no members or behavior.
 */
package com.tencent.mgame.domain.bussiness.h5game.preload;

class PreloadPlaceholder {

}
