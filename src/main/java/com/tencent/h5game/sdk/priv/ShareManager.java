/*
 * Handles share requests, home-screen shortcut creation and outbound links for H5 games. When a
 * primary ShareUi is set, sharing, share events and availability all go to it. Otherwise share
 * adds the channel parameter, then either dispatches straight to the WeChat or QQ handler that
 * initBuiltinHandlers loaded, or shows a picker of the channels left in shareChannels. The
 * picker's choice comes back through ShareResultForwarder into dispatchShare. Shortcuts are
 * install broadcasts that carry a start-game intent, and isSupported scans the launcher's
 * favourites for an existing one.
 */
package com.tencent.h5game.sdk.priv;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.AppJumpResult;
import com.tencent.h5game.sdk.host.ShareUi;
import com.tencent.h5game.sdk.host.UrlHandler;
import com.tencent.x5gamesdk.common.utils.UrlUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Sharing service manager.
 */
public class ShareManager implements H5PrivilegedBridge {

	private Context context;

	/**
	 * The four channel ids match the ones dispatchShare routes; initBuiltinHandlers removes a
	 * platform's pair when its handler fails to load.
	 */
	public ShareManager(Context context) {
		super();

		this.context = context;
		// 4: QQ好友, 3: QQ空间, 1: 微信好友, 8: 微信朋友圈
		this.shareChannels = new HashSet();
		this.shareChannels.add(4);
		this.shareChannels.add(3);
		this.shareChannels.add(1);
		this.shareChannels.add(8);
	}

	// 浏览器功能的url拦截
	private UrlHandler urlInterceptor = null;

	/**
	 * When false, isEnabled reports false without checking the shortcut permission.
	 */
	private boolean shortcutEnabled = true;

	// 创建快捷方式时使用
	private String gameChannel = "";

	private ShareUi wxHandler;
	private ShareUi qcHandler;
	private Set shareChannels = null;

	// 优先使用的分享handler
	private ShareUi primaryHandler;

	/**
	 * Added as ch= to share URLs that have no ch parameter; empty means nothing is added.
	 */
	private String channelParam = "";

	@Override
	public void onShareEvent(int eventType, String payloadJson) {
		if (primaryHandler != null) {
			primaryHandler.onShareEvent(eventType, payloadJson);
		}

	}

	@Override
	public void share(Context context, int channel, String str3, String target, String str5,
		String mediaUrl, int extra, ValueCallback result) {
		if (primaryHandler != null) {
			primaryHandler.share(context, channel, str3, target, str5, mediaUrl, extra, result);
		} else {
			String channelVal = null;
			Uri url = Uri.parse(str3);
			channelVal = url.getQueryParameter("ch");

			if (!TextUtils.isEmpty(channelParam) && TextUtils.isEmpty(channelVal)) {
				str3 = UrlUtils.appendQuery(str3, "ch=" + channelParam);
			}

			// extra 0, or a channel missing from shareChannels (for example 1 after the WeChat
			// handler failed to load), opens the picker instead of sharing directly.
			if (extra == 0 || !shareChannels.contains(extra)) {
				showShareDialog(context, channel, str3, target, str5, mediaUrl, result);
			} else {
				dispatchShare(context, channel, str3, target, str5, mediaUrl, extra, result);
			}
		}

	}

