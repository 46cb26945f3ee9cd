/*
 * Gson fills the four fields from the JSON keys named in @SerializedName, so the Java names can
 * change freely; a missing key leaves a boolean false and a String null.
 */
package com.syrerio.view.modals.appUpdate;

import com.google.gson.annotations.SerializedName;

/**
 * App update entry of one environment (Gson model inside AppUpdate).
 */
public class UpdateInformation {

	@SerializedName("enabled")
	private boolean enabled;
	@SerializedName("live_version")
	private String liveVersion;
	@SerializedName("message")
	private String message;
	@SerializedName("force_update")
	private boolean forceUpdate;

	public boolean getEnabled() {
		return enabled;
	}

	public String getLiveVersion() {
		return liveVersion;
	}

	public String getMessage() {
		return message;
	}

	public boolean getForceUpdate() {
		return forceUpdate;
	}

}
