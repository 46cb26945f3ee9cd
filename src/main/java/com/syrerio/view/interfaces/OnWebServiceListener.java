/*
 * Web request callback delivering the response as a String either way.
 */
package com.syrerio.view.interfaces;

public interface OnWebServiceListener {
    void onWebServiceSuccess(String result);

    void onWebServiceFailure(String result);
}
