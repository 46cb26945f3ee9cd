/*
 * Callback whose success carries the result together with an apiType string.
 */
package com.syrerio.view.interfaces;

public interface IResponseSessionManager<T, E> {
    void onSuccess(T result, String apiType);

    void onFailure(E error);
}