	/**
	 * Parameter names shift here: share's URL str3 arrives as target2. Builds one menu item for
	 * each known channel still in shareChannels, in the set's iteration order. With none left it
	 * reports error -100 at once. Otherwise the picked item reaches dispatchShare through
	 * ShareResultForwarder.
	 */
	public void showShareDialog(final Context context, final int channel, final String target2, final String str3,
		final String title, final String summary, final ValueCallback result) {

		ItemPickerDialog dialog = new ItemPickerDialog(context);

		List items = new ArrayList();
		Iterator iterator = shareChannels.iterator();
		Integer next = null;
		while (iterator.hasNext()) {
			next = (Integer) iterator.next();
			if (next != null) {
				switch (next.intValue()) {
				// 微信分享
				case 1: {
					int id = next.intValue();
					String text = "微信好友";
					String icon = "share_btn_wechat";
					items.add(new MenuItem(id, text, icon));
				}
					break;
				case 8: {
					int id = next.intValue();
					String text = "微信朋友圈";
					String icon = "share_btn_timeline";
					items.add(new MenuItem(id, text, icon));
				}
					break;
				case 4: {
					int id = next.intValue();
					String text = "QQ好友";
					String icon = "share_btn_qq";
					items.add(new MenuItem(id, text, icon));
				}
					break;
				case 3: {
					int id = next.intValue();
					String text = "QQ空间";
					String icon = "share_btn_qzone";
					items.add(new MenuItem(id, text, icon));
				}
					break;
				default:
					break;
				}
			}
		}

		if (items.isEmpty()) {
			AppJumpResult jumpResult = AppJumpResult.ofError(-100);
			result.onReceiveValue(jumpResult);
		} else {
			dialog.showItems(items, new ShareResultForwarder(ShareManager.this,
				result,
				context, channel, target2, str3, title, summary
			));

			dialog.setOnCancelListener(new CancelListener(ShareManager.this, result));
			dialog.show();

		}
	}

	/**
	 * 设置url拦截器
	 */
	public void setUrlInterceptor(UrlHandler intercepter) {
		this.urlInterceptor = intercepter;
	}

	/**
	 * 设置优先使用的分享handler
	 */
	public void setPrimaryHandler(ShareUi handler) {
		this.primaryHandler = handler;
	}

