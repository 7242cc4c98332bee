/*
 * Shows a single page in an AgentWeb view, with a back button that walks the page history before
 * leaving the screen. The URL comes from the "with_url" extra. Otherwise it comes from the "path"
 * query of a launching deep link, but only when that path shares its origin with
 * BaseApplication.BaseWebUrl.
 */
package com.solronex.module_web.activity

import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_ac.BaseMvvmActivity
import com.solronex.library_base.event.EventHandlers
import com.solronex.module_web.BR
import com.solronex.module_web.R
import com.solronex.module_web.databinding.AcCustomWebBinding
import com.solronex.module_web.mvvm.WebViewModel

class CustomWebActivity : BaseMvvmActivity<AcCustomWebBinding, WebViewModel>() {

    private var webAgent: AgentWeb? = null
    private var url: String? = null


    override fun initViews() {
        super.initViews()
        url = intent.getStringExtra("with_url")
        // Only consulted when no explicit URL was passed; if the check below fails, url stays null
        // or empty.
        if (url.isNullOrEmpty()) {
            //scheme启动（深度链接）：只打开本应用网页源（协议、主机、端口相同）下的页面
            val path = intent.data?.getQueryParameter("path")
            val web = Uri.parse(BaseApplication.BaseWebUrl)
            if (Uri.parse(path ?: "").let { it.scheme == web.scheme && it.host == web.host && it.port == web.port })
                url = path
        }

        binding.ivBack.setOnClickListener {
            // back() returns false when the web view has no page to return to; only then does the
            // activity itself go back.
            if (webAgent?.back() == false) {
                onBackPressed()
            }
        }

        // The -1 sizes are MATCH_PARENT, so the web view fills binding.parent. Links to other apps
        // prompt the user, and unknown URL schemes are intercepted rather than opened.
        webAgent = AgentWeb.with(this).setAgentWebParent(
            binding.parent,
            LinearLayout.LayoutParams(-1, -1)
        )
            .useDefaultIndicator()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .additionalHttpHeader(url, "Strict-Transport-Security", "max-age=0")
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)

    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.ac_custom_web
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    inner class WebEvent : EventHandlers() {

        /**返回*/
        fun onBack() {
            onBackPressed()
        }
    }
}
