/*
 * View model of a screen with a top bar; the repository comes from BaseViewModel.
 */
package com.solronex.library_base.base_ac;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solronex.library_base.viewmodel.BaseViewModel;

public class BaseTopBarViewModel<M extends BaseModel> extends BaseViewModel<M> {
    public BaseTopBarViewModel(@NonNull Application application) {
        super(application);
    }
}
