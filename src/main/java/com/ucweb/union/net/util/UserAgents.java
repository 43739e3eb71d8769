/*
 * Holds a default User-Agent string, which init() replaces with the platform WebView's own, and
 * builds a second descriptive agent from app info and screen configuration that is computed once
 * and cached. HttpExchange sends getUserAgent() when a request has no User-Agent header.
 */
package com.ucweb.union.net.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ucweb.union.base.AppContext;
import com.ucweb.union.base.BuildInfo;
import com.ucweb.union.base.app.AppInfo;
import com.ucweb.union.base.util.StringUtils;
import com.ucweb.union.base.util.VersionUtil;

import java.lang.reflect.Constructor;
import java.util.Locale;

/**
 * UserAgent utils
 */
public final class UserAgents {
	/**
	 * Used until init() replaces it, and kept if every lookup in init() fails.
	 */
	private static String defaultUserAgent = "Mozilla/5.0 (Linux; U; Android 4.4.2; de-de; Nexus 5 Build/KOT49H) AppleWebKit/537.16 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.16";

	public static void init() {
		AppInfo.init();
		
		// From JELLY_BEAN_MR1 on there is a public static call for the default agent; older
		// versions need a WebSettings instance, which takes one of the steps below.
		if (VersionUtil.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
			defaultUserAgent = WebSettings.getDefaultUserAgent(AppContext.context);
		} else {
			try {
				// The WebSettings constructor is not public, so it is reached through reflection
				// and made accessible only for the single newInstance call.
				final Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
				constructor.setAccessible(true);
				try {
					final WebSettings settings = constructor.newInstance(AppContext.context, null);
					defaultUserAgent = settings.getUserAgentString();
				} finally {
					constructor.setAccessible(false);
				}
			} catch (Throwable e) {
				// If the reflective path throws anything, a real WebView is built to read its
				// settings; if that also fails, the earlier value stays.
				try {
					defaultUserAgent = new WebView(AppContext.context).getSettings().getUserAgentString();
				} catch (Throwable ignored) {
					// do nothing
				}
			}
		}
	}

	public static String getUserAgent() {
		return defaultUserAgent;
	}

	private static String builtUserAgent;

	/**
	 * Computed on the first call from AppContext.context resources and reused afterwards, so later
	 * changes to configuration or display are not reflected.
	 */
	public static String buildUserAgent() {
		if (builtUserAgent == null) {
			final Resources resources = AppContext.context.getResources();
			final DisplayMetrics dm = resources.getDisplayMetrics();
			final Configuration conf = resources.getConfiguration();
			final Locale locale = conf.locale;
			final int screenLayout = conf.screenLayout;

			// Parts are joined with single spaces; screen size small or normal counts as phone and
			// large or xlarge as tablet, and densityDpi maps to low below 140, high above 200 and
			// medium in between, e.g. 120 gives low, 160 medium and 240 high, while 0 gives
			// unknown.
			builtUserAgent = TextUtils.join(" ", new String[] {
					"Mozilla/5.0 (Linux; U; Android ",
					StringUtils.defaultIfEmpty(String.valueOf(BuildInfo.version), "unknown"),
					StringUtils.defaultIfEmpty(AppInfo.getName(), "unknown"),
					StringUtils.defaultIfEmpty(AppInfo.getVersion(), "unknown"),
					/* device_type 手机｜pad */
					String.valueOf(
							((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
									|| ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) ?
									"phone"
									: ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
											|| ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) ?
											"tablet" : "unknown"),
					StringUtils.defaultIfEmpty(Build.MODEL, "unknown"),
					/* language 语言 */
					StringUtils.defaultIfEmpty(locale.getLanguage(), "zz"),
					/* country */
					StringUtils.defaultIfEmpty(locale.getCountry(), "zz"),
					/* screen_mode 屏幕尺寸small｜normal｜large */
					String.valueOf(((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) ?
							"small"
							: (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL ?
									"normal" :
									(screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ?
											"large" :
											(screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ?
													"xlarge" : "unknown"),
					/* screen_type 屏幕类型normal｜long */
					String.valueOf(((screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_NO) ?
							"normal"
							: (screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_YES ?
									"long" :
									"unknown"),
					/* density 密度：low｜medium｜high */
					String.valueOf(dm.densityDpi == 0 ?
							"unknown"
							: (dm.densityDpi < 140 ? "low" : dm.densityDpi > 200 ? "high" : "medium")),
					/* screen_width、screen_height */
					StringUtils.defaultIfEmpty(String.valueOf(dm.widthPixels), "unknown"),
					StringUtils.defaultIfEmpty(String.valueOf(dm.heightPixels), "unknown"),
					") AppleWebKit (KHTML, like Gecko) Version/4.0 Mobile Safari; " });
		}
		// Every call after the first returns the same cached string.
		return builtUserAgent;
	}
}
