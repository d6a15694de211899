package com.melrovik.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.JsonReader;
import android.util.JsonToken;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rich-text editor: a WebView showing assets/editor/editor.html, whose script (editor.js) does
 * each command on a contenteditable body. Commands given before the page has loaded wait and run
 * once it has. The page reports the active formats through the "RichEditorBridge" interface and
 * the line height through the "LineHeightValue" interface the screens add.
 */
public class RichEditor extends WebView {
    private static final String EDITOR_URL = "file:///android_asset/editor/editor.html";

    /**
     * Receives the page's HTML asked for by getHtml2(), on the UI thread.
     */
    public interface OnGetHTMLContent {
        void onHtmlResponse(String html);
    }

    /**
     * text is the page's upper-case comma list of active formats, e.g. "BOLD,JUSTIFYLEFT";
     * types holds the same names one by one.
     */
    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<String> types);
    }

    private boolean isReady = false;
    private final List<Runnable> pending = new ArrayList<>();
    private OnGetHTMLContent mGetHTMLListener;
    private OnDecorationStateListener mDecorationStateListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        // Inserted pictures are local files.
        getSettings().setAllowFileAccess(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                isReady = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                isReady = EDITOR_URL.equals(url);
                if (isReady) {
                    List<Runnable> waiting = new ArrayList<>(pending);
                    pending.clear();
                    for (Runnable runnable : waiting) {
                        runnable.run();
                    }
                }
            }
        });
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        loadUrl(EDITOR_URL);
    }

    private class Bridge {
        @JavascriptInterface
        public void onDecorationChange(String text) {
            // Called on the bridge thread; the listener updates views.
            post(() -> {
                if (mDecorationStateListener != null) {
                    mDecorationStateListener.onStateChangeListener(text, text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split(",")));
                }
            });
        }
    }

    private void run(Runnable command) {
        if (isReady) command.run();
        else pending.add(command);
    }

    private void exec(String script) {
        run(() -> evaluateJavascript(script, null));
    }

    private static String quote(String value) {
        return JSONObject.quote(value == null ? "" : value);
    }

    private static String cssColor(int color) {
        return quote(String.format("#%06X", 0xFFFFFF & color));
    }

    public void setOnGetHTMLListener(OnGetHTMLContent listener) {
        mGetHTMLListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    /**
     * Asks the page for its HTML; the answer goes to the OnGetHTMLContent listener.
     */
    public void getHtml2() {
        run(() -> evaluateJavascript("RE.getHtml();", value -> {
            if (mGetHTMLListener != null) mGetHTMLListener.onHtmlResponse(jsString(value));
        }));
    }

    /**
     * evaluateJavascript hands back the result as JSON: a quoted string, or null.
     */
    private static String jsString(String json) {
        if (json == null) return "";
        try (JsonReader reader = new JsonReader(new StringReader(json))) {
            reader.setLenient(true);
            return reader.peek() == JsonToken.STRING ? reader.nextString() : "";
        } catch (IOException e) {
            return "";
        }
    }

    public void setHtml(String html) {
        exec("RE.setHtml(" + quote(html) + ");");
    }

    public void setEditorFontSize(int px) {
        exec("RE.setBaseFontSize('" + px + "px');");
    }

    public void setEditorFontColor(int color) {
        exec("RE.setBaseTextColor(" + cssColor(color) + ");");
    }

    public void setLineHeight(int px) {
        exec("RE.setLineHeight('" + px + "px');");
    }

    /**
     * The page answers through LineHeightValue.onLineHeightValue, e.g. "24px".
     */
    public void getLineHeight() {
        exec("RE.getLineHeight();");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        exec("RE.setPadding('" + left + "px','" + top + "px','" + right + "px','" + bottom + "px');");
    }

    public void setInputEnabled(boolean enabled) {
        exec("RE.setInputEnabled(" + enabled + ");");
    }

    public void focusEditor() {
        requestFocus();
        exec("RE.focus();");
    }

    public void undo() {
        exec("RE.exec('undo');");
    }

    public void redo() {
        exec("RE.exec('redo');");
    }

    public void setBold() {
        exec("RE.exec('bold');");
    }

    public void setItalic() {
        exec("RE.exec('italic');");
    }

    public void setUnderline() {
        exec("RE.exec('underline');");
    }

    public void setBullets() {
        exec("RE.exec('insertUnorderedList');");
    }

    public void setNumbers() {
        exec("RE.exec('insertOrderedList');");
    }

    public void setAlignLeft() {
        exec("RE.exec('justifyLeft');");
    }

    public void setAlignCenter() {
        exec("RE.exec('justifyCenter');");
    }

    public void setAlignRight() {
        exec("RE.exec('justifyRight');");
    }

    public void setJustifyFull() {
        exec("RE.exec('justifyFull');");
    }

    /**
     * size is the HTML font size scale, 1 to 7.
     */
    public void setFontSize(int size) {
        exec("RE.exec('fontSize', '" + size + "');");
    }

    public void setTextColor(int color) {
        exec("RE.exec('foreColor', " + cssColor(color) + ");");
    }

    public void insertImage(String url, String alt) {
        exec("RE.insertImage(" + quote(url) + ", " + quote(alt) + ");");
    }

    public void insertTodo() {
        exec("RE.insertTodo();");
    }

    public void insertBreakLine() {
        exec("RE.insertBreakLine();");
    }
}
