package com.tencent.mtt.log.useraction.engine;

/**
 * Implemented by custom views that show a label, so recorded actions can name them.
 */
public interface ITextGetable {
    public String getText();
}
