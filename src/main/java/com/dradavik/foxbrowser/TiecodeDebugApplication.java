package com.dradavik.foxbrowser;

import app.ui.rn_3207;

import tdr.util.CrashHandler;
import tdr.util.TDRLogcatReader;

public class TiecodeDebugApplication extends rn_3207 {

	@Override
	public void onInit() {
		CrashHandler.getInstance().init();
		TDRLogcatReader.onContext(this, "com.tiecode.develop");
	}

}
