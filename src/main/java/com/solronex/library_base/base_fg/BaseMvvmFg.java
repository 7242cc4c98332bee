/*
 * Fragment built from a data-binding layout. It shares its host activity's view model, given as
 * the second type argument, binds it as the variable initVariableId names and calls initViews once
 * the view exists.
 */
package com.solronex.library_base.base_fg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.solronex.library_base.base_ac.BaseMvvmActivity;
import com.solronex.library_base.viewmodel.BaseViewModel;

public abstract class BaseMvvmFg<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = BaseMvvmActivity.createViewModelFor(this);
        if (initVariableId() != 0) {
            binding.setVariable(initVariableId(), viewModel);
        }
        binding.setLifecycleOwner(getViewLifecycleOwner());
        initViews();
    }

    public void initViews() {
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract int initVariableId();
}
