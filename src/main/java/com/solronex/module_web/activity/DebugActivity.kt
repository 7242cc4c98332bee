/*
 * Debug screen that shows a log list, switches the app's base web URL, and offers a test share.
 * Switching normalizes the typed address, persists it with the API URL, and reloads the main web
 * view provider. It then closes the current WebActivity and reopens the web route. On start, the
 * log list is rebuilt newest-first with a header row describing the environment. Two filter
 * buttons replace the list with web-only or app-only entries from WebLogFunction.
 */
package com.solronex.module_web.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_ac.BaseMvvmActivity
import com.solronex.library_base.base_manage.ActivityUtil
import com.solronex.library_base.base_util.SPUtil
import com.solronex.library_base.event.EventHandlers
import com.solronex.module_web.BR
import com.solronex.module_web.R
import com.solronex.module_web.databinding.AcDebugBinding
import com.solronex.module_web.function.WebLogFunction
import com.solronex.module_web.mvvm.WebViewModel
import com.solronex.module_web.provider.MainWebViewProvider
import com.solronex.widget.popwindow.EditUrlPopWindow
import com.raldadex.library_share.function.ShareFunction
import com.raldadex.library_share.model.ShareContent
import com.raldadex.library_share.model.ShareInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Suppress("DEPRECATION")
class DebugActivity : BaseMvvmActivity<AcDebugBinding, WebViewModel>() {
    /**
     * Read once when the activity is constructed; the safe calls leave it null if package info is
     * unavailable, and it then prints as "null" in the header.
     */
    private val appVersion = BaseApplication.getInstance().packageManager?.getPackageInfo(BaseApplication.getInstance().packageName, 0)?.versionName

    private var logAdapter = LogAdapter()

    private var logList = ArrayList<String>()

    override fun initViews() {
        super.initViews()
        binding.btnHide.setOnClickListener {
            onBackPressed()
        }
        binding.btnChange.setOnClickListener {
            // The pop-up callback receives the raw text the user entered.
            EditUrlPopWindow(this)
                .setPopCallBack {
                    // Closes the running web screen first, so the one opened below starts with the
                    // new URL.
                    ActivityUtil.finishActivity(WebActivity::class.java)
                    if (it.contains("https://")||it.contains("http://")){
                        BaseApplication.BaseWebUrl=it
                    }else{
                        if (it.contains(":")){
                            BaseApplication.BaseWebUrl="http://$it"
                        }else{
                            BaseApplication.BaseWebUrl = "https://$it"
                        }
                    }
                    // Both values are persisted, although only the web URL changed here; the API
                    // URL is written back unchanged.
                    SPUtil.put(this, "MAIN_WEB_URL", BaseApplication.BaseWebUrl)
                    SPUtil.put(this, "BASE_API_URL", BaseApplication.BASE_API_URL)
                    MainWebViewProvider.reload()
                    // Passes the raw input, not the normalized BaseWebUrl, as "with_url", together
                    // with the switchUrl flag.
                    ARouter.getInstance().build(
                        "/module_web/Web"
                    ).withString("with_url", it).withBoolean("switchUrl", true).navigation()
                    finish()
                }.showPopupWindow()
        }
        binding.btnFilterWeb.setOnClickListener {
            // Replaces the adapter's data outright; the header row is not re-added by the filters.
            logAdapter.setData(WebLogFunction.filterWeb())
        }
        binding.btnFilterApp.setOnClickListener {
            logAdapter.setData(WebLogFunction.filterApp())
        }

        // Sends a fixed plain-text message to the "wxSession" scene to test the share path.
        binding.btnShare.setOnClickListener {
            val shareInfo = ShareInfo()
            shareInfo.setScene("wxSession")
            shareInfo.setMediaType("text")
            val content=ShareContent()
            content.text="测试分享"
            shareInfo.setContent(content)
            ShareFunction().directlyShare(shareInfo)
        }

        binding.rvLog.layoutManager = LinearLayoutManager(this)
        binding.rvLog.adapter = logAdapter

        // subscribeOn(main) runs this callable on the main thread, so touching the adapter here is
        // allowed. observeOn(io) moves the subscriber to an io thread, which is why it hops back
        // via runOnUiThread.
        Observable.fromCallable {
            logList.clear()
            logList = WebLogFunction.logList
            // Reversed so the latest entries come first; the header is then inserted at index 0
            // above them.
            logList.reverse()
            // The header lists the current web URL, debug versus release environment, API URL and
            // version name, separated by newlines.
            val str = "当前url：" + BaseApplication.BaseWebUrl + "\n当前环境：" + (if (BaseApplication.isDebug) "测试环境" else "正式环境") + "\n接口地址：" + BaseApplication.BASE_API_URL + "\n版本号:" + appVersion
            logList.add(0, str)
            logAdapter.setData(logList)
        }.observeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Refreshes through whichever activity is current; if none exists, the refresh is
                // skipped.
                val activity = ActivityUtil.currentActivity()
                if (activity != null) {
                    activity.runOnUiThread {
                        logAdapter.notifyDataSetChanged()
                    }
                }

            }

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.ac_debug
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    inner class WebEvent : EventHandlers() {

        /**
         * 返回按钮点击
         */
        fun onBack() {
            finish()
        }
    }

    inner class LogAdapter : RecyclerView.Adapter<TextViewHolder>() {
        /**
         * Starts empty so getItemCount is 0 before the first setData.
         */
        private var data: List<String> = ArrayList()

        fun setData(data: List<String>) {
            // Keeps the caller's list by reference, so later changes to that list appear on the
            // next notify.
            this.data = data
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false)
            return TextViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
            holder.bind(data[position])
        }
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused on every bind.
         */
        private val tv: TextView = itemView.findViewById(R.id.tv_text)

        fun bind(text: String) {
            tv.text = text
        }
    }
}
