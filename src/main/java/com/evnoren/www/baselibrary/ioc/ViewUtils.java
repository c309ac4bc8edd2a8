/*
 * Wires annotated members of an object to views found under a root view. @ViewById fields receive
 * the matching view, and @OnClick methods become click listeners on each listed id. The activity
 * overload uses the window's decor view as the root, so it must run after the layout is set.
 */
package com.evnoren.www.baselibrary.ioc;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注入：@ViewById 属性取 findViewById，@OnClick 方法变成点击事件（传入被点的View）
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
        // getDeclaredFields covers only the object's own class, not its superclasses. An id with
        // no matching view leaves the field untouched.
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
                // One method can serve several ids. Each found view gets its own listener, which
                // calls the method with the clicked view.
                for (int id : onClick.value()) {
                    View target = view.findViewById(id);
                    if (target != null) {
                        target.setOnClickListener(new DeclaredOnClickListener(method, object));
                    }
                }
            }
        }
    }

    private static class DeclaredOnClickListener implements View.OnClickListener {
        private final Method mMethod;
        private final Object mObject;

        DeclaredOnClickListener(Method method, Object object) {
            mMethod = method;
            mObject = object;
        }

        @Override
        public void onClick(View v) {
            try {
                mMethod.setAccessible(true);
                // Invoked with a single View argument, so the method must take exactly one
                // parameter that accepts a View. Otherwise invoke throws IllegalArgumentException
                // when the click happens.
                mMethod.invoke(mObject, v);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Unwraps the method's own exception, so the crash shows the original cause rather
                // than the reflection wrapper.
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
