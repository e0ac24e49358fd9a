/*
 * Callback interface reporting a RechargeDialog's success, progress value or failure.
 */
package com.tencent.mtt.game.internal.callback;

public interface GameCallback {
    
    void onSuccess(RechargeDialog dialog);
    
    void onProgress(RechargeDialog dialog, int progress);
    
    void onFailure(RechargeDialog dialog);

}
