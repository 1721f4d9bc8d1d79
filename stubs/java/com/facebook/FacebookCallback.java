// Stand-in for the Facebook SDK: the outcome listener of login, share and game-request calls.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
