package com.teltalix.diary.notes.editor;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Assert;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's WebView runs no JavaScript; this shadow keeps every script sent to the editor
 * page and the in-page search calls, so tests can play the page's part.
 */
@Implements(WebView.class)
public class ShadowEditorPage extends ShadowWebView {
    public final List<String> scripts = new ArrayList<>();
    public final List<String> searches = new ArrayList<>();

    /** The page answers the last script, RE.getHtml(), with its HTML. */
    public void answerHtml(String html) {
        Assert.assertEquals("RE.getHtml();", getLastEvaluatedJavascript());
        getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(html));
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }

    @Implementation
    protected void findAllAsync(String find) {
        searches.add("find " + find);
    }

    @Implementation
    protected void findNext(boolean forward) {
        searches.add(forward ? "next" : "back");
    }

    @Implementation
    protected void clearMatches() {
        searches.add("clear");
    }
}
