package com.evnoren.www.baselibrary.ioc;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注入：@ViewById 属性取 findViewById，@OnClick 方法变成点击事件（传入被点的View），@CheckNet 无网时只提示
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity.getWindow().getDecorView(), activity);
    }

    public static void inject(View view, Object object) {
        injectField(view, object);
        injectEvent(view, object);
    }

    private static void injectField(View view, Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            ViewById viewById = field.getAnnotation(ViewById.class);
            if (viewById != null) {
                View target = view.findViewById(viewById.value());
                if (target != null) {
                    try {
                        field.setAccessible(true);
                        field.set(object, target);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    private static void injectEvent(View view, Object object) {
        for (Method method : object.getClass().getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick != null) {
                boolean checkNet = method.getAnnotation(CheckNet.class) != null;
                for (int id : onClick.value()) {
                    View target = view.findViewById(id);
                    if (target != null) {
                        target.setOnClickListener(new DeclaredOnClickListener(method, object, checkNet));
                    }
                }
            }
        }
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static class DeclaredOnClickListener implements View.OnClickListener {
        private final Method mMethod;
        private final Object mObject;
        private final boolean mCheckNet;

        DeclaredOnClickListener(Method method, Object object, boolean checkNet) {
            mMethod = method;
            mObject = object;
            mCheckNet = checkNet;
        }

        @Override
        public void onClick(View v) {
            if (mCheckNet && !isNetworkAvailable(v.getContext())) {
                Toast.makeText(v.getContext(), "亲，您的网络不太给力", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                mMethod.setAccessible(true);
                if (mMethod.getParameterTypes().length == 0) {
                    mMethod.invoke(mObject);
                } else {
                    mMethod.invoke(mObject, v);
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
