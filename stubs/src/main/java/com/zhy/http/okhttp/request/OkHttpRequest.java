// Stand-in for okhttputils (com.zhy.http.okhttp, not served): posts a text body with the served
// okhttp3 client and hands the answer's text (or the failure) to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest {

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    public static class Builder {
        private String url;
        private String content = "";

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * okhttputils' builder also has params, headers, get, upload and download; here only post
         * exists.
         */
        @SuppressWarnings("unchecked")
        public <T> void post(final ResultCallback<T> callback) {
            final Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(TEXT, content == null ? "" : content)).build();
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    main.post(new Runnable() {
                        public void run() {
                            callback.onError(request, e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    final String body = response.body() == null ? "" : response.body().string();
                    main.post(new Runnable() {
                        public void run() {
                            // The body text reaches the callback unconverted, while okhttputils
                            // parses it with Gson when T is not String.
                            if (code >= 200 && code < 300)
                                callback.onResponse((T) body);
                            else
                                callback.onError(request, new IOException("HTTP " + code));
                        }
                    });
                }
            });
        }
    }
}
