package com.bridanix.wxgl.network;

/**
 * Answer of an OkhttpUtil request, called on a worker thread; type is the caller's request code.
 */
public interface NetCallBack {
    void onSucceed(int type, String body);

    /**
     * error is an exception's message, or the status code followed by the body.
     */
    void onFailed(int type, String error);
}
