package com.tencent.mtt.log.useraction.engine;

import android.view.View;

/**
 * Records the touches on one view: clicks and long clicks through the accessibility delegate
 * (registerAccessibility), and actions that callers hand to createAction.
 */
public class AndroidOnTouchListener extends AbstractAndroidViewListener
{
    public AndroidOnTouchListener(View v)
    {
        super(v);
    }
}
