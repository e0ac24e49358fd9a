package com.tencent.mgame.ui.base;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.Tencent;

public class MGameActivityBase extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so every result, including the two codes below, still reaches the base
        // Activity.
        super.onActivityResult(requestCode, resultCode, data);

        // Hand results of requests started by the Tencent SDK back to it
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }
}
