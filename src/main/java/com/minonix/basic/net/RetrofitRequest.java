/*
 * Singleton that runs HTTP calls through Retrofit with RxJava. init builds the OkHttp client and
 * the API proxy. post or update then send a request, turn the JSON reply into a ResultSupport with
 * the caller's builder, and report to a ResultListener. Each running request is registered under
 * its caller's tag in a map of composite subscriptions, so every request of one tag, or of all
 * tags, can be cancelled together. The call and the parsing run on the IO scheduler, and callbacks
 * arrive on the Android main thread; failures are mapped to a code and a short message first.
 */
package com.minonix.basic.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.appcommon.util.LogUtils;
import com.minonix.appcommon.util.NetUtils;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.ErrorCodeManager;
import com.minonix.basic.error.NetError;
import com.minonix.basic.error.NetworkError;
import com.minonix.basic.error.RequestError;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RetrofitRequest {
    public static final String TAG = "RetrofitRequest";
    /**
     * Code given to the listener for no network, HTTP error status and timeouts; other failures
     * use -1.
     */
    private static final int ERROR_NET = -5001;
    private static final int ERROR_JSON = -1;

    // Scheduler types for applyScheduler
    private static final int SCHEDULER_NONE = 0;
    private static final int SCHEDULER_IO = 1;
    private static final int SCHEDULER_MAIN_THREAD = 2;

    /**
     * Created eagerly, but mApi and mSubscriptionMap stay null until init, so any request or stop
     * call before init throws a NullPointerException.
     */
    private static RetrofitRequest ourInstance = new RetrofitRequest();
    private ApiService mApi;
    /**
     * Maps each tag to the subscriptions of its running requests. Entries are added on subscribe,
     * and a finished request is removed from its composite, but the tag's entry stays until a stop
     * call.
     */
    private Map<Object, CompositeSubscription> mSubscriptionMap;
    private Context mContext;

    public static RetrofitRequest getInstance() {
        return ourInstance;
    }

    private RetrofitRequest() {
    }

    /**
     * Calling this again replaces the client and starts a new map, losing track of requests still
     * running under the old one.
     */
    public void init(Context context) {
        mContext = context;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.d("RetrofitRequest", message, false);
            }
        });

        // BODY level logs headers and full request and response bodies through LogUtils.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // Factory order matters: MyConverters is asked first and claims only JSONObject and
        // Bitmap, and every other type falls through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.github.com/")
                .client(httpClient)
                .addConverterFactory(new MyConverters())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mApi = retrofit.create(ApiService.class);
        mSubscriptionMap = new HashMap<>();
    }

    public static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }
    }

    /**
     * Serializes the object to JSON as the request body. If commonCheck fails, the listener gets
     * onError immediately and nothing is sent.
     */
    public void post(Object tag, String path, Object jsonObject, HttpRequest.ResultBuilder<JSONObject> builder,
                     ResultListener listener) {
        if (commonCheck(path, listener)) {
            String reqJson = JsonUtil.toJsonString(jsonObject);
            Log.d(TAG, "reqJson = " + reqJson + "; url = " + path);
            Observable<JSONObject> observable = mApi.post(path,
                    RequestBody.create(MediaType.parse("application/json"), reqJson));
            doSubscribe(tag, observable, false, builder, listener);
        }
    }

    /**
     * Returns true when the request may go out. No network gives ERROR_NET, and an empty path
     * gives -1. The error is delivered synchronously on the caller's thread, before any scheduler
     * is involved.
     */
    private boolean commonCheck(String path, ResultListener listener) {
        NetError error = null;
        int code = -1;
        if (!NetUtils.isNetworkAvailable(mContext)) {
            error = new NetworkError("当前网络不可用");
            code = ERROR_NET;
        } else if (TextUtils.isEmpty(path)) {
            error = new RequestError("请求连接为空!");
        }
        if (error != null) {
            deliverError(listener, code, error.getMessage());
        }
        return error == null;
    }

    public void update(Object tag, String path, String filePath, String mimeType, Object obj, HttpRequest.ResultBuilder<JSONObject> builder,
                       ResultListener listener) {
        // Sends a multipart body made of a form field named json holding obj serialized to JSON,
        // plus the file part.
        Observable<JSONObject> observable = mApi.update(path, createReqJsonBody(obj), createFileBody(filePath, mimeType));
        doSubscribe(tag, observable, false, builder, listener);
    }

    private MultipartBody.Part createReqJsonBody(Object obj) {
        return MultipartBody.Part.createFormData("json", JsonUtil.toJsonString(obj));
    }

    /**
     * The type string becomes the part's content type; the part is named file, with the file's
     * name as its filename.
     */
    protected MultipartBody.Part createFileBody(String fileUrl, String type) {
        /*fileUrl应为文件的绝对路径*/
        File file = new File(fileUrl);
        /*创建类型为request_body的数据=》RequestBody类型 */

        RequestBody requestFile = RequestBody.create(MediaType.parse(type),file); /*设置封装update的request_body的格式*/
        /*RequestBody类型封装在Part的body中=>MultipartBody.Part类型 */
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);


    }

    /**
     * subscribeOn IO runs both the network call and buildResult off the main thread, and observeOn
     * main delivers onNext and onError on it. With runOnUiThread true, no scheduler is applied and
     * everything runs on the subscribing thread; both callers pass false.
     */
    private <T> void doSubscribe(final Object tag, Observable<T> observable,
                                 final boolean runOnUiThread,
                                 final HttpRequest.ResultBuilder<T> resultBuilder,
                                 final ResultListener listener) {
        observable
                .compose(this.<T>applyScheduler(runOnUiThread ? SCHEDULER_NONE : SCHEDULER_IO))
                .map(new Func1<T, ResultSupport>() {

                    @Override
                    public ResultSupport call(T response) {
                        // An exception thrown by the builder ends the stream and arrives in
                        // onError, not onNext.
                        return resultBuilder.buildResult(response);
                    }
                })
                .compose(this.<ResultSupport>applyScheduler(runOnUiThread ? SCHEDULER_NONE : SCHEDULER_MAIN_THREAD))
                .subscribe(new Subscriber<ResultSupport>() {
                    @Override
                    public void onStart() {
                        // Registers this subscriber under its tag before the call starts, so a
                        // later stop for the tag cancels it.
                        addSubscription(tag, this);
                    }

                    @Override
                    public void onCompleted() {
                        removeSubscription(tag, this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a stop has unsubscribed, late errors are not reported. Exceptions
                        // from the listener are only printed, so removeSubscription still runs.
                        if (!isUnsubscribed()) {
                            try {
                                doFailure(e, listener);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        removeSubscription(tag, this);
                    }

                    @Override
                    public void onNext(ResultSupport result) {
                        // Only result code 0 reaches onSuccess; any other code goes to onError via
                        // dealCommonError. Nothing is delivered once unsubscribed.
                        if (!isUnsubscribed() && listener != null) {
                            // 公共错误在此处处理
                            if (isError(result)) {
                                dealCommonError(result, listener);
                            } else {
                                listener.onSuccess(result);
                            }
                        }
                    }
                });
    }

    /**
     * 根据错误码提示用户信息
     */
    private void dealCommonError(ResultSupport result, ResultListener listener) {
        // A message registered for the code takes precedence over the server's msg; a code with no
        // entry falls back to msg from the reply.
        String result_msg = ErrorCodeManager.getErrorMsg(result.getResult());
        if (result_msg == null) {
            result_msg = result.getMsg();
        }
        listener.onError(result.getResult(), result_msg);
    }

    /**
     * HttpException (a non-2xx status) and timeouts get ERROR_NET. Invalid JSON (the
     * JsonParseException from JsonObjectConverter), a NetError from a builder, and anything else
     * keep -1; only the message text differs among these.
     */
    private void doFailure(Throwable e, ResultListener listener) {
        if (listener != null) {
            String errorMsg;
            int code = -1;
            if (e == null) {
                errorMsg = "网络连接失败，请稍后重试";
            } else if (e instanceof HttpException) {
                code = ERROR_NET;
                errorMsg = "网络连接失败，请稍后重试";
            } else if (e instanceof JsonParseException) {
                errorMsg = "网络连接失败，请稍后重试";
                //parse json error
            } else if (e instanceof SocketTimeoutException || isTimeout(e.getMessage())) {
                code = ERROR_NET;
                errorMsg = "网络连接失败，请稍后重试";
            } else {
                if (e instanceof NetError) {
                    errorMsg = "内部异常，请稍后重试";
                } else {
                    errorMsg = "未知错误，请稍后重试";
                }
            }
            deliverError(listener, code, errorMsg);
        }
    }

    private boolean isTimeout(String msg) {
        // Case-sensitive: it matches "timed out", "Timed Out" or "Timeout", but not "TIMEOUT" or
        // "timeout".
        return !TextUtils.isEmpty(msg) && (msg.contains("timed out") || msg.contains("Timed Out") || msg.contains("Timeout"));
    }

    private void deliverError(ResultListener listener, int code, String errorMsg) {
        LogUtils.d(TAG, "deliverError code: " + code + "; message:" + errorMsg);
        if (listener != null) {
            listener.onError(code, errorMsg);
        }
    }

    private boolean isError(ResultSupport result) {
        // Success means only result code 0; a null result also counts as a failure.
        return result == null || result.getResult() != 0;
    }

    /**
     * Wrapped as a transformer so the scheduler choice fits into compose; SCHEDULER_NONE returns
     * the stream unchanged.
     */
    private <T> Observable.Transformer<T, T> applyScheduler(final int schedulerType) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                switch (schedulerType) {
                    case SCHEDULER_IO:
                        observable = observable.subscribeOn(Schedulers.io());
                        break;

                    case SCHEDULER_MAIN_THREAD:
                        observable = observable.observeOn(AndroidSchedulers.mainThread());
                        break;

                    case SCHEDULER_NONE:
                    default:
                        break;
                }
                return observable;
            }
        };
    }


    /**
     * Removes the tag's entry and cancels every request under it; an unknown tag does nothing.
     */
    public void stopHttpRequest(Object tag) {
        CompositeSubscription subscription = mSubscriptionMap.remove(tag);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void stopAllHttpRequest() {
        // Copies the values and clears the map before unsubscribing, so the map is already empty
        // while the cancellations run.
        List<CompositeSubscription> compositeSubscriptionList = new ArrayList<>(mSubscriptionMap.values());
        mSubscriptionMap.clear();
        for (CompositeSubscription subscription : compositeSubscriptionList) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Removing from the composite also unsubscribes that subscriber; the emptied composite stays
     * in the map.
     */
    private void removeSubscription(Object tag, Subscription subscription) {
        CompositeSubscription compositeSubscription = mSubscriptionMap.get(tag);
        if (compositeSubscription != null) {
            compositeSubscription.remove(subscription);
        }
    }

    /**
     * Creates the composite lazily on a tag's first request. A tag cleared by a stop call gets a
     * fresh composite here.
     */
    private void addSubscription(Object tag, Subscription subscription) {
        CompositeSubscription compositeSubscription = mSubscriptionMap.get(tag);
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
            this.mSubscriptionMap.put(tag, compositeSubscription);
        }
        compositeSubscription.add(subscription);
    }


    /**
     * Converter factory that handles only JSONObject and Bitmap bodies. It returns null for every
     * other type, so Retrofit asks the next factory.
     */
    final static class MyConverters extends Converter.Factory {

        private MyConverters() {
        }

        static final class JsonObjectConverter implements Converter<ResponseBody, JSONObject> {
            static final JsonObjectConverter INSTANCE = new JsonObjectConverter();

            @Override
            public JSONObject convert(ResponseBody value) throws IOException {
                try {
                    // Reads the whole body as a string. Invalid JSON is rethrown as Gson's
                    // JsonParseException, which doFailure classifies.
                    return new JSONObject(value.string());
                } catch (JSONException e) {
                    throw new JsonParseException(e.getMessage());
                }
            }
        }

        static final class BitmapConverter implements Converter<ResponseBody, Bitmap> {
            static final BitmapConverter INSTANCE = new BitmapConverter();

            @Override
            public Bitmap convert(ResponseBody value) throws IOException {


                // Reads the whole body into memory; a body BitmapFactory cannot decode gives an
                // IOException instead of a null bitmap.
                byte[] bytes = value.bytes();
                if (bytes == null) {
                    throw new IOException("response is null");
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    throw new IOException("fail to decode response");
                }
                return bitmap;
            }
        }


        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

            if (type == JSONObject.class) {
                return JsonObjectConverter.INSTANCE;
            } else if (type == Bitmap.class) {
                return BitmapConverter.INSTANCE;
            }
            return null;
        }
    }
}
