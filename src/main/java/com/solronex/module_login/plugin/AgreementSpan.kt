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
import com.solronex.library_base.constant.AppBaseConstant
import com.solronex.library_base.constant.RouterActivityPath

abstract class AgreementLinkSpan(private val url: String) : ClickableSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.color = 0xFF00BFFF.toInt()
    }

    override fun onClick(view: View) {
        val bundle = Bundle()
        bundle.putString(AppBaseConstant.AROUT_WITH_URL, url)
        ARouter.getInstance().build(RouterActivityPath.Web.PAGER_CUSTOM_WEB).with(bundle).navigation()
    }
}

class UserAgreementSpan : AgreementLinkSpan(AppBaseConstant.PROTOCAL_HTML)

class PrivacyPolicySpan : AgreementLinkSpan(AppBaseConstant.PRIVACY_HTML)

class ChildrenRulesSpan : AgreementLinkSpan(AppBaseConstant.CHILDREN_HTML)
