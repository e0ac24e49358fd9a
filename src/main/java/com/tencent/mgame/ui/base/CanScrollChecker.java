/*
 * Walks down the view tree under a touch point, top-most child first, and reports whether any view
 * there that implements CanScrollInterface can still scroll in the given direction.
 */
package com.tencent.mgame.ui.base;

import android.view.View;
import android.view.ViewGroup;

public class CanScrollChecker {
	public static boolean canScroll(final View v, final boolean checkV,
			final boolean forward, final int delta, final int x, final int y) {
		if (v instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) v;
			final int scrollX = (int) (v.getScrollX() + v.getTranslationX() + 0.5f);
			final int scrollY = (int) (v.getScrollY() + v.getTranslationY() + 0.5f);
			// Hit-test the children from top-most to bottom-most
			for (int count = group.getChildCount(), i = count - 1; i >= 0; --i) {
				final View child = group.getChildAt(i);
				if (child.getVisibility() == View.VISIBLE && x + scrollX >= child.getLeft()
						&& x + scrollX < child.getRight()
						&& y + scrollY >= child.getTop()
						&& y + scrollY < child.getBottom()) {
					// The child is tested in its own coordinates: with x = 100, scrollX = 20 and
					// child left = 80, the child sees x = 40. Children are always checked, so
					// checkV = false only skips the starting view.
					if (canScroll(child, true, forward, delta, x + scrollX
							- child.getLeft(), y + scrollY - child.getTop())) {
						return true;
					}
				}
			}
		}
		if (v instanceof CanScrollInterface) {
			final CanScrollInterface nativeHtmlView = (CanScrollInterface) v;
			// The delta is negated before being handed to the interface.
			return checkV
					&& ((forward && nativeHtmlView.canScrollForward(-delta)) || (!forward && nativeHtmlView
							.canScrollBackward(-delta)));
		}
		return false;
	}

	public interface CanScrollInterface
	{
		boolean canScrollBackward(int dy);

		boolean canScrollForward(int dy);
	}
}