	/**
	 * Creates a home-screen shortcut for game id s1, named s3 and with the optional icon s2,
	 * unless isSupported already finds one. The callback gets true in both cases, because the
	 * broadcast gives no reply.
	 */
	@Override
	public void sendWithBitmap(String s1, Bitmap s2, String s3, ValueCallback result) {
		if (this.isSupported(s1)) {
			result.onReceiveValue(true);
		} else {
			Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME, s3);
			if (s2 != null) {
				intent.putExtra(android.content.Intent.EXTRA_SHORTCUT_ICON, s2);
			}

			// duplicate=false asks launchers that honour it not to add a second copy.
			intent.putExtra("duplicate", false);

			// The launch intent is limited to this app's package and carries the game id as
			// GameAppid, which isSupported later matches exactly. GameCh is added only when
			// gameChannel is non-empty.
			Intent launch = new Intent("com.tencent.tbs.gamesdk.ACTION_START_GAME");
			launch.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			launch.setPackage(context.getApplicationInfo().packageName);
			launch.putExtra("GameAppid", s1);
			if (!TextUtils.isEmpty(gameChannel)) {
				launch.putExtra("GameCh", gameChannel);
			}

			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
			context.sendBroadcast(intent);

			result.onReceiveValue(true);
		}
	}

	@Override
	public boolean isShareAvailable() {
		// False whenever no primary handler is set, even if built-in handlers loaded.
		return primaryHandler != null ? primaryHandler.isShareAvailable() : false;
	}

	@Override
	public boolean shouldHandleUrl(String url) {
		// A set interceptor decides alone. Otherwise only http and https URLs are opened in an
		// external browsable activity, and true means startActivity returned without throwing.
		boolean done = false;

		if (urlInterceptor != null) {
			done = urlInterceptor.shouldHandleUrl(url);
		} else {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(uri);
					// NEW_TASK is needed because the stored context need not be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					done = true;
				} catch (Throwable th) {
					th.printStackTrace();
				}
			}
		}

		return done;
	}

	// 8/1: 微信, 4/3: QQ
	public void dispatchShare(Context context, int shareType, String url, String str3,
		String str4, String str5, int extra, ValueCallback result) {

		// A missing handler reports error 0. Any extra other than 1, 3, 4 or 8 leaves result
		// uncalled.
		if (extra == 8
			|| extra == 1) {
			if (wxHandler == null) {
				AppJumpResult jumpResult = AppJumpResult.ofError(0);
				result.onReceiveValue(jumpResult);
			} else {
				wxHandler.share(context, shareType, url, str3, str4, str5, extra, result);
			}
		} else if (extra == 4
			|| extra == 3) {
			if (qcHandler == null) {
				AppJumpResult jumpResult = AppJumpResult.ofError(0);
				result.onReceiveValue(jumpResult);
			} else {
				qcHandler.share(context, shareType, url, str3, str4, str5, extra, result);
			}
		}

	}

	@Override
	public boolean isEnabled() {
		boolean ret = false;

		if (shortcutEnabled) {
			// checkCallingOrSelfPermission covers this app's own grant when no IPC call is in
			// progress.
			int permissionCode = context.checkCallingOrSelfPermission("com.android.launcher.permission.INSTALL_SHORTCUT");
			ret = permissionCode == PackageManager.PERMISSION_GRANTED;
		}

		return ret;
	}

	@Override
	public boolean isSupported(String str) {
		// Finds the default launcher package, or the running one when none is set, and reads the
		// intent strings stored in its favourites provider. Returns true on the first matching
		// shortcut. A missing provider URI or any query failure gives false.
		boolean exists = false;

		String launcher = LauncherUtils.getDefaultHomePackage(context);
		if (TextUtils.isEmpty(launcher)) {
			launcher = LauncherUtils.getRunningHomePackage(context);
		}

		Cursor cursor = null;

		try {
			Uri uri = LauncherUtils.getFavoritesUri(context, launcher);
			if (uri != null) {
				ContentResolver resolver = context.getContentResolver();
				String[] projection = {
					"intent"
				};

				cursor = resolver.query(uri, projection, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String intentstr = cursor.getString(0);
						// The contains checks are only a quick filter. The exact GameAppid
						// comparison keeps game id 12 from matching a shortcut made for 123.
						if (!TextUtils.isEmpty(intentstr)) {
							// The GameAppid extra of the stored intent must equal the game id exactly.
							if (intentstr.contains(str) &&
								intentstr.contains("com.tencent.tbs.gamesdk.ACTION_START_GAME") &&
								intentstr.contains(context.getApplicationInfo().packageName) &&
								str.equals(getGameAppid(intentstr))) {
								exists = true;
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return exists;
	}

	/**
	 * Parses a stored intent URI; malformed text gives null, which never equals the game id.
	 */
	private static String getGameAppid(String intentstr) {
		try {
			return Intent.parseUri(intentstr, 0).getStringExtra("GameAppid");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Fetch assorted builtin proxies
	 */
	public void initBuiltinHandlers() {
		// Prepares a Looper on the calling thread if it has none, before any proxy is fetched.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		// With a primary handler set, nothing is loaded and shareChannels stays full, because
		// sharing then goes through the primary handler anyway.
		if (primaryHandler == null) {
			try {
				// Each proxy is found by class name and fetched through its static getInstance. A
				// missing class, or a result that is not a ShareUi, leaves the handler null.
				Class wxAPIProxy = Class.forName("com.tencent.h5game.sdk.wxsupply.BuiltinWXAPIProxy");
				Method getInstanceMethod = wxAPIProxy.getMethod("getInstance");
				Object temp = getInstanceMethod.invoke(null);
				if (temp != null && temp instanceof com.tencent.h5game.sdk.host.ShareUi) {
					wxHandler = (com.tencent.h5game.sdk.host.ShareUi) temp;
				}
			} catch (Throwable th) {
				th.printStackTrace();
			}

			try {
				Class qcAPIProxy = Class.forName("com.tencent.h5game.sdk.qcsupply.BuiltinQCAPIProxy");
				Method getInstanceMethod = qcAPIProxy.getMethod("getInstance");
				Object temp = getInstanceMethod.invoke(null);
				if (temp != null && temp instanceof com.tencent.h5game.sdk.host.ShareUi) {
					qcHandler = (com.tencent.h5game.sdk.host.ShareUi) temp;
				}
			} catch (Throwable th) {
				th.printStackTrace();
			}

			// Removing these channels keeps the picker from offering a platform that has no
			// handler. A direct share with such an extra then falls back to the picker.
			if (wxHandler == null) {
				shareChannels.remove(1);
				shareChannels.remove(8);
			}

			if (qcHandler == null) {
				shareChannels.remove(4);
				shareChannels.remove(3);
			}
		}
	}

}
