/*
 * The three links in the login screen's agreement sentence. Like the privacy popup's links, each
 * opens its policy page on the CustomWeb screen and is drawn in sky blue.
 */
package com.solronex.module_login.plugin

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

abstract class AgreementLinkSpan(private val url: String) : ClickableSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.color = 0xFF00BFFF.toInt()
    }

    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString("with_url", url)
        ARouter.getInstance().build("/module_web/CustomWeb").with(bundle).navigation()
    }
}

class AgreementSpan1 : AgreementLinkSpan("https://www.company.example/policy/userProtocal.html")

class AgreementSpan2 : AgreementLinkSpan("https://www.company.example/policy/privacy.html")

class AgreementSpan3 : AgreementLinkSpan("https://www.company.example/policy/children.html")
