/*
 * The endpoint is fixed when create is called, while the interceptor reads the app version and
 * session id on every request. A service made before login therefore still sends the current
 * session id. The converter never parses: it turns the argument into its text for the body and the
 * reply into a String.
 */
package com.mibetec.retrofit;

import com.mibetec.welian.MyApplication;
import com.mibetec.utility.SystemUtils;
import com.mibetec.welian.client.HttpApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

/**
 * Makes the Retrofit services of the older screens. They post to the older server as HttpApi does
 * (its address, the app version and the session id in the query); the body is the JSON text of
 * the argument, and the reply comes back as the raw (encrypted) text for JsonCallback to open.
 */
public class RetrofitCore {

    public static <T> T create(Class<T> service) {
        // A new RestAdapter is built on every call, so services share no client or settings.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(HttpApi.getAbsPathUrlForRetrofit())
                .setClient(new UrlConnectionClient())
                .setConverter(new TextConverter())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Read per request, not when the service is created.
                        MyApplication app = MyApplication.getInstance();
                        request.addQueryParam("version", SystemUtils.getAppVersionName(app));
                        request.addQueryParam(HttpApi.REQ_HEADER_SESSION_ID, app.getPreferenceUtils().getSessionId());
                    }
                })
                .build();
        return adapter.create(service);
    }

    /** Bodies are JSON text (e.g. an org.json.JSONObject's toString); replies are read as text. */
    static class TextConverter implements Converter {

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // try-with-resources closes the reply stream even when a read fails; the IOException
            // becomes a ConversionException so Retrofit reports a failed conversion.
            try (InputStream in = body.in()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The whole reply is decoded as UTF-8 whatever type was asked for, so service
                // methods must declare String callbacks.
                return out.toString("UTF-8");
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            // String.valueOf gives the JSON text of a JSONObject, and the text "null" for a null
            // argument.
            return new TypedString(String.valueOf(object)) {
                @Override
                public String mimeType() {
                    // Labels the body as JSON in UTF-8 for the server.
                    return "application/json; charset=UTF-8";
                }
            };
        }
    }
}
