/*
 * Base activity that hosts an H5 game player. onCreate sets up the SDK and, when needed, the host,
 * then builds a GameServiceClient and hands it to a GamePlayerController; each later lifecycle
 * callback forwards to that controller. The start action and intent extra keys declared here are
 * the ones GameLauncher fills in. Subclasses supply the host configuration and may override the
 * process, auto-start and bundle hooks.
 */
package com.tencent.h5game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.h5game.sdk.priv.GamePlayerController;
import com.tencent.h5game.sdk.priv.GameServiceClient;
import com.tencent.h5game.sdk.priv.HostManager;
import com.tencent.h5game.sdk.priv.LoginManager;
import com.tencent.h5game.sdk.priv.SdkInitializer;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mgame.MTT.QBOpenToastMsgInfo;
import com.tencent.mtt.log.access.Logs;

public abstract class H5GameBaseActivity extends Activity {
    public static final String TAG = "TBSGameBaseActivity";
    public static final String INTENT_GAME_SANDBOX = "GameSandbox";
    public static final String INTENT_GAME_APPID = "GameAppid";
    public static final String INTENT_GAME_CH = "GameCh";
    public static final String INTENT_GAME_X5CUSTOM = "GameX5Custom";
    public static final String INTENT_GAME_EXTRA_BUNDLE = "GameExtraBundle";
    public static final String ACTION_START_GAME = "com.tencent.tbs.gamesdk.ACTION_START_GAME";
    private HostManager sdkHost;
    GamePlayerController gameManager = null;
    private GameServiceClient resultHandler = null;
    /**
     * Holds the bundle from the latest intent; it is refreshed in onCreate and onNewIntent.
     */
    private Bundle extraBundle = null;

    private void readExtraBundle(Intent intent) {
        // Cleared first so that a missing entry or a failed read leaves null rather than the
        // previous intent's bundle.
        extraBundle = null;

        try {
            extraBundle = intent.getBundleExtra(H5GameBaseActivity.INTENT_GAME_EXTRA_BUNDLE);
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    public H5GameBaseActivity() {
    }

    private boolean shouldInitHost() {
        // Host setup is skipped when the activity declares it runs in a new process, or when a
        // LoginManager instance already exists.
        return !isRunningInNewProcess() && LoginManager.getInstance() == null;
    }

    private void initHost() {
        sdkHost = HostManager.getInstance(getApplicationContext());
        // Subclass configuration sits between getInstance and init so the host is configured
        // before it starts.
        doHostConfiguration();

        sdkHost.init();
    }

    public final void exitGame() {
        this.gameManager.releasePlayerView();
    }

    public final StartParams getGameStartInfo() {
        return gameManager != null ? gameManager.getGameInfo() : null;
    }

    protected boolean isRunningInNewProcess() {
        return false;
    }

    protected boolean shouldAutoStart() {
        return true;
    }

    protected Bundle getExtraBundle() {
        return extraBundle;
    }

    public abstract void doHostConfiguration();

    /**
     * start of life cycle
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.resultHandler.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK initialisation runs first, ahead of host setup and controller creation.
        SdkInitializer.initSdk(this);

        if (shouldInitHost()) {
            initHost();
        }
        
        // The service client is built before the controller because the controller takes it;
        // onActivityResult and onDestroy use it as well.
        this.resultHandler = new GameServiceClient(this);
        this.gameManager = new GamePlayerController(this, this.resultHandler);
        // A restart is marked only when running in a new process with auto-start allowed, and it
        // is marked before the controller's own onCreate runs.
        if(isRunningInNewProcess() && this.shouldAutoStart()) {
            this.gameManager.markRestart();
        }
        this.gameManager.onCreate(savedInstanceState);
        readExtraBundle(getIntent());
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.gameManager.onNewIntent(intent);
        readExtraBundle(intent);
    }

    protected void onDestroy() {
        super.onDestroy();
        this.gameManager.onDestroy();
        // The controller is torn down before the service connection it was given is closed.
        this.resultHandler.disconnectService();
    }

    protected void onPause() {
        super.onPause();
        this.gameManager.onPause();
    }

    protected void onResume() {
        super.onResume();
        this.gameManager.onResume();
    }

    protected void onStart() {
        super.onStart();
        this.gameManager.onStart();
    }

    protected void onStop() {
        super.onStop();
        this.gameManager.onStop();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.gameManager.onWindowFocusChanged(hasFocus);
    }
    /**
     * end of life cycle
     */

    public boolean onReceivePushMsg(int msgType, byte[] data) {
        boolean handled = false;
        switch(msgType) {
        case 0:
            // Type 0 decodes the bytes as a toast message with UTF-8 strings and passes it to the
            // controller. With no break, it then falls into default and returns the controller's
            // answer, or false when there is no controller. Any other type returns false.
            com.qq.taf.jce.JceInputStream stream = new com.qq.taf.jce.JceInputStream(data);
            stream.setServerEncoding("UTF-8");
            QBOpenToastMsgInfo info = new QBOpenToastMsgInfo();
            info.readFrom(stream);
            Logs.d(TAG, "eMenuItem: " + info.duration);
            if(this.gameManager != null) {
                handled = this.gameManager.pushToastMsg(info);
            }
        default:
            return handled;
        }
    }
}
