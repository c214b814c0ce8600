// Stand-in for xUtils' ViewUtils (not served by any registry): fills @ViewInject fields and wires @OnClick / @OnItemClick methods of an Activity.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(final Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject vi = field.getAnnotation(ViewInject.class);
                if (vi == null) continue;
                field.setAccessible(true);
                try {
                    field.set(activity, activity.findViewById(vi.value()));
                } catch (IllegalAccessException e) {
                    // A failed field set throws here, unlike xUtils, which logs the error and goes
                    // on with the next field.
                    throw new RuntimeException(e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
                if (onClick == null && onItemClick == null) continue;
                method.setAccessible(true);
                if (onClick != null) {
                    for (int id : onClick.value()) {
                        View view = activity.findViewById(id);
                        if (view == null) continue;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invoke(method, activity, v);
                            }
                        });
                    }
                }
                if (onItemClick != null) {
                    for (int id : onItemClick.value()) {
                        View view = activity.findViewById(id);
                        if (view == null) continue;
                        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                invoke(method, activity, parent, v, position, id);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
