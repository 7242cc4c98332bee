/*
 * Severity of an APM report.
 */
package com.solronex.library_apm.bean

enum class ApmType {
    INFO, WARN, ERROR, CRASH
}
