/*
 * Public request methods each build a Request.Builder with its body and pass it to send. send
 * rewrites the address, enqueues the call on the single shared client and hands any 2xx response
 * to an Answer. The default Answer passes the body text to onSucceed; the download Answer streams
 * the body to a file instead. The client and the cookie map are static, so all callers share one
 * session and one connection pool.
 */
package com.bridanix.wxgl.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every request of the app. Answers reach the NetCallBack on OkHttp's worker thread. Cookies are kept
 * in memory per host, so the login session follows the user. When the system property wxgl.server is
 * set (e.g. http://127.0.0.1:8090), each request goes to that address, keeping its path and query.
 */
public class OkhttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Maps each host to the cookies last received from it. It is lost when the process ends.
     */
    private static final Map<String, List<Cookie>> cookies = new HashMap<>();

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                    // OkHttp calls the jar from the threads of calls running at once, so every
                    // read and write of the map happens under its lock.
                    synchronized (cookies) {
                        // Builds the new list from the old cookies whose name is absent from the
                        // incoming ones, followed by all incoming cookies. Matching is by name
                        // only. Example: old {JSESSIONID=a, lang=zh} and incoming {JSESSIONID=b}
                        // give {lang=zh, JSESSIONID=b}.
                        List<Cookie> kept = new ArrayList<>();
                        List<Cookie> old = cookies.get(url.host());
                        if (old != null) {
                            for (Cookie c : old) {
                                boolean replaced = false;
                                for (Cookie n : list) {
                                    // |= keeps the flag true once any incoming cookie shares the
                                    // name; the loop does not stop early.
                                    replaced |= n.name().equals(c.name());
                                }
                                if (!replaced) {
                                    kept.add(c);
                                }
                            }
                        }
                        kept.addAll(list);
                        // The key is the host alone, so a host's cookies are sent to every port
                        // and path on it.
                        cookies.put(url.host(), kept);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    synchronized (cookies) {
                        List<Cookie> list = cookies.get(url.host());
                        // Returns a copy made under the lock, so the caller's list is not the
                        // stored one. An unknown host gets an empty list, never null.
                        return list == null ? new ArrayList<Cookie>() : new ArrayList<>(list);
                    }
                }
            })
            .build();

    private static String address(String url) {
        // Read on every call, so setting or clearing the property affects the next request.
        String server = System.getProperty("wxgl.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    /** Enqueues the request; a failed call or an error status goes to onFailed. */
    private static void send(Request.Builder builder, String url, final NetCallBack callBack, final int type,
                             final Answer answer) {
        // enqueue returns at once. The call runs on OkHttp's dispatcher, and exactly one of the
        // two callbacks below runs.
        client.newCall(builder.url(address(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers failed connections, timeouts and cancellation; error is the exception's
                // message, which can be null.
                callBack.onFailed(type, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means a 2xx code. Any other code sends "code body" to onFailed,
                // such as "500 " followed by the server's text, and the Answer never runs.
                if (!response.isSuccessful()) {
                    callBack.onFailed(type, response.code() + " " + response.body().string());
                    return;
                }
                // An IOException thrown by the Answer leaves this method without calling onFailed.
                answer.handle(response);
            }
        });
    }

    /**
     * Handles a 2xx response, so the text and file-download paths share send's status check and
     * failure handling.
     */
    private interface Answer {
        void handle(Response response) throws IOException;
    }

    private static void send(Request.Builder builder, String url, final NetCallBack callBack, final int type) {
        send(builder, url, callBack, type, new Answer() {
            @Override
            public void handle(Response response) throws IOException {
                // string() reads the whole body into memory and closes it.
                callBack.onSucceed(type, response.body().string());
            }
        });
    }

    public static void requestGet(String url, NetCallBack callBack, int type) {
        send(new Request.Builder().get(), url, callBack, type);
    }

    public static void requestPost(String url, Map<String, String> params, NetCallBack callBack, int type) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An entry with a null value is sent as no field at all, not as an empty one.
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().post(form.build()), url, callBack, type);
    }

    /** Posts a JSON string (an empty string posts an empty body). */
    public static void requestPost(String url, String json, NetCallBack callBack, int type) {
        // Labelled application/json with charset utf-8; the text is not checked to be JSON.
        send(new Request.Builder().post(RequestBody.create(JSON, json)), url, callBack, type);
    }

    private static void requestPostFile(String url, File file, String mime, NetCallBack callBack, int type) {
        // One multipart part named "file", carrying the file's own name and the given media type.
        // The file is read when the request is written, not here.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mime), file))
                .build();
        send(new Request.Builder().post(body), url, callBack, type);
    }

    public static void requestPostUserImg(String url, File file, NetCallBack callBack, int type) {
        // The media type only labels the part; the file's content is not checked against it.
        requestPostFile(url, file, "image/jpeg", callBack, type);
    }

    public static void requestPostVideo(String url, File file, NetCallBack callBack, int type) {
        requestPostFile(url, file, "video/mp4", callBack, type);
    }

    public static void requestPostAudio(String url, File file, NetCallBack callBack, int type) {
        requestPostFile(url, file, "audio/amr", callBack, type);
    }

    /** Downloads url to savePath; onSucceed gets the path once the file is fully written. */
    public static void requestDownLoadAudioFile(String url, final String savePath, final NetCallBack callBack, final int type) {
        // Replaces the default Answer, so the body is streamed to disk instead of being read as
        // text.
        send(new Request.Builder().get(), url, callBack, type, new Answer() {
            @Override
            public void handle(Response response) {
                File file = new File(savePath);
                // try-with-resources closes both streams, including the response's body stream,
                // even when a write fails. An existing file at savePath is overwritten.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    // Read and write errors end here, so onSucceed runs only after the loop
                    // reaches the end of the stream.
                    callBack.onFailed(type, e.getMessage());
                    return;
                }
                callBack.onSucceed(type, savePath);
            }
        });
    }
}
