/*
 * Small working replacement for xUtils 2's ViewUtils (com.lidroid.xutils), which no registry serves:
 * fills the fields marked @ViewInject with the views of those ids and binds each method marked
 * @OnClick as the click listener of its views.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(final Object handler, View root) {
		for (Class<?> type = handler.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null) {
					set(field, handler, root.findViewById(inject.value()));
				}
			}
			// Only @OnClick is bound here; xUtils also reads other event annotations, such as
			// @OnLongClick.
			for (final Method method : type.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				for (int id : onClick.value()) {
					View view = root.findViewById(id);
					if (view != null) {
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								invoke(method, handler, v);
							}
						});
					}
				}
			}
		}
	}

	private static void set(Field field, Object handler, View view) {
		try {
			field.setAccessible(true);
			field.set(handler, view);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void invoke(Method method, Object handler, View view) {
		try {
			method.invoke(handler, view);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		}
	}
}
