package com.tencent.mtt.log.useraction.engine;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.mtt.log.access.LogConstant;

/**
 * Records key presses as "press" actions.
 */
public class AndroidOnKeyListener extends AbstractAndroidViewListener
{
    public AndroidOnKeyListener(View v)
    {
        super(v);
    }

    /**
     * Records the key once, on key up (or with no event), by its name, e.g. KEYCODE_BACK. Returns
     * false: the key is never consumed here.
     */
    public boolean onKeyPress(View v, int keyCode, KeyEvent event)
    {
        if (event == null || event.getAction() == KeyEvent.ACTION_UP)
        {
            createAction(LogConstant.ACTION_PRESS, v, KeyEvent.keyCodeToString(keyCode));
        }
        return false;
    }
}
