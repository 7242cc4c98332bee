/*
 * One asset of a package manifest: the same JSON shape as the update module's manifest assets
 * (src, md5, size "1.5M", policy), so it is that bean under the name ManifestData uses.
 */
package com.solronex.module_web.bean

typealias AssetsData = com.solronex.module_update.module.AssetsBean
