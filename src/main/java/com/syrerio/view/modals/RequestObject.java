/*
 * Holds the settings for one web-service call: a target URL, an Android Context, a
 * progress-visibility flag, and request parameters as either a JSON object or a JSON array.
 * Callers fill it through the setters. onSuccess and onFailure pass an outcome on to whatever
 * listener was registered with setOnWebServiceListener.
 */
package com.syrerio.view.modals;

import android.content.Context;

import com.syrerio.view.interfaces.OnWebServiceListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestObject {

	private Context _context;
	private String _url;
	private boolean _isProgressVisible;
	private OnWebServiceListener mOnWebServiceListener;
	private JSONObject jsonParams;
	private JSONArray jsonArrayParams;

	public void setOnWebServiceListener(final OnWebServiceListener onWebServie) {
		mOnWebServiceListener = onWebServie;
	}
	
	/**
	 * Does nothing when no listener has been set, so a result that arrives before
	 * setOnWebServiceListener is called, or when it is never called, is dropped without notice;
	 * onFailure below behaves the same way.
	 */
	public void onSuccess(final String response) {
		if(mOnWebServiceListener != null)
			mOnWebServiceListener.onWebServiceSuccess(response);
	}
	
	public void onFailure(final String errorMsg) {
		if(mOnWebServiceListener != null)
			mOnWebServiceListener.onWebServiceFailure(errorMsg);
	}
	
	public String get_url() {
		return _url;
	}

	public void set_url(final String _url) {
		this._url = _url;
	}

	public Context get_context() {
		return _context;
	}

	public void set_context(final Context _context) {
		this._context = _context;
	}

	public boolean get_progressVisibility() {
		return _isProgressVisible;
	}

	public void set_progressVisibility(final boolean _isProgressVisible) {
		this._isProgressVisible = _isProgressVisible;
	}

	public JSONObject getJsonParams() {
		return jsonParams;
	}

	public void setJsonParams(final JSONObject jsonParams) {
		this.jsonParams = jsonParams;
	}
	public JSONArray getJsonArrayParams() {
		return jsonArrayParams;
	}

	public void setJsonArrayParams(JSONArray jsonArrayParams) {
		this.jsonArrayParams = jsonArrayParams;
	}
}
