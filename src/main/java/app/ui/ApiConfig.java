/*
 * Joins baseUrl with a path for every server call and viewer address, keeps the wallet as text in
 * private preferences, and runs each request on a fresh thread. A request writes the form if there
 * is one, reads the whole body and parses it as JSON. It then posts the answer to the main looper,
 * so the screen's callback can touch views; a read or parse failure is posted as a Toast instead.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The game server's address, the wallet kept in SharedPreferences "cuevasoft", and the one request
 * helper that every screen uses.
 */
public final class ApiConfig {
    /**
     * Addresses are built as baseUrl + path with no separator added, so this must end in "/" and
     * paths must not begin with one.
     */
    public static String baseUrl = "http://localhost:8080/";

    /** What a screen does with the server's answer, on the main thread. */
    public interface Answer {
        void onAnswer(JSONObject answer) throws JSONException;
    }

    /**
     * The balance is stored as text, and "0" is returned until a value has been set.
     */
    public static String getBalance(Context context) {
        return wallet(context).getString("wallet", "0");
    }

    public static void setBalance(Context context, String wallet) {
        wallet(context).edit().putString("wallet", wallet).apply();
    }

    /**
     * Parses the stored text on every call, so "250" against 100 gives true; text that is not an
     * integer makes parseInt throw NumberFormatException.
     */
    public static boolean hasEnoughBalance(Context context, int amount) {
        return Integer.parseInt(getBalance(context)) >= amount;
    }

    /**
     * For example, "250" and 100 give "150"; the result is negative when amount is larger than the
     * balance.
     */
    public static String getBalanceAfter(Context context, int amount) {
        return String.valueOf(Integer.parseInt(getBalance(context)) - amount);
    }

    private static SharedPreferences wallet(Context context) {
        return context.getSharedPreferences("cuevasoft", Context.MODE_PRIVATE);
    }

    /** Opens an address of the server in a viewer; type may be null. */
    public static void openViewer(Context context, String path, String type) {
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(baseUrl + path), type));
    }

    /**
     * Sends a GET, or a POST of the url-encoded form when form is not null, off the main thread,
     * and hands the JSON answer to answer on the main thread. A failure is shown as a Toast.
     */
    public static void request(Context context, String path, String form, Answer answer) {
        // Bound to the main looper, so posts from the worker thread run their lambdas on the UI
        // thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                if (form != null) {
                    // Turning on output makes HttpURLConnection send a POST; with a null form the
                    // request stays a GET.
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                String text;
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // body as one token. For error status codes HttpURLConnection throws IOException
                // here, which ends in the Toast below.
                try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                    text = in.useDelimiter("\\A").next();
                }
                // Parsing happens on the worker thread, so malformed JSON never reaches the
                // callback.
                JSONObject json = new JSONObject(text);
                main.post(() -> {
                    try {
                        answer.onAnswer(json);
                    } catch (JSONException e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            } catch (IOException | JSONException e) {
                main.post(() -> Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }
}
