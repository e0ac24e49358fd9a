/*
 * A full-screen loading overlay that shows either a loading layout (an animated bar over a text
 * line) or an error layout (a message followed by a tappable retry or close label). setViewState,
 * showErrorText and updateLoadingStage switch between the two. They record the current status,
 * error type and stage in fields that the getters return. Each layout is built on first use and
 * kept, and it is attached or removed by checking its parent, so the two are not shown together.
 * The bar animation starts half a second after the view is attached and stops when it is detached.
 * Taps on either label go to an optional external listener first, and then a retry tap may switch
 * back to loading.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import static com.tencent.mtt.game.internal.gameplayer.loading.GameErrorType.CPU_UNSUPPORT;
import static com.tencent.mtt.game.internal.gameplayer.loading.GameErrorType.ENGINEFRAMEWORK_LOAD_ERROR;
import static com.tencent.mtt.game.internal.gameplayer.loading.GameErrorType.ENGINE_INIT_ERROR;
import static com.tencent.mtt.game.internal.gameplayer.loading.GameErrorType.ERROR_GAME_IMFORATION;
import static com.tencent.mtt.game.internal.gameplayer.loading.GameErrorType.LOAD_ERROR;
import static com.tencent.mtt.game.internal.gameplayer.loading.GameErrorType.PLUGIN_LOAD_ERROR;
import static com.tencent.mtt.game.internal.gameplayer.loading.GameErrorType.RUNTIME_GAME_LOADING_ERROR;
import static com.tencent.mtt.game.internal.gameplayer.loading.GameStatus.GAME_ERROR;
import static com.tencent.mtt.game.internal.gameplayer.loading.GameStatus.GAME_LOADING;
import static com.tencent.mtt.game.internal.gameplayer.loading.LoadingStage.IMFORATION_START;
import static com.tencent.mtt.game.internal.gameplayer.loading.LoadingStage.PLUGIN_INSTALLING;
import static com.tencent.mtt.game.internal.gameplayer.loading.LoadingStage.PLUGIN_LOADING;
import static com.tencent.mtt.game.internal.gameplayer.loading.LoadingStage.PLUGIN_LOADING_PAUSE;
import static com.tencent.mtt.game.internal.gameplayer.loading.LoadingStage.RUNTIME_GAME_LOADING;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtt.game.base.utils.DisplayUtils;
import com.tencent.mtt.game.base.utils.LogUtils;
import com.tencent.mtt.game.base.utils.ResourceUtils;

public class LoadingView extends LoadingViewBase implements View.OnClickListener {
    /**
     * The last error shown. setViewState(GAME_ERROR) reads it to show that error again, and
     * onClick reads it to decide whether a retry is allowed; it is reset to NONE when an attached
     * error layout is removed.
     */
    protected GameErrorType errorType = GameErrorType.NONE;
    protected LinearLayout errorLayout;
    /**
     * Package-visible so LoadingAnimStarter can start it; it is created by the first showLoading
     * call, which the constructor makes.
     */
    LoadingAnimDrawable progressDrawable;

    private Context context;

    private View progressView;
    private TextView loadingText, retryText, errorText;
    private LinearLayout loadingLayout;
    private OnClickListener clickListener;


    private float density = DisplayUtils.getDensity();

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating: 4 dp
     * at density 1.5 gives 6.5, so 6 px.
     */
    private int scale(int value) {
        return (int) (value * density + 0.5f);
    }


    public LoadingView(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(ResourceUtils.getDrawable("background_mainactivity"));
        // -1 is MATCH_PARENT, so the overlay fills its parent in both directions.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // The view starts out showing the loading layout, but viewState stays NONE until
        // setViewState is called.
        showLoading(true, true);
    }

    protected void removeErrorView() {
        LogUtils.log("GamePlayerLoadingViewNew", "removeErrorRetryTextView");
        // errorType is cleared only when an attached layout is actually taken off, so calling this
        // while no error is shown keeps the last type.
        if (errorLayout != null && errorLayout.getParent() != null) {
            removeView(errorLayout);
            errorType = GameErrorType.NONE;
        }
    }

    @Override
    public void setTotalSizeMB(float sizeMB) {

    }

    /**
     * 显示Loading则增加 viewState的设置
     */
    public void setViewState(GameStatus status) {
        if (status == GAME_LOADING) {
            removeErrorView();
            showLoading(false, true);
        } else if (status == GAME_ERROR) {
            removeLoadingView();
            // Shows again whatever errorType holds; if it is NONE, the final else branch gives the
            // generic failure text.
            showError(errorType);
        }
        // Recorded after the layout switch, because getGameStatus and the state checks in
        // showErrorText and updateLoadingStage read this field.
        viewState = status;
    }

    protected final String spaceNotEnoughText = ResourceUtils.getString("game_player_space_not_enough");

    public void showError(GameErrorType type) {
        removeLoadingView();
        // Set before the text branches, so every branch and any later retry tap sees the new type.
        errorType = type;
        if (errorText == null) {
            errorText = new TextView(context);
            errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            errorText.setTextColor(0xe6ffffff);
            errorText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        }
        // The default label offers a retry; the CPU and storage branches switch it to a close
        // label, and onClick does not return to loading for those types.
        String retryBtnText = " 重新加载 ";
        if (type == LOAD_ERROR) {
            errorText.setText("网络状况不佳，请检查网络");
        } else if (type == ENGINEFRAMEWORK_LOAD_ERROR) {
            errorText.setText("游戏引擎加载失败");
        } else if (type == ERROR_GAME_IMFORATION) {
            errorText.setText("游戏信息获取失败");
        } else if (type == RUNTIME_GAME_LOADING_ERROR) {
            errorText.setText(pluginErrorText);
        } else if (type == PLUGIN_LOAD_ERROR) {
            errorText.setText("游戏引擎加载失败");
        } else if (type == CPU_UNSUPPORT) {
            errorText.setText("该设备暂不能支持运行本游戏，欢迎体验其它游戏");
            retryBtnText = " 关闭 ";
        } else if (errorType == GameErrorType.SPACE_NOT_ENOUGHT_ERROR) {
            errorText.setText(spaceNotEnoughText);
            retryBtnText = " 关闭 ";
        } else if (type == ENGINE_INIT_ERROR) {
            errorText.setText("游戏引擎初始化失败 ");
        } else {
            errorText.setText("加载失败");
        }
        if (retryText == null) {
            retryText = new TextView(context);
            retryText.setTextColor(0xff39c9ff);
            retryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // Id 0 is the value onClick checks to treat a tap as a retry.
            retryText.setId(0);
            retryText.setOnClickListener(this);
            retryText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        }
        retryText.setText(retryBtnText);
        if (errorLayout == null) {
            errorLayout = new LinearLayout(context);
            // 17 is Gravity.CENTER.
            errorLayout.setGravity(17);//居中显示
            errorLayout.setOrientation(LinearLayout.HORIZONTAL);
            errorLayout.addView(errorText);
            errorLayout.addView(retryText);
        }

        // Attached only while it is detached, so repeated calls never add it twice; -2 makes the
        // height wrap its content.
        if (errorLayout.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            errorLayout.setLayoutParams(params);
            addView(errorLayout);
        }
    }


    @Override
    public void showErrorText(GameErrorType type, String msg) {
        // Entering the error state first draws the error with the previous errorType, and the
        // matching branch below then redraws it with the requested type; a type not listed here
        // keeps that first drawing.
        GameStatus viewStatus = getGameStatus();
        if (viewStatus != GAME_ERROR) {
            setViewState(GAME_ERROR);
        }
        LogUtils.log("GamePlayerLoadingViewNew", "setErrorText " + type);
        if (type == PLUGIN_LOAD_ERROR) {
            showError(PLUGIN_LOAD_ERROR);
        } else if (type == RUNTIME_GAME_LOADING_ERROR) {
            showError(RUNTIME_GAME_LOADING_ERROR);
        } else if (type == GameErrorType.SPACE_NOT_ENOUGHT_ERROR) {
            showError(GameErrorType.SPACE_NOT_ENOUGHT_ERROR);
        } else if (type == ERROR_GAME_IMFORATION) {
            showError(ERROR_GAME_IMFORATION);
        } else if (type == ENGINEFRAMEWORK_LOAD_ERROR) {
            showError(ENGINEFRAMEWORK_LOAD_ERROR);
        } else if (type == ENGINE_INIT_ERROR) {
            showError(ENGINE_INIT_ERROR);
        } else if (type == LOAD_ERROR) {
            showError(LOAD_ERROR);
        } else if (type == CPU_UNSUPPORT) {
            showError(CPU_UNSUPPORT);
        }
    }

    protected final String pluginErrorText = ResourceUtils.getString("game_player_plugin_loading_error");

    @Override
    public void updateLoadingStage(LoadingStage stage, String params, int speed) {
        // A startTime of 0 means it is not set yet, so only the first stage update records the
        // time.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        GameStatus viewStatus = getGameStatus();
        // Switching to loading through setViewState also removes any error layout.
        if (viewStatus != GAME_LOADING) {
            LogUtils.log("GamePlayerLoadingViewNew", "changeBasestatus");
            setViewState(GAME_LOADING);
        }
        LogUtils.log("GamePlayerLoadingViewNew", "setLoadingText " + stage + " params " + params + " progress " + speed);
        if (stage == IMFORATION_START) {
            // This stage also clears any error and makes sure the loading layout is attached.
            removeErrorView();
            showLoading(false, false);
        } else if (stage == PLUGIN_LOADING) {
            if (loadStage == PLUGIN_LOADING_PAUSE) {

            }
        } else if (stage == PLUGIN_INSTALLING) {


        } else if (stage == RUNTIME_GAME_LOADING) {


        } else if (stage == PLUGIN_LOADING_PAUSE) {

        }
        // Stored after the branches, so the PLUGIN_LOADING check above compares against the
        // previous stage.
        loadStage = stage;
    }

    @Override
    public void setLoadingText(String text) {
    }

    public void showLoading(boolean dealy, boolean updateStatus) {
        // Removing the error layout first keeps the two layouts from showing together.
        removeErrorView();
        if (loadingLayout == null) {
            loadingLayout = new LinearLayout(context);
            loadingLayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            loadingLayout.setLayoutParams(params);
            progressView = new View(context);
            progressDrawable = new LoadingAnimDrawable();
            progressView.setBackgroundDrawable(progressDrawable);
            // The bar spans the full width and uses the drawable's own intrinsic height.
            loadingLayout.addView(progressView, new LinearLayout.LayoutParams(-1, progressDrawable.getIntrinsicHeight()));
            loadingText = new TextView(context);
            loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            loadingText.setTextColor(0xe6ffffff);
            // Id 1 matches neither branch in onClick, so a tap here only reaches the external
            // listener.
            loadingText.setOnClickListener(this);
            loadingText.setId(1);
            loadingText.setText("加载中...");
            loadingText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
            // With a density of 2.0 this margin is 4 * 2 + 0.5 = 8.5, so 8 px.
            textParams.topMargin = scale(4);
            loadingLayout.addView(loadingText, textParams);
        }

        if (loadingLayout.getParent() == null) {
            addView(loadingLayout);
        }

    }

    public void removeLoadingView() {
        LogUtils.log("GamePlayerLoadingViewNew", "removeLoadingTextView");
        // Does nothing when the layout has not been built or is not attached.
        if (loadingLayout != null && loadingLayout.getParent() != null) {
            removeView(loadingLayout);
        }
    }


    @Override
    public GameStatus getGameStatus() {
        return viewState;
    }

    @Override
    public GameErrorType getErrorType() {
        return errorType;
    }

    protected LoadingStage loadStage = LoadingStage.NONE;

    @Override
    public LoadingStage getLoadingStage() {
        return loadStage;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // LoadingAnimStarter skips the start if the drawable does not exist when the delay ends.
        postDelayed(new LoadingAnimStarter(this), 500);
    }

    protected GameStatus viewState = GameStatus.NONE;
    /**
     * Time in milliseconds of the first updateLoadingStage call; 0 until that call.
     */
    private long startTime;

    @Override
    public void onClick(View v) {

        // The external listener sees every tap first, including retry taps, before this view
        // changes state.
        if (clickListener != null) {
            clickListener.onClick(v);
        }

        if (v.getId() == 0) {
            LogUtils.log("GamePlayerLoadingViewNew", "onRetryLoad");
            // Only these four types switch back to loading; CPU and storage errors, whose label is
            // close, and any other type leave the error on screen.
            if (errorType == ERROR_GAME_IMFORATION || errorType == LOAD_ERROR || errorType == PLUGIN_LOAD_ERROR || errorType == RUNTIME_GAME_LOADING_ERROR) {
                setViewState(GAME_LOADING);
            }
        } else if (v.getId() == 2) {
            LogUtils.log("GameEngineLoadingView", "onClick: " + loadStage);
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressDrawable.stop();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

}
