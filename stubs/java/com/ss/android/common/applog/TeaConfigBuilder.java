// Stand-in for the Toutiao (TeaAgent) analytics SDK config builder (not available here): the called members only.
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfigBuilder {

	public static TeaConfigBuilder create(Context context) {
		return new TeaConfigBuilder();
	}

	public TeaConfigBuilder setAppName(String appName) {
		return this;
	}

	public TeaConfigBuilder setChannel(String channel) {
		return this;
	}

	public TeaConfigBuilder setAid(int aid) {
		return this;
	}

	public TeaConfig createTeaConfig() {
		return new TeaConfig();
	}
}
