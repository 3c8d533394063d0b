package net.tsz.afinal.http;

/**
 * Stand-in for afinal's AjaxCallBack (Android HTTP/bitmap library, not served by any registry):
 * what FinalHttp reports on the main thread. onSuccess gets the reply body as a String.
 */
public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
