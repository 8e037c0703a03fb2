/*
 * Application-wide setup that installs the crash handler and then registers this context with
 * TDRSender.
 */
package com.dradavik.foxbrowser;

import app.ui.BaseApplication;

import tdr.util.CrashHandler;
import tdr.util.TDRSender;

public class TiecodeDebugApplication extends BaseApplication {

	@Override
	public void onInit() {
		CrashHandler.getInstance().init();
		TDRSender.onContext(this, "com.tiecode.develop");
	}

}
