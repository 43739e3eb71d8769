package com.ucweb.union.ads.base.app;

import android.content.Context;

import com.ucweb.union.base.AppContext;
import com.ucweb.union.base.BaseInitializer;
import com.ucweb.union.base.app.AppLifecycle;
import com.ucweb.union.base.app.SdkCore;
import com.ucweb.union.base.debug.DebugAssert;
import com.ucweb.union.base.pattern.ServiceLocator;
import com.ucweb.union.net.NetworkModule;

/**
 * Center Initializer for Ads
 */
public final class AdsBootstrap {

	/**
	 * Start module initialisation
	 * @param context context whose application context is kept
	 * @param extra extra modules to register and start
	 *
	 * @return container
	 */
	public static SdkCore start(Context context, AppLifecycle... extra) {
		final SdkCore sdk = SdkCore.getInstance();
		// A second start is only flagged by the debug assert; execution still continues past it.
		DebugAssert.check(!sdk.isStarted(), "Duplicate start!");
		
		// NetworkModule is added first, so it starts before any extra module.
		final SdkCore core = sdk.add(new NetworkModule()).addAll(extra);
		
		ServiceLocator.init();
		// Only the application context is stored, so a passed Activity is not held by the static
		// field.
		AppContext.context = context.getApplicationContext();
		BaseInitializer.init();
		
		for (AppLifecycle comp : core.modules) {
			comp.onStartup();
		}
		for (AppLifecycle comp : core.modules) {
			comp.onReady();
		}
		
		// The core is marked started only after every module's onStartup() and onReady() have returned.
		core.started = true;
		return core;
	}
	
}
