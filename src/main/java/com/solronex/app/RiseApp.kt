/*
 * Application entry point that, after the base class set-up, runs early module initialisation,
 * registers itself on the default EventBus, installs an AutoSize adapt listener and opens the
 * database named "read_adventure_dist_db". Registration in onCreate is what lets onMessageEvent
 * receive Int events for the life of the process.
 */
package com.solronex.app

import android.app.Activity
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_base.config.ModuleLifecycleConfig
import com.solronex.library_db.manager.DbUtil
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RiseApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Runs right after super.onCreate, before the bus, screen adaptation and database are set
        // up.
        ModuleLifecycleConfig.getInstance().initModuleAhead(this)
        //注册eventBus
        EventBus.getDefault().register(this)
        //配置适配方案
        configAutoSize()
        configPath()
        //初始化数据库
        DbUtil.getInstance().init(this, "read_adventure_dist_db")
    }

    //接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Int) {
        // ThreadMode.MAIN delivers each Int event on the main thread, so logging here runs on the
        // UI thread.
        LogUtil.show("收到消息$event")
    }

    //屏幕适配
    private fun configAutoSize() {
        val autoSizeConfig = AutoSizeConfig.getInstance()
        // Both callbacks are empty, so the listener adds no work before or after AutoSize adapts a
        // target.
        autoSizeConfig.setOnAdaptListener(object : onAdaptListener {
            override fun onAdaptBefore(target: Any?, activity: Activity?) {}
            override fun onAdaptAfter(target: Any?, activity: Activity?) {}
        })
    }

    //配置路径
    private fun configPath() {

    }
}
