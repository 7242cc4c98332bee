/*
 * AndroidViewModel that creates its repository, the class given as its type argument, through that
 * class's no-argument constructor.
 */
package com.solronex.library_base.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.solronex.library_base.base_ac.BaseModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel {
    protected M model;

    @SuppressWarnings("unchecked")
    public BaseViewModel(@NonNull Application application) {
        super(application);
        // getClass gives the runtime subclass even inside this constructor, so the search starts
        // from the concrete view model.
        Class<?> cls = getClass();
        while (cls != null && !(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        // When no superclass up to Object is parameterized, cls ends as null and model stays null.
        if (cls != null) {
            // The repository is the first type argument of the nearest parameterized superclass;
            // for a class extending BaseTopBarViewModel<R>, that is R.
            Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
            // When that argument is still a type variable, as for a BaseTopBarViewModel created
            // directly, no repository is made and model stays null.
            if (type instanceof Class) {
                try {
                    model = (M) ((Class<?>) type).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    // A repository without an accessible no-argument constructor makes the view
                    // model's creation fail here.
                    throw new IllegalStateException("cannot create " + type, e);
                }
            }
        }
    }

    public M getModel() {
        return model;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (model != null) model.onCleared();
    }
}
