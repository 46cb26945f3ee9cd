/*
 * Two-outcome callback: onSuccess gets a T result, onFailure an E error.
 */
package com.syrerio.view.interfaces;

public interface IResponse<T, E> {

    void onSuccess(T result);

    void onFailure(E error);

}
