// Stand-in for the outside base library com.tzj (LibCallBack), written from its callers in this project.
package com.tzj.http.callback;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.tzj.http.platform.IPlatformHandler;
import com.tzj.http.response.HttpResponse;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilJSON;
import com.tzj.http.util.UtilToast;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of one request. On the background thread the answer is read by response(Response) and
 * its raw body is parsed by fillBody into the type argument T given by the (anonymous) subclass,
 * e.g. {@code new CallBack<GeUserLogin.Rsp>(this){...}}; a raw callback gets the nested Rsp class
 * of the request that posted it (InformationDetaileActivity casts such bodies), else a null body.
 * Then, on the main thread through the IPlatformHandler: onSuccess when the answer is a success,
 * else onErr; onFailure when the request or the answer failed; onFinish always last. Nothing is
 * delivered once the handler is closed or its screen is finishing or gone.
 *
 * @param <T> type of the answer body
 */
public abstract class LibCallBack<T> implements IHttpCallBack {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final IPlatformHandler platformHandler;
    private Class<?> requestClass;

    public LibCallBack(IPlatformHandler handler) {
        this.platformHandler = handler;
    }

    @Override
    public IPlatformHandler handler() {
        return platformHandler;
    }

    /**
     * Reads the answer (background thread). Default: the body is the plain answer JSON.
     */
    public IResponse response(Response response) throws IOException {
        HttpResponse<T> base = new HttpResponse<>(response);
        IResponse read = base.jsonResponse();
        if (read instanceof HttpResponse) {
            return fillBody((HttpResponse) read);
        }
        return read;
    }

    /**
     * Parses the raw body (tempBody) of the answer into T and sets it as its body.
     */
    @SuppressWarnings("unchecked")
    public IResponse fillBody(HttpResponse resp) {
        if (resp == null) {
            return null;
        }
        String raw = resp.tempBody();
        Type type = bodyType();
        if (type == null || raw == null || raw.trim().isEmpty()) {
            return resp;
        }
        try {
            if (type == String.class) {
                resp.setBody(raw);
            } else {
                resp.setBody(UtilJSON.toObj(raw, type));
            }
        } catch (RuntimeException e) {
            // An unreadable body of a successful answer is a failed request; of an error answer
            // it is ignored (the message still says what went wrong).
            if (resp.isSuccess()) {
                throw e;
            }
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Set by BaseLibHttp.post: the request whose answer this is.
     */
    public void setRequest(Object request) {
        requestClass = request.getClass();
    }

    public abstract void onSuccess(Call call, IResponse<T> response);

    /**
     * The service answered with an error code: shows its message.
     */
    public void onErr(Call call, IResponse<T> response) {
        if (response != null) {
            UtilToast.showToast(response.msg());
        }
    }

    /**
     * The request failed (no connection, bad HTTP status, unreadable answer).
     */
    public void onFailure(Call call, Exception e) {
        UtilToast.showToast("网络异常，请检查网络后重试");
    }

    /**
     * Always called last, after onSuccess / onErr / onFailure.
     */
    public void onFinish() {
    }

    // ---- IHttpCallBack (background thread) ----

    @Override
    @SuppressWarnings("unchecked")
    public void onHttpResponse(final Call call, Response response) {
        final IResponse resp;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            resp = response(response);
            if (resp == null) {
                throw new IOException("empty answer");
            }
        } catch (Exception e) {
            onHttpFailure(call, e);
            return;
        } finally {
            response.close();
        }
        deliverToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (resp.isSuccess()) {
                        onSuccess(call, resp);
                    } else {
                        onErr(call, resp);
                    }
                } finally {
                    onFinish();
                }
            }
        });
    }

    @Override
    public void onHttpFailure(final Call call, final Exception e) {
        deliverToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    onFailure(call, e);
                } finally {
                    onFinish();
                }
            }
        });
    }

    private void deliverToMain(final Runnable r) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                if (receiverAlive()) {
                    r.run();
                }
            }
        };
        if (platformHandler == null) {
            MAIN.post(guarded);
        } else {
            platformHandler.post(guarded);
        }
    }

    /**
     * False once the handler is closed, its Activity is finishing or destroyed, or its Fragment
     * has left its Activity or lost its view.
     */
    private boolean receiverAlive() {
        IPlatformHandler h = platformHandler;
        if (h == null) {
            return true;
        }
        if (h.isClsed()) {
            return false;
        }
        if (h instanceof Activity) {
            return activityAlive((Activity) h);
        }
        if (h instanceof Fragment) {
            Fragment f = (Fragment) h;
            return f.isAdded() && f.getView() != null && activityAlive(f.getActivity());
        }
        return true;
    }

    private static boolean activityAlive(Activity a) {
        if (a == null || a.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !a.isDestroyed();
    }

    /**
     * The type argument T of LibCallBack as given by the concrete class (null when raw/unknown).
     */
    private Type bodyType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = getClass();
        while (c != null && c != LibCallBack.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> supRaw = c.getSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = supRaw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    bound.put(vars[i], resolve(args[i], bound));
                }
            } else if (supRaw != null) {
                // a raw superclass: its type variables stay unknown
                for (TypeVariable<?> v : supRaw.getTypeParameters()) {
                    bound.remove(v);
                }
            }
            c = supRaw;
        }
        Type t = c == null ? null : bound.get(LibCallBack.class.getTypeParameters()[0]);
        if (t == null || t == Object.class || t instanceof TypeVariable) {
            return requestRsp();
        }
        return t;
    }

    private Class<?> requestRsp() {
        for (Class<?> k = requestClass; k != null; k = k.getSuperclass()) {
            for (Class<?> nested : k.getDeclaredClasses()) {
                if (nested.getSimpleName().equals("Rsp")) {
                    return nested;
                }
            }
        }
        return null;
    }

    private static Type resolve(Type t, Map<TypeVariable<?>, Type> bound) {
        if (t instanceof TypeVariable) {
            Type b = bound.get(t);
            return b != null ? b : t;
        }
        if (t instanceof ParameterizedType || t instanceof GenericArrayType || t instanceof Class) {
            return t;
        }
        return t;
    }
}
