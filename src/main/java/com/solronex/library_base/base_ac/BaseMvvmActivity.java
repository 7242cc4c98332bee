/*
 * Screen built from a data-binding layout and a view model. onCreate inflates the layout that
 * initContentView names, creates the view model given as the second type argument, binds it as the
 * variable initVariableId names (0 binds none) and then calls initViews.
 */
package com.solronex.library_base.base_ac;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.solronex.library_base.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;

public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity {
    protected V binding;
    protected VM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is tied to the activity's content; initContentView receives the saved state,
        // so a subclass can choose the layout from it.
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        // The view model comes from a ViewModelProvider, so after a configuration change the
        // recreated activity gets its earlier instance back instead of a new one.
        viewModel = createViewModelFor(this);
        if (initVariableId() != 0) {
            binding.setVariable(initVariableId(), viewModel);
        }
        // With this activity as lifecycle owner, LiveData values used in the layout refresh the
        // views while the activity is started.
        binding.setLifecycleOwner(this);
        initViews();
    }

    /**
     * The view model class is the second type argument of the nearest parameterized superclass:
     * for a class declared as extends BaseMvvmActivity<B, M>, the loop stops at once and M is
     * taken, while a subclass of that class climbs one level first. A fragment owner is served by
     * its host activity's provider, so the fragment and the activity share one instance of M.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createViewModelFor(Object owner) {
        Class<?> cls = owner.getClass();
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        Class<? extends BaseViewModel> vmClass = (Class<? extends BaseViewModel>)
                ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[1];
        if (owner instanceof androidx.fragment.app.Fragment) {
            return (T) new ViewModelProvider(((androidx.fragment.app.Fragment) owner).requireActivity()).get(vmClass);
        }
        return (T) new ViewModelProvider((androidx.activity.ComponentActivity) owner).get(vmClass);
    }

    public void initViews() {
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            // Once the activity is gone, unbind detaches the binding's listeners from the data it
            // observed.
            binding.unbind();
        }
    }
}
