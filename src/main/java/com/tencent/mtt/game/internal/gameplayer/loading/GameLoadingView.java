/*
 * Full-screen white loading screen for a game player. It places a logo, a loading image and a
 * slogan by ratios of the screen size. Below them it shows either a status line with a percentage
 * and a pause/continue link, or an error message with a reload or close link. Callers drive it
 * through updateLoadingStage, setLoadingText, onProgress and showErrorText; these set gameStatus,
 * currentStage and the text fields, and updateLoadingText rebuilds the visible string. A
 * ProgressCalculator is moved between numbered stages and reports back through onProgress. Size
 * and configuration changes post a task that must reset the ratio fields before recomputing them,
 * because computeLayoutSizes scales those fields in place.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.utils.NetworkUtils;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.mtt.game.internal.gameplayer.menu.ViewPosition;
import com.tencent.x5gamesdk.common.task.TaskExecutor;

public class GameLoadingView extends LoadingViewBase implements View.OnClickListener, ProgressListener {
	public static String TAG = GameLoadingView.class.getSimpleName();

	/**
	 * Static, so all instances share it; each constructor sets it from DeviceUtils, and
	 * computeLayoutSizes uses it to scale the 12-unit text size.
	 */
	protected static float density;

	private ImageView logoView;

	private ImageView sloganView;

	private ImageView loadingImageView;

	protected LinearLayout errorRetryLayout;

	protected LinearLayout loadingTextLayout;

	private TextView loadingTextView;

	protected TextView pauseTextView;

	private TextView retryTextView;

	private TextView errorTextView;

	protected final String parseInfoText = ResourceHelper.getInstance().getString("game_player_imformation_parse");

	protected final String installingText = ResourceHelper.getInstance().getString("game_player_plugin_installing");

	protected final String downloadingText = ResourceHelper.getInstance().getString("game_player_plugin_downloading");

	protected final String retryLoadingText = ResourceHelper.getInstance().getString("game_player_plugin_loading_retry");

	protected final String pauseText = ResourceHelper.getInstance().getString("game_player_plugin_loading_pause");

	protected final String continueText = ResourceHelper.getInstance().getString("game_player_plugin_loading_continue");
	protected final String clickToLoadText = ResourceHelper.getInstance().getString("game_player_plugin_loading_click");

	protected final String runtimeLoadingText = ResourceHelper.getInstance().getString("game_player_runtime_game_loading");
	protected final String runtimeInitText = ResourceHelper.getInstance().getString("game_player_runtime_game_init");

	protected final String runtimeRetryText = ResourceHelper.getInstance().getString("game_player_runtime_game_loading_retry");

	protected final String spaceNotEnoughText = ResourceHelper.getInstance().getString("game_player_space_not_enough");

	protected final String pluginErrorText = ResourceHelper.getInstance().getString("game_player_plugin_loading_error");

	private float logoTop = 0;

	private float logoLeft = 0;

	/**
	 * Holds a fraction of the base screen side until computeLayoutSizes multiplies it into pixels;
	 * loadingImageWidth and sloganWidth work the same way.
	 */
	private float logoSize = 0.15555556f;

	private float logoHeight = 0;

	private float loadingImageLeft = 0;

	private float loadingImageTop = 0;

	private float loadingImageWidth = 0.39444444f;

	/**
	 * Scaled in computeLayoutSizes as value/1080 times the base side, so on a base side of 1080 it
	 * stays 67 pixels; sloganHeight is scaled the same way.
	 */
	private float loadingImageHeight = 67;

	private float sloganLeft = 0;

	private float sloganTop = 0;

	private float sloganWidth = 0.51296294f;

	private float sloganHeight = 54;

	private float textTopMargin = 0;

	private float textSize = 0;

	/**
	 * Download size in MB with one decimal, filled by setTotalSizeMB; while it is 0, any '@' in
	 * the downloading text is left as is.
	 */
	private float totalSizeMB = 0;

	protected LoadingStage previousStage = LoadingStage.NONE;

	protected LoadingStage currentStage = LoadingStage.NONE;

	protected GameStatus gameStatus = GameStatus.NONE;

	protected GameErrorType errorType = GameErrorType.NONE;

	/**
	 * Gets stage numbers and pause, resume and reset calls from this view, and reports back
	 * through onProgress because the constructor registers this view as its listener.
	 */
	protected ProgressCalculator loadingTracker;
	/**
	 * True when the device is connected but not on Wi-Fi. In that case the info stage skips
	 * tracker stage 1 and the download stage shows the pause link.
	 */
	protected boolean simpleMode;

	protected StringBuilder loadingTextBuilder = new StringBuilder();

	protected String loadingText;

	protected String defaultText;

	/**
	 * A value of -1 hides this percentage in updateLoadingText.
	 */
	protected int progress;

	/**
	 * Set by onProgress and preferred over progress. It starts at 0 rather than -1, so a
	 * percentage from this field is appended until it is set to -1.
	 */
	protected int downloadProgress;

	/**
	 * Outer listener kept by the overridden setOnClickListener; onClick hands each child click to
	 * it before doing its own handling.
	 */
	private OnClickListener clickListener;
	private Context context;
	/**
	 * Base for all ratio sizes. They start as the device screen size and afterwards follow
	 * onSizeChanged.
	 */
	private volatile int screenWidth;
	private volatile int screenHeight;
	/**
	 * Set only by the pause link; it stops setGameStatus(GAME_LOADING) from resuming the tracker
	 * while the user has paused.
	 */
	private boolean paused;
	private long startTime;

	public GameLoadingView(Context context) {
		super(context);
		this.context = context;
		density = DeviceUtils.getDensity();
		screenWidth = DeviceUtils.getScreenWidth();
		screenHeight = DeviceUtils.getScreenHeight();
		startTime = System.currentTimeMillis();
		simpleMode = !NetworkUtils.isWifi() && NetworkUtils.isConnected();
		loadingTracker = new ProgressCalculator();
		loadingTracker.setListener(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
		        RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		setBackgroundColor(Color.WHITE);
		// Reset and compute must run before initViews, because initViews takes the image sizes
		// from the computed pixel fields.
		this.resetLayoutDefaults();
		computeLayoutSizes();
		initViews();
		boolean createLoadingView = true;
		boolean isInstalling = true;
		// The loading row must exist before AnimationTask runs, because animateViews uses
		// loadingTextLayout without a null check.
		addLoadingTextView(createLoadingView, isInstalling);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Posted so the fade starts on a later main-thread turn after construction. Below
			// Honeycomb there is no fade, and the images stay visible because they were never made
			// transparent.
			TaskExecutor.postToMainThread(new AnimationTask(this));
		}
	}

	/**
	 * Builds the three images only when a context is present. On Honeycomb and later they start
	 * transparent so they can fade in. Each is placed by translation and sized from the pixel
	 * fields, truncated to int.
	 */
	private void initViews() {
		if (context != null) {
			logoView = new ImageView(context);
			loadingImageView = new ImageView(context);
			sloganView = new ImageView(context);
			logoView.setImageDrawable(ResourceHelper.getInstance().getDrawable("game_player_logo"));
			loadingImageView.setImageDrawable(ResourceHelper.getInstance().getDrawable("game_player_loading_logo"));
			sloganView.setImageDrawable(ResourceHelper.getInstance().getDrawable("game_player_loading_slogan"));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ViewPosition.setAlpha(logoView, 0);
				ViewPosition.setAlpha(loadingImageView, 0);
				ViewPosition.setAlpha(sloganView, 0);
			}
			layoutViews();
			addView(logoView, new RelativeLayout.LayoutParams((int) logoSize, (int) logoHeight));
			addView(loadingImageView, new RelativeLayout.LayoutParams((int) loadingImageWidth, (int) loadingImageHeight));
			addView(sloganView, new LayoutParams((int) sloganWidth, (int) sloganHeight));
		}
	}

	/**
	 * Rebuilds the status line: a caller-set loadingText wins over defaultText, then
	 * downloadProgress (or progress, if downloadProgress is -1) is appended unless it is also -1.
	 * Example: defaultText "T", downloadProgress -1 and progress 0 give "T(0%)".
	 */
	private void updateLoadingText() {
		loadingTextBuilder.setLength(0);
		if (!TextUtils.isEmpty(loadingText)) {
			loadingTextBuilder.append(loadingText);
		} else {
			loadingTextBuilder.append(defaultText);
		}
		if (downloadProgress != -1) {
			loadingTextBuilder.append("(" + downloadProgress + "%)");
		} else if (progress != -1) {
			loadingTextBuilder.append("(" + progress + "%)");
		}
		if (loadingTextView != null) {
			loadingTextView.setText(loadingTextBuilder.toString());
		}
	}

	private void hidePauseText() {
		if (pauseTextView != null) {
			pauseTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Portrait uses the width as the base for sizes; landscape uses the height for sizes and the
	 * width for horizontal gaps. Example for portrait 1080x1920: logoLeft 174, logoTop 648,
	 * logoSize 168, loadingImageLeft 174+168+60=402, loadingImageHeight 67, textTopMargin 1504.
	 */
	void computeLayoutSizes() {
		if (screenWidth < screenHeight) {
			Log.d("LoadingViewSize", "portrait");
			logoLeft = screenWidth * 0.16111112f;
			logoTop = screenHeight * 0.3375f;
			// Multiplied in place, so calling this twice without resetLayoutDefaults would scale
			// values that are already pixels.
			logoSize *= screenWidth;
			logoHeight = logoSize;
			loadingImageLeft = logoLeft + logoSize + screenWidth * 0.055555556f;
			loadingImageTop = logoTop + screenWidth * 0.0037037036f;
			loadingImageWidth *= screenWidth;
			loadingImageHeight = (loadingImageHeight / 1080) * screenWidth;
			sloganLeft = logoLeft + logoSize + screenWidth * 0.055555556f;
			sloganTop = loadingImageTop + loadingImageHeight + screenWidth * 0.037037037f;
			sloganWidth *= screenWidth;
			sloganHeight = (sloganHeight / 1080) * screenWidth;
			textTopMargin = screenHeight * 0.78333336f;

		} else {

			Log.d("LoadingViewSize", "portrait");
			logoLeft = screenWidth * 0.3328125f;
			logoTop = screenHeight * 0.35555556f;
			logoSize *= screenHeight;
			logoHeight = logoSize;
			loadingImageLeft = logoLeft + logoSize + screenWidth * 0.03125f;
			loadingImageTop = logoTop + screenWidth * 0.0020833334f;
			loadingImageWidth *= screenHeight;
			loadingImageHeight = (loadingImageHeight / 1080) * screenHeight;
			sloganLeft = logoLeft + logoSize + screenWidth * 0.03125f;
			sloganTop = loadingImageTop + loadingImageHeight + screenWidth * 0.020833334f;
			sloganWidth *= screenHeight;
			sloganHeight = (sloganHeight / 1080) * screenHeight;
			textTopMargin = screenHeight * 0.77037036f;
		}
		// A pixel size, because every TextView applies it with COMPLEX_UNIT_PX; a density of 3
		// gives 36.
		textSize = 12 * density;
	}

	/**
	 * total size in MB
	 */
	@Override
	public void setTotalSizeMB(float sizeMB) {
		// The argument is divided by 1024 twice, so it is read as bytes. For example, 1234567
		// gives 1.1773..., times 10 rounds to 12, which yields 1.2.
		totalSizeMB = sizeMB / 1024 / 1024;
		// keep 1 float digital
		totalSizeMB = Math.round(totalSizeMB * 10) / 10f;
	}

	@Override
	public void onProgress(int progressValue) {
		downloadProgress = progressValue;
		updateLoadingText();
	}

	/**
	 * GAME_LOADING resumes the tracker unless the user paused, and swaps the error row for the
	 * loading row. GAME_ERROR pauses and resets the tracker, detaches the loading row and creates
	 * the error text view if it is missing. Any other status is only recorded.
	 */
	public void setGameStatus(GameStatus status) {
		if (status == GameStatus.GAME_LOADING) {
			if (!paused) {
				loadingTracker.resume();
			}
			removeErrorRetryTextView();
			boolean createLoadingView = false;
			boolean isInstalling = true;
			addLoadingTextView(createLoadingView, isInstalling);
		} else if (status == GameStatus.GAME_ERROR) {
			loadingTracker.pause();
			loadingTracker.resetProgress();
			removeLoadingTextView();
			if (errorTextView == null) {
				errorTextView = new TextView(context);
				errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				errorTextView.setTextColor(Color.rgb(30, 30, 30));
			}
		}
		gameStatus = status;
	}

	/**
	 * Detaches the loading row and fills the error row with a message for the type and then a link
	 * label. The views and the row are built once and reused, and the row is attached only when
	 * detached, so repeated calls only change the texts.
	 */
	public void showError(GameErrorType type) {
		removeLoadingTextView();
		errorType = type;
		if (errorTextView == null) {
			errorTextView = new TextView(context);
			errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			errorTextView.setTextColor(Color.rgb(30, 30, 30));
		}
		// This local shadows the field. The assignment above stores the type in the field, while
		// the later assignments in this method only change the link label: the close label for
		// CPU_UNSUPPORT and SPACE_NOT_ENOUGHT_ERROR, the reload label otherwise.
		String errorType = " 重新加载 ";
		if (type == GameErrorType.LOAD_ERROR) {
			errorTextView.setText("网络状况不佳，请检查网络");
		} else if (type == GameErrorType.ENGINEFRAMEWORK_LOAD_ERROR) {
			errorTextView.setText("游戏引擎加载失败");
		} else if (type == GameErrorType.ERROR_GAME_IMFORATION) {
			errorTextView.setText("游戏信息获取失败");
		} else if (type == GameErrorType.RUNTIME_GAME_LOADING_ERROR) {
			errorTextView.setText(pluginErrorText);
		} else if (type == GameErrorType.PLUGIN_LOAD_ERROR) {
			errorTextView.setText("游戏引擎加载失败");
		} else if (type == GameErrorType.CPU_UNSUPPORT) {
			errorTextView.setText("该设备暂不能支持运行本游戏，欢迎体验其它游戏");
			errorType = " 关闭 ";
		} else if (type == GameErrorType.SPACE_NOT_ENOUGHT_ERROR) {
			errorTextView.setText(spaceNotEnoughText);
			errorType = " 关闭 ";
		} else if (type == GameErrorType.ENGINE_INIT_ERROR) {
			errorTextView.setText("游戏引擎初始化失败 ");
		} else {
			errorTextView.setText("加载失败");
		}

		if (retryTextView == null) {
			retryTextView = new TextView(context);
			retryTextView.setTextColor(Color.rgb(36, 139, 242));
			retryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// Id 0 marks this link for onClick; the status text is id 1 and the pause link is id
			// 2.
			retryTextView.setId(0);
			retryTextView.setOnClickListener(this);
		}
		retryTextView.setText(errorType);
		if (errorRetryLayout == null) {
			errorRetryLayout = new LinearLayout(context);
			errorRetryLayout.setOrientation(LinearLayout.HORIZONTAL);
			errorRetryLayout.addView(errorTextView);
			errorRetryLayout.addView(retryTextView);
			// Positioned once when built; after later size changes, layoutErrorRetry places it
			// again.
			layoutErrorRetry();
		}
		if (errorRetryLayout.getParent() == null) {
			addView(errorRetryLayout);
		}
	}

	/**
	 * Switches to GAME_ERROR first, which pauses the tracker, and then shows the matching error.
	 * For NONE the status still becomes error, but no error is shown.
	 */
	@Override
	public void showErrorText(GameErrorType type, String text) {
		if (gameStatus != GameStatus.GAME_ERROR) {
			setGameStatus(GameStatus.GAME_ERROR);
		}
		Logs.d(TAG, "setErrorText " + type);
		if (type == GameErrorType.PLUGIN_LOAD_ERROR) {
			showError(GameErrorType.PLUGIN_LOAD_ERROR);
		} else if (type == GameErrorType.RUNTIME_GAME_LOADING_ERROR) {
			showError(GameErrorType.RUNTIME_GAME_LOADING_ERROR);
		} else if (type == GameErrorType.SPACE_NOT_ENOUGHT_ERROR) {
			showError(GameErrorType.SPACE_NOT_ENOUGHT_ERROR);
		} else if (type == GameErrorType.ERROR_GAME_IMFORATION) {
			showError(GameErrorType.ERROR_GAME_IMFORATION);
		} else if (type == GameErrorType.ENGINEFRAMEWORK_LOAD_ERROR) {
			showError(GameErrorType.ENGINEFRAMEWORK_LOAD_ERROR);
		} else if (type == GameErrorType.ENGINE_INIT_ERROR) {
			showError(GameErrorType.ENGINE_INIT_ERROR);
		} else if (type == GameErrorType.LOAD_ERROR) {
			showError(GameErrorType.LOAD_ERROR);
		} else if (type == GameErrorType.CPU_UNSUPPORT) {
			showError(GameErrorType.CPU_UNSUPPORT);
		}
	}

	/**
	 * @param stage
	 * @param extra
	 * @param progress2
	 *            0 - 100
	 */
	@Override
	public void updateLoadingStage(final LoadingStage stage, final String extra, final int progress2) {
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
		}
		// Any stage update returns the view to loading, which removes an error row and attaches
		// the loading row again.
		if (gameStatus != GameStatus.GAME_LOADING) {
			Logs.d(TAG, "changeBasestatus");
			setGameStatus(GameStatus.GAME_LOADING);
		}
		Logs.d(TAG, "setLoadingText " + stage + " params " + extra + " progress " + progress2);
		if (stage == LoadingStage.IMFORATION_START) {
			removeErrorRetryTextView();
			boolean createLoadingView = false;
			boolean isInstalling = false;
			addLoadingTextView(createLoadingView, isInstalling);
			defaultText = parseInfoText;
			progress = 0;
			// In simpleMode the tracker is not moved to stage 1 for the info stage.
			if (!simpleMode) {
				loadingTracker.setStage(1);
			}
		} else if (stage == LoadingStage.PLUGIN_LOADING) {
			loadingTracker.setStage(3);
			// A resume from pause arrives here with currentStage PLUGIN_LOADING_PAUSE, so only the
			// link text goes back. The empty extra that onClick passes skips the text rebuild
			// either way.
			if (currentStage == LoadingStage.PLUGIN_LOADING_PAUSE) {
				pauseTextView.setText(pauseText);
			} else if (!TextUtils.isEmpty(extra)) {
				// String.replace changes every '$' to extra and, once the size is known, every '@'
				// to that size, e.g. 1.2.
				String defText = downloadingText.replace("$", extra);
				if (totalSizeMB != 0) {
					defText = defText.replace("@", String.valueOf(totalSizeMB));
				}
				progress = progress2;
				if (simpleMode) {
					if (pauseTextView != null) {
						pauseTextView.setText(pauseText);
						pauseTextView.setVisibility(View.VISIBLE);
					}
				} else {
					if (pauseTextView != null) {
						pauseTextView.setText("");
						pauseTextView.setVisibility(View.GONE);
					}
				}
				defaultText = defText;
			}
		} else if (stage == LoadingStage.PLUGIN_INSTALLING) {
			defaultText = installingText;
			if (pauseTextView != null) {
				pauseTextView.setText("");
				pauseTextView.setVisibility(View.GONE);
			}
			// -1 drops the stage percentage, so only downloadProgress can still add one.
			progress = -1;
		} else if (stage == LoadingStage.RUNTIME_GAME_LOADING) {
			// Reads the progress left by the previous call before it is overwritten with
			// progress2: 100 moves the tracker to stage 7, and any other value moves it to stage
			// 5.
			if (progress == 100) {
				loadingTracker.setStage(7);
			} else {
				loadingTracker.setStage(5);
			}
			hidePauseText();
			defaultText = runtimeLoadingText;
			progress = progress2;
		} else if (stage == LoadingStage.PLUGIN_LOADING_PAUSE) {
			// While paused, the link offers to continue.
			pauseTextView.setText(continueText);
		}

		// previousStage changes only when the stage actually changes, so repeating a stage keeps
		// the earlier previous one.
		if (currentStage != stage) {
			previousStage = currentStage;
		}
		currentStage = stage;
		updateLoadingText();
	}

	@Override
	public void setLoadingText(String text) {
		// Text that arrives outside GAME_LOADING is dropped, not kept for later.
		if (gameStatus == GameStatus.GAME_LOADING) {
			loadingText = text;
			updateLoadingText();
		}
	}

	/**
	 * Removes any error row, then builds the loading row once (status text id 1, pause link id 2,
	 * both handled by onClick). The row is attached only if it is detached.
	 */
	public void addLoadingTextView(boolean createLoadingView, boolean isInstalling) {
		removeErrorRetryTextView();
		if (loadingTextLayout == null) {
			loadingTextLayout = new LinearLayout(context);
			loadingTextLayout.setOrientation(LinearLayout.HORIZONTAL);
			loadingTextView = new TextView(context);
			loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			loadingTextView.setTextColor(Color.rgb(30, 30, 30));
			loadingTextView.setOnClickListener(this);
			loadingTextView.setId(1);
			loadingTextLayout.addView(loadingTextView);

			pauseTextView = new TextView(context);
			pauseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			pauseTextView.setTextColor(Color.rgb(36, 139, 242));
			pauseTextView.setOnClickListener(this);
			pauseTextView.setId(2);
			loadingTextLayout.addView(pauseTextView);

			layoutLoadingText();
		}
		if (loadingTextLayout.getParent() == null) {
			addView(loadingTextLayout);
		}
	}

	/**
	 * These values must match the field initializers so that a relayout gives the same sizes as
	 * construction.
	 */
	void resetLayoutDefaults() {
		// restore the ratio defaults before the sizes are computed again
		logoTop = 0;
		logoLeft = 0;
		logoSize = 0.15555556f;
		logoHeight = 0;
		loadingImageLeft = 0;
		loadingImageTop = 0;
		loadingImageWidth = 0.39444444f;
		loadingImageHeight = 67;
		sloganLeft = 0;
		sloganTop = 0;
		sloganWidth = 0.51296294f;
		sloganHeight = 54;
	}

	/**
	 * Places the images by translation from the layout's top-left, not by layout params. It does
	 * nothing until initViews has created them.
	 */
	void layoutViews() {
		if (logoView != null && sloganView != null && loadingImageView != null) {
			ViewPosition.setTranslationX(logoView, logoLeft);
			ViewPosition.setTranslationY(logoView, logoTop);
			ViewPosition.setTranslationX(loadingImageView, loadingImageLeft);
			ViewPosition.setTranslationY(loadingImageView, loadingImageTop);
			ViewPosition.setTranslationX(sloganView, sloganLeft);
			ViewPosition.setTranslationY(sloganView, sloganTop);
		}
	}

	/**
	 * Fades each image and the loading row to full opacity over 1000 ms, starting after 200 ms. It
	 * expects all four views to exist.
	 */
	@TargetApi(11)
	void animateViews() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			logoView.animate().setDuration(1000).setInterpolator(new LinearInterpolator()).alpha(1.0f).setStartDelay(200).start();
			loadingImageView.animate().setDuration(1000).setInterpolator(new LinearInterpolator()).alpha(1.0f).setStartDelay(200)
			        .start();
			sloganView.animate().setDuration(1000).setInterpolator(new LinearInterpolator()).alpha(1.0f).setStartDelay(200).start();
			loadingTextLayout.animate().setDuration(1000).setInterpolator(new LinearInterpolator()).alpha(1.0f).setStartDelay(200)
			        .start();
		}
	}

	/**
	 * Children still receive the event, but returning true reports every touch as handled, so none
	 * reaches views behind this screen.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		return true;
	}

	/**
	 * Centers the loading row horizontally at textTopMargin from the top; the relayout task calls
	 * it after the sizes are recomputed.
	 */
	void layoutLoadingText() {
		if (loadingTextView != null) {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = (int) textTopMargin;
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			loadingTextLayout.setLayoutParams(params);
			Logs.d(TAG, "Text Top Margin: " + params.topMargin + "  mHeight: " + screenHeight);
		}
	}

	public void removeLoadingTextView() {
		Logs.d(TAG, "removeLoadingTextView");
		if (loadingTextLayout != null && loadingTextLayout.getParent() != null) {
			removeView(loadingTextLayout);
		}
	}

	void layoutErrorRetry() {
		Logs.d(TAG, "setErrorRetryTextViewPosition");
		if (errorRetryLayout != null) {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = (int) textTopMargin;
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			errorRetryLayout.setLayoutParams(params);
		}
	}

	/**
	 * errorType is cleared only when the row was attached, so getErrorType reports NONE once the
	 * error is gone.
	 */
	protected void removeErrorRetryTextView() {
		Logs.d(TAG, "removeErrorRetryTextView");
		if (errorRetryLayout != null && errorRetryLayout.getParent() != null) {
			removeView(errorRetryLayout);
			errorType = GameErrorType.NONE;
		}
	}

	@Override
	public GameStatus getGameStatus() {
		return gameStatus;
	}

	@Override
	public GameErrorType getErrorType() {
		return errorType;
	}

	@Override
	public LoadingStage getLoadingStage() {
		return currentStage;
	}

	/**
	 * Not registered on the layout itself: the stored listener only hears clicks on the child text
	 * views, through onClick.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	/**
	 * Forwards the click first. The link (id 0) restarts loading only for ERROR_GAME_IMFORATION,
	 * LOAD_ERROR, PLUGIN_LOAD_ERROR and RUNTIME_GAME_LOADING_ERROR; for other errors the error
	 * stays shown. The pause link (id 2) toggles between PLUGIN_LOADING and PLUGIN_LOADING_PAUSE.
	 */
	@Override
	public void onClick(View paramView) {
		if (clickListener != null) {
			clickListener.onClick(paramView);
		}
		if (paramView.getId() == 0) {
			Logs.d(TAG, "onRetryLoad");
			if (errorType == GameErrorType.ERROR_GAME_IMFORATION || errorType == GameErrorType.LOAD_ERROR
			        || errorType == GameErrorType.PLUGIN_LOAD_ERROR || errorType == GameErrorType.RUNTIME_GAME_LOADING_ERROR) {
				setGameStatus(GameStatus.GAME_LOADING);
			}
		} else if (paramView.getId() == 2) {
			// pause & resume
			Logs.d("GameEngineLoadingView", "onClick: " + currentStage);
			if (currentStage == LoadingStage.PLUGIN_LOADING) {
				// Remembered so that a later setGameStatus(GAME_LOADING) leaves the tracker
				// paused.
				paused = true;
				updateLoadingStage(LoadingStage.PLUGIN_LOADING_PAUSE, "", 0);
				loadingTracker.pause();
			} else if (currentStage == LoadingStage.PLUGIN_LOADING_PAUSE) {
				paused = false;
				updateLoadingStage(LoadingStage.PLUGIN_LOADING, "", 0);
				loadingTracker.resume();
			}
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The sizes are not read here; the posted task uses the sizes that onSizeChanged stored.
		TaskExecutor.postToMainThread(new ConfigChangeTask(this));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Moves the tracker to stage 9 when the view leaves the window.
		loadingTracker.setStage(9);
	}

	/**
	 * careful, UI thread !
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A relayout is posted only when the size differs from the stored one. The fields are
		// updated first so the posted task computes from the new size.
		if (screenWidth != w || h != screenHeight) {
			screenWidth = w;
			screenHeight = h;
			TaskExecutor.postToMainThread(new ConfigChangeTask(this));
		}
	}
}
