/*
 * Two-outcome callback where both outcomes also carry three extra typed values.
 */
package com.syrerio.view.interfaces;

public interface IResponse1<T, V, P, E,D> {

    void onSuccess(T result, P currentResult, V staticCode, D type);

    void onFailure(E error, P currentResult, V staticCode,D type);

}
