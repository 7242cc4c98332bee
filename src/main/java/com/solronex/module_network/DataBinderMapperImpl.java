/*
 * Data-binding mapper of this module: it has no binding layouts of its own.
 */
package com.solronex.module_network;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
