/*
 * Data-binding mapper of this module: it has no binding layouts of its own.
 */
package com.solronex.widget;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
