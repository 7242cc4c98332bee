/*
 * Base of the repositories that a BaseViewModel creates for its type argument.
 */
package com.solronex.library_base.base_ac;

public class BaseModel {
    public void onCleared() {
    }
}
