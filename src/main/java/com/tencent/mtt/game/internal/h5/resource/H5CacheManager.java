/*
 * Resolves a game's web resource URLs to files in a local cache and decides whether each file may
 * be served locally. Each game id owns a prefix list, used to strip the URL down to a relative
 * path, and a whitelist set of relative paths. getLocalFile strips the prefix and getLocalResource
 * drops any query string, then a file is returned only if it exists under getCacheDir and its path
 * is whitelisted. The singleton's getInstance also fills the static root directories that every
 * path helper concatenates.
 */
package com.tencent.mtt.game.internal.h5.resource;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.game.base.AppEnvironment;
import com.tencent.mtt.game.base.api.StoragePathProvider;
import com.tencent.x5gamesdk.SdkContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class H5CacheManager {
	/** 单例 **/
	private static H5CacheManager instance;
	
	/** 可写的缓存根目录 **/
	private static String rootDir = "";
	
	/** 基准的缓存根目录 **/
	private static String baseDir = "";
	
	/** 游戏的url前缀表 **/
	private Map prefixesByName = new HashMap();
	
	/** 游戏的白名单表 **/
	private Map whitelistByName = new HashMap();

	/**
	 * Creation and root lookup happen once under the class lock, so later storage changes are not
	 * seen; if getStorage returns null both roots keep their initial values.
	 */
	public static H5CacheManager getInstance() {
		synchronized (H5CacheManager.class) {
			if (null == instance) {
				instance = new H5CacheManager();
	            StoragePathProvider config = AppEnvironment.getInstance().getStorage(SdkContext.getContext());
	            if (config != null) {
	                rootDir = config.getExternalPath();
	                baseDir = config.getFilesPath();
	            }
			}
			return instance;
		}
	}

	/**
	 * 去掉url中匹配的前缀，得到资源的相对路径
	 * 
	 * @param gid 游戏名
	 * @param relativePath 资源url
	 * @return 去掉前缀后的路径，没有匹配的前缀时返回空串
	 */
	private synchronized String findRelativePath(String gid, String relativePath) {
		//得到存储的url前缀策略
	    List prefixes = null;
	    // Returns "" when the game has no prefixes or none matches; getLocalFile treats that as a
	    // miss.
	    if (prefixesByName.containsKey(gid)) {
	        prefixes = (List) prefixesByName.get(gid);
	    }
		if (null == prefixes || prefixes.isEmpty()) {
			return "";
		}
		// 尝试前缀策略
		for (Iterator i = prefixes.iterator(); i.hasNext();) {
			String prefix = (String) i.next();
			if (relativePath.startsWith(prefix)) {
				relativePath = relativePath.substring(prefix.length());
				// Only one leading slash is removed.
				if (relativePath.startsWith("/")) {
				    relativePath = relativePath.substring(1);
				}
				return relativePath;
			}
		}
		return "";
	}

	/**
	 * 获取指定游戏的缓存目录
	 * @param gid 游戏名
	 * @return 缓存目录
	 */
	public String getCacheDir(String gid) {
	    // Each call ensures h5cache/.nomedia exists, creating it and its parents with mkdirs.
	    File noMedia = new File(rootDir + "h5cache/" + ".nomedia");
	    if (!noMedia.exists()) {
	        noMedia.mkdirs();
	    }
		return rootDir + "h5cache/" + gid + "/";
	}
	
	public String getTmpDir(String gid) {
	    // Nothing is created here; the millisecond timestamp makes the name differ between calls
	    // made at different times.
	    return rootDir + "h5cache/" + gid + "_tmp" + System.currentTimeMillis() + "/";
	}
	
	public String getUpdateDir() {
		return rootDir + "h5cache/" + "h5cache_update" + "/";
	}

	/**
	 * The base variants use the files path read in getInstance instead of the external path.
	 */
	public String getBaseCacheDir(String gid) {
		return baseDir + "h5cache/" + gid + "/";
	}
	
	public String getBaseTmpDir(String gid) {
	    return baseDir + "h5cache/" + gid + "_tmp" + System.currentTimeMillis() + "/";
	}


	/**
	 * 为游戏设置该游戏的url前缀
	 * @param gid 游戏名
	 * @param webFile url前缀
	 */
	public synchronized void setPrefixes(String gid, ArrayList webFile) {
		// A null or empty list is ignored, so a game's earlier prefixes cannot be cleared here;
		// the stored list is a copy of the argument.
		if (null == webFile || webFile.isEmpty()) {
			return;
		}
		List safeCopy = new ArrayList();
		safeCopy.addAll(webFile);
		prefixesByName.put(gid, safeCopy);
	}


	/**
	 * 添加指定游戏的静态资源本地化白名单<br>
	 * 这里的所谓白名单, 如果项存在于名单中，才会从本地读取，比如将网页文本内容也预先读取到白名单中
	 * 那么如果有请求的资源数据为这个文本页面, 就会去本地读取. 		<br>
	 * 如果项不在名单中，不管本地是否缓存有数据，均会从服务器抓取	<br>
	 * @param gid 游戏名
	 * @param whitelist 要添加的白名单
	 */
	public synchronized void addWhitelist(String gid, Set whitelist) {
		// Entries are merged into an existing set; otherwise a copy of the argument becomes the
		// game's set.
		if(whitelistByName.containsKey(gid) && whitelistByName.get(gid) != null) {
			((Set) whitelistByName.get(gid)).addAll(whitelist);
		} else {
			Set safeCopy = new HashSet();
			safeCopy.addAll(whitelist);
			whitelistByName.put(gid, safeCopy);
		}
	}
	
	/**
	 * 删除指定游戏的静态资源本地化白名单
	 * @param gid 游戏名
	 * @param oldlist 要删除的白名单
	 */
	public synchronized void removeWhitelist(String gid, Set oldlist) {
		// Does nothing when the game has no set.
		if(whitelistByName.containsKey(gid) && whitelistByName.get(gid) != null) {
			((Set) whitelistByName.get(gid)).removeAll(oldlist);
		}
	}

	/**
	 * 判断指定的资源路径是否在指定游戏的本地化名单中
	 * @param gid 游戏名
	 * @param relativePath 资源路径
	 * @return 在名单中返回true，否则false
	 */
	public synchronized boolean isWhitelisted(String gid, String relativePath) {
		// Exact string match, so callers pass the path without its query string; an unknown game
		// or a null set gives false.
		boolean hit = false;
		if (whitelistByName.containsKey(gid)) {
			Set whiteList = (Set) whitelistByName.get(gid);
			if (whiteList == null) {
			    hit = false;
			} else {
			    hit = whiteList.contains(relativePath);
			}
		}
		return hit;
	}

	/**
	 * 根据网络地址获取这个资源缓存到本地后的文件路径:<br>
	 * 1. 查看所有的前缀表 <br>
	 * 2. 如果匹配成功, 则去掉前缀, 得到后面的路径段 <br>
	 * 3. 如果发现刚才解析到的路径段在本地存在且在白名单中, 则getLocalFile()成功 <br>
	 * 4. 否则getLocalFile()失败 <br>
	 * @see #getLocalResource(String, String)根据资源相对路径获取本地资源文件
	 * @param webFile 目标url
	 * @param marker 标识符
	 * @return 对应的文件, 如果找不到, 返回null
	 */
	public File getLocalFile(String webFile, String marker) {
		// The marker serves as the game id for both the prefix and whitelist lookups.
		if (TextUtils.isEmpty(webFile) || TextUtils.isEmpty(marker)) {
			return null;
		}
		String localRelativePath = findRelativePath(marker, webFile);
		return TextUtils.isEmpty(localRelativePath) ? null : getLocalResource(marker, localRelativePath);
	}

	/**
	 * 根据标识和资源相对路径获取本地资源文件
	 * @see #getLocalFile(String, String)
	 * @param gid 标识符
	 * @param relativePath 资源相对路径
	 * @return 对应的文件, 如果不存在或不在白名单中, 返回null
	 */
	public File getLocalResource(String gid, String relativePath) {
	    // Cuts at the first '?', e.g. "img/a.png?v=2" becomes "img/a.png"; a '?' at index 0 is
	    // kept because separator must be above 0.
	    int separator = relativePath.indexOf('?');
	    String localPath;
	    if (separator > 0) {
            localPath = relativePath.substring(0, separator);
	    } else {
	        localPath = relativePath;
	    }
	    File file = new File(getCacheDir(gid) + localPath);
	    // A directory at that path counts as missing.
	    boolean exist = file.exists() && file.isFile();
		if (!exist) {
			return null;
		}
		/**
		 * 如果不存在相应的白名单，则表示这个文件不允许从本地读取，
		 * 一般是作为本地化的白名单使用
		 */
		if (!isWhitelisted(gid, localPath)){
			Log.d("H5GameResPackage", "path exist but not on the list: " + localPath);
			return null;
		}
		// Only the log call is guarded; if it throws, null is returned instead of the file.
		try {
			Log.d("H5GameResPackage", "use local resource for " + relativePath);
		} catch (Throwable t) {
		    t.printStackTrace();
			file = null;
		}
		return file;
	}
}
