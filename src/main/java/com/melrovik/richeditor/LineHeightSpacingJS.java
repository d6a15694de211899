/*
 * Bridge with a JavaScript-callable method for a WebView; it forwards each line-height string to
 * the stored listener, or drops it when none was given.
 */
package com.melrovik.richeditor;

import android.webkit.JavascriptInterface;

public class LineHeightSpacingJS {
    private GetLineHeightListener mListener;

    public LineHeightSpacingJS(GetLineHeightListener listener) {
        this.mListener = listener;
    }

    @JavascriptInterface
    public void onLineHeightValue(String value) {
        if (mListener != null) {
            mListener.onLineHeightValues(value);
        }
    }
}
