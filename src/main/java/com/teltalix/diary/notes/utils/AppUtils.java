package com.teltalix.diary.notes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.util.Patterns;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers shared by the screens: stored-content encoding, HTML text, dates, files and
 * e-mail checks.
 */
public class AppUtils {

    /**
     * Note content is stored as the Base64 of the editor's HTML.
     */
    public static String encodeToBASE64(String html) {
        return Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static String decodeBASE64(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String formatHTMLWithoutImage(String html) {
        Document document = Jsoup.parse(html);
        document.select("img").remove();
        return document.body().html();
    }

    /**
     * @return the src of the first picture in the HTML, or an empty string
     */
    public static String getFirstImage(String html) {
        Element image = Jsoup.parse(html).selectFirst("img");
        return image == null ? "" : image.attr("src");
    }

    public static String formatLastUpdate(long timeMillis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Writes the bitmap as a PNG into the app's pictures folder.
     *
     * @return the file Uri of the written picture
     */
    public static Uri saveImage(Activity activity, Bitmap bitmap) {
        File file = new File(outputPath(activity), "draw_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * Folder of the app's own pictures: drawings and cropped photos.
     */
    public static String outputPath(Context context) {
        File folder = new File(context.getFilesDir(), "pictures");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }

    public static void shareText(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Keeps the first two characters of the name and the domain: "jo****@mail.com".
     */
    public static String hidenEmail(String email) {
        int at = email.indexOf('@');
        if (at < 0) {
            return email;
        }
        int shown = Math.min(2, at);
        StringBuilder masked = new StringBuilder(email.substring(0, shown));
        for (int i = shown; i < at; i++) {
            masked.append('*');
        }
        return masked.append(email.substring(at)).toString();
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * @return the duration as m:ss
     */
    public static String convertDuration(long duration) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }
}
