package com.landeza.gifmaker.base

/**
 * One step of a long task as a screen observes it: status 0 started, 1 progress (value = percent),
 * 2 finished (value and data = the task's results), 3 failed.
 */
class ExportState(val status: Int, val value: Any?, val data: Any?)
