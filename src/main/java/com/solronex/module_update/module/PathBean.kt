/*
 * Fastjson model of the path settings inside the manifest settings; no field is read yet.
 */
package com.solronex.module_update.module

class PathBean
