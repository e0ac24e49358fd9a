/*
 * Lets a view ask its presenter to close the screen the view belongs to.
 */
package com.tencent.mgame.ui.presenters;

public interface IFunctionPresenter {
    void close();
}
