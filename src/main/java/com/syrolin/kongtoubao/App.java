/*
 * Sets up the application once at process start. It initialises the shared preference store and
 * adds an Android log adapter, then gives OkGo an OkHttp client whose interceptor can send every
 * request to another server named by a system property.
 */
package com.syrolin.kongtoubao;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.yan.base.application.GlobalPreference;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class App extends Application {
    /**
     * 服务器设置：设置了该系统属性（如 http://127.0.0.1:8080）时，所有请求都以原路径与参数发往它
     */
    public static final String SERVER_PROPERTY = "kongtoubao.server";

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalPreference.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // When the property is unset or is not a valid http or https URL, HttpUrl.parse
                // gives null and the request goes out unchanged.
                HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
                if (server != null) {
                    // Only scheme, host and port are swapped, so path, query and headers are kept:
                    // with the property naming a local server on port 8080, a request for /a?b=1
                    // goes to that server as /a?b=1.
                    HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        }).build();
        // OkGo gets this client only after init(this), and only requests made through OkGo pass
        // through the interceptor.
        OkGo.getInstance().init(this).setOkHttpClient(client);
    }
}
