/*
 * Keeps an in-memory list of log strings for the web module, seeded with one header entry that
 * gives the current URL, the environment and the API address. The two filter methods build new
 * lists from it and always put that header first.
 */
package com.solronex.module_web.function

import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.TimeUtil

object WebLogFunction {
    val logList: ArrayList<String> = ArrayList()

    /**
     * Index 0 holds the header; filterWeb and filterApp read it directly, so it must exist when
     * they run.
     */
    init {
        logList.add("当前url：${BaseApplication.BaseWebUrl}\n当前环境：${if (BaseApplication.isDebug) "测试环境" else "正式环境"}\n接口地址：${BaseApplication.BASE_API_URL}")

    }

    // Log recording is disabled: this call leaves the list unchanged.
    fun updateForIndex(index: Int,log: String){
    }
    fun filterWeb(): ArrayList<String> {
        val webList = logList.filter {
            it.contains("web-call-android")
        }
        val list = arrayListOf<String>()
        list.addAll(webList)
        // Inserted after the matches so that it ends up first; clearLogs keeps it.
        list.add(0, logList[0])
        return list
    }

    fun filterApp(): ArrayList<String> {
        val appList = logList.filter {
            it.contains("android-call-web")
        }
        val list = arrayListOf<String>()
        list.addAll(appList)
        list.add(0, logList[0])
        return list
    }
    // Log recording is disabled: this call leaves the list unchanged.
    fun addLog(log: String) {
    }
    // Log recording is disabled: this call leaves the list unchanged.
    fun addForIndex(index: Int, log: String){
    }


    private fun addLogAction(log: String) {
        logList.add("${TimeUtil.getCurrentTime()} $log")
    }
    /**
     * An index at or past the end appends instead: with size 3 and index 5 the entry lands at
     * position 3. A smaller index overwrites the entry there.
     */
    private fun addForIndexAction(index: Int, log: String) {
        if (index >= logList.size){
            logList.add(log)
        }else{
            logList[index] = log
        }
    }
    private fun updateForIndexAction(index: Int, log: String) {
        logList[index] = log
    }


    fun clearLogs(){
        // The header at index 0 stays for filterWeb and filterApp
        logList.subList(1, logList.size).clear()
    }

}
