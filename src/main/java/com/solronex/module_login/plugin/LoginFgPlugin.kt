/*
 * Runs a phone-number and verification-code login screen that can be bound to either a phone
 * layout (FgAccountLoginBinding) or a pad layout (FgAccountLoginForPadBinding). Each view getter
 * checks which of the two was passed in and returns null, or an empty string for the text fields,
 * for any other binding. init must run first: it stores the activity, binding and view model,
 * installs AccountLoginEvent as the layout's handlers, builds the agreement text and observes the
 * view model's login LiveData. Taps go through login, guestLogin or sendVerifyCode into the view
 * model, and results come back through observer.
 */
package com.solronex.module_login.plugin

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.solronex.library_apm.event.LoginPoint
import com.solronex.library_base.BaseApplication
import com.solronex.library_base.base_util.LogUtil
import com.solronex.library_base.base_util.RouterUtil
import com.solronex.library_base.base_util.SPUtil
import com.solronex.library_base.base_util.SizeUtils
import com.solronex.library_base.base_util.ToastUtils
import com.solronex.library_base.event.EventHandlers
import com.solronex.module_login.R
import com.solronex.module_login.databinding.FgAccountLoginBinding
import com.solronex.module_login.databinding.FgAccountLoginForPadBinding
import com.solronex.module_login.login.LoginAction
import com.solronex.module_login.login.LoginViewModel
import com.solronex.widget.popwindow.AgreementPopWindow
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern
import razerdp.basepopup.BasePopupWindow

@SuppressLint("ClickableViewAccessibility")
class LoginFgPlugin {
    private val rootDir: String = BaseApplication.getInstance().filesDir.absolutePath
    private var activity: Activity? = null
    private var viewModel: LoginViewModel? = null
    private var binding: ViewDataBinding? = null
    /**
     * Seconds left in the resend countdown. The Timer thread decrements it, the UI thread reads
     * it, and it is reset to 60 when it reaches zero.
     */
    private var time = 60
    /**
     * The running resend countdown, cancelled when a new one starts or the screen is destroyed.
     */
    private var codeTimer: Timer? = null
    /**
     * Whether the agreement box is ticked. Both login paths stop at the agreement popup while it
     * is false.
     */
    private var isAgree = false
    private var clickTime: Long = 0
    private var clickIndex = 0
    /**
     * Read from the launch intent. When true, the view model is told to hide the guest login
     * entry.
     */
    private var disableGuest = false

    /**
     * Hides the loading spinner before branching, for every action, including unknown or null
     * ones. A null action matches no branch.
     */
    private val observer = Observer<LoginAction> { action ->
        getLoading()?.visibility = View.GONE
        when (action?.action) {
            "LOGIN_SUCCESS" -> {
                // The token is saved and handed to the web module only when it is non-empty. The
                // base web page is still launched and the activity finished either way.
                if (!action.data.isNullOrEmpty()) {
                    SPUtil.saveAccessToken(action.data)
                    ARouter.getInstance().build("/module_web/Web")
                        .withString("action", "login")
                        .withString("token", action.data).navigation()
                }
                RouterUtil.launchWeb(BaseApplication.BaseWebUrl)
                activity?.finish()
            }
            "LOGOUT_SUCCESS" -> {
                SPUtil.logout()
            }
            "LOGIN_FAILED" -> {
                LogUtil.show("login failed: " + JSON.toJSON(action))
                // A failure with an empty message is only logged: no toast is shown and no fail
                // event is recorded.
                if (!action.data.isNullOrEmpty()) {
                    LoginPoint.failEvent(action.data)
                    ToastUtils.show(action.data ?: "网络不稳定，请稍后再试")
                }
            }
            "SEND_VERIFICATION_CODE_SUCCESS" -> {
                // Both the success and the failure branches start the countdown, so the send
                // button stays locked for 60 seconds whatever the result.
                verifyCodeTimer()
            }
            "SEND_VERIFICATION_CODE_FAILED" -> {
                verifyCodeTimer()
            }
        }

    }

    fun init(activity: Activity?, binding: ViewDataBinding, viewModel: LoginViewModel) {
        this.binding = binding
        this.viewModel = viewModel
        this.activity = activity
        // Both extras fall back to false when the activity or its intent is null.
        disableGuest = activity?.intent?.getBooleanExtra("disableGuest", false) ?: false
        var logout = activity?.intent?.getBooleanExtra("logout",false) ?: false
        // Runs before the observer is registered below.
        if (logout) viewModel.logout()

        viewModel.setDisableGuest(if (disableGuest) View.GONE else View.VISIBLE)
        viewModel.setDisableBack(View.GONE)
        // Only these two binding types get handlers. With any other binding, no button does
        // anything and every getter returns null.
        if (binding is FgAccountLoginBinding) {
            binding.eventHandlers = AccountLoginEvent()
        } else if (binding is FgAccountLoginForPadBinding) {
            binding.eventHandlers = AccountLoginEvent()
        }


        // observeForever is not tied to a lifecycle, so destroy must be called to drop this
        // observer. Until then it keeps the plugin and its activity referenced.
        viewModel.getLoginLiveData().observeForever(observer)

        buildAgreement()
        modifyUI()
        // Detects the soft keyboard from the height the window loses: rootView height minus
        // content height. For example, 2000 minus 1200 gives 800, which counts as open when above
        // the SizeUtils.dp2px(200F) threshold (200 dp in pixels). The shadow and agreement row are
        // hidden so they don't sit above the keyboard.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val h: Int =
                binding.root.rootView.height - binding.root.height
            if (h > SizeUtils.dp2px(200F)) {
                //键盘弹出
                binding.root.findViewById<View>(R.id.shadow).visibility = View.GONE
                getAgreementLayout()?.visibility = View.GONE
            } else {
                //键盘收回
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.root.findViewById<View>(R.id.shadow).visibility = View.VISIBLE
                    getAgreementLayout()?.visibility = View.VISIBLE
                }, 200)
            }
        }
        LoginPoint.showEvent()
    }

    private fun onDebugTouch(activity: Activity?, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            //两次点击间隔超过500毫秒则重新计数
            if ((System.currentTimeMillis() - clickTime) > 500) {
                clickIndex = 0
            }

            clickIndex++
            clickTime = System.currentTimeMillis()

            if (clickIndex == 10) {
                ARouter.getInstance().build("/library_debug/Debug").navigation();
                activity?.finish()
                clickIndex = 0
            }
        }
        return false
    }

    /**
     * The counterpart of init. It detaches the LiveData observer and stops the code countdown.
     */
    fun destroy() {
        viewModel?.getLoginLiveData()?.removeObserver(observer)
        codeTimer?.cancel()
    }

    /**
     * Gives the verify-code button and the login background the press-shrink effect.
     */
    private fun modifyUI() {
        addClickScale(getVerifyCodeButton())
        addClickScale(getBtnBgLogin())

    }

    /**
     * Checks in a fixed order: empty phone, phone format, empty code, and only then agreement. The
     * popup shown when agreement is missing submits this same login itself on OK.
     */
    private fun login() {
        val phone = getPhone()
        val code = getCode()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity?.getString(R.string.login_phone_empty))
        } else if (!regexPhone(phone)) {
            ToastUtils.show(activity?.getString(R.string.login_phone_invalid))
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(activity?.getString(R.string.login_verify_invalid))
        } else {
            if (!isAgree) {
                showAgreementPopWindow(false)
                return
            }
            LoginPoint.clickEvent("login")
            getLoading()?.visibility = View.VISIBLE
            // The spinner stays visible until observer receives the next action.
            viewModel?.login(phone, code)
        }
    }

    /**
     * 游客登录
     */
    private fun guestLogin() {
        // Guest login skips phone and code checks and needs only the agreement.
        if (!isAgree) {
            showAgreementPopWindow(true)
            return
        }
        getLoading()?.visibility = View.VISIBLE
        viewModel?.loginForGuest()
    }

    /**
     * 发送验证码
     */
    private fun sendVerifyCode() {
        val phone = getPhone()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity?.getString(R.string.login_phone_empty))
        } else if (!regexPhone(phone)) {
            ToastUtils.show(activity?.getString(R.string.login_phone_invalid))
        } else {
            LoginPoint.clickEvent("verify")
            // The spinner is cleared by observer, which also starts the countdown for either send
            // result.
            getLoading()?.visibility = View.VISIBLE
            viewModel?.sendVerificationCode(phone, 2)
        }
    }

    /**
     * 开关同意按钮
     */
    private fun switchAgreeButton() {
        switchAgree()
    }

    /**
     * 验证码计时
     */
    private fun verifyCodeTimer() {
        // Disables the button and shows 60 right away. The first tick comes after 1000 ms, and
        // ticks then repeat every 1000 ms.
        getVerifyCodeButton()?.isEnabled = false
        getVerifyCodeButton()?.text = "剩下" + time + "s"
        getVerifyCodeButton()?.isEnabled = false

        // A countdown already running is replaced, so only one timer counts time down
        codeTimer?.cancel()
        val timer = Timer()
        codeTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // After the 60th tick time is 0: the timer cancels itself and time goes back to
                // 60. The reset runnable is posted after the text update, so the button ends on
                // the default label, re-enabled with the blue background.
                time--
                activity?.runOnUiThread {
                    getVerifyCodeButton()?.text = "剩下" + time + "s"
                }
                if (time <= 0) {
                    timer.cancel()
                    time = 60
                    activity?.runOnUiThread {
                        getVerifyCodeButton()?.isEnabled = true
                        getVerifyCodeButton()?.text = "获取验证码"
                        getVerifyCodeButton()?.background =
                            activity?.getDrawable(R.drawable.bg_btn_blue)
                    }
                }
            }
        }, 1000, 1000)
    }

    /**
     * Flips the flag and swaps the icon to match, then records the new state.
     */
    private fun switchAgree() {
        if (isAgree) {
            isAgree = false
            getAgreeView()?.setImageResource(R.mipmap.icon_login_unagree)
        } else {
            isAgree = true
            getAgreeView()?.setImageResource(R.mipmap.icon_login_agree)
        }
        LoginPoint.switchEvent("agreement", isAgree)
    }

    /**
     * An empty result here makes login and sendVerifyCode show the empty-phone toast.
     */
    private fun getPhone(): String {
        if (binding is FgAccountLoginBinding) {
            return (binding as FgAccountLoginBinding).etAccount.text.toString()
        } else if (binding is FgAccountLoginForPadBinding) {
            return (binding as FgAccountLoginForPadBinding).etAccount.text.toString()
        }
        return ""
    }

    private fun getCode(): String {
        if (binding is FgAccountLoginBinding) {
            return (binding as FgAccountLoginBinding).etKey.text.toString()
        } else if (binding is FgAccountLoginForPadBinding) {
            return (binding as FgAccountLoginForPadBinding).etKey.text.toString()
        }
        return ""
    }

    private fun getGuestButton(): TextView? {
        if (binding is FgAccountLoginBinding) {
            return (binding as FgAccountLoginBinding).btnLoginForGuest
        } else if (binding is FgAccountLoginForPadBinding) {
            return (binding as FgAccountLoginForPadBinding).btnLoginForGuest
        }
        return null
    }
    private fun getAgreementLayout(): View? {
        if (binding is FgAccountLoginBinding) {
            return (binding as FgAccountLoginBinding).llAgreement
        } else if (binding is FgAccountLoginForPadBinding) {
            return (binding as FgAccountLoginForPadBinding).llAgreement
        }
        return null
    }

    private fun getVerifyCodeButton(): TextView? {
        if (binding is FgAccountLoginBinding) {
            return (binding as FgAccountLoginBinding).tvVerifyCode
        } else if (binding is FgAccountLoginForPadBinding) {
            return (binding as FgAccountLoginForPadBinding).tvVerifyCode
        }
        return null
    }

    private fun getBtnBgLogin(): ImageView? {
        if (binding is FgAccountLoginBinding) {
            return (binding as FgAccountLoginBinding).btnLoginBg
        } else if (binding is FgAccountLoginForPadBinding) {
            return (binding as FgAccountLoginForPadBinding).btnLoginBg
        }
        return null
    }

    private fun getTitleView(): ImageView? {
        if (binding is FgAccountLoginBinding) {
            return (binding as FgAccountLoginBinding).ivTop
        } else if (binding is FgAccountLoginForPadBinding) {
            return (binding as FgAccountLoginForPadBinding).ivTop
        }
        return null
    }

    private fun getAgreeView(): ImageView? {
        if (binding is FgAccountLoginBinding) {
            return (binding as FgAccountLoginBinding).ivAgree
        } else if (binding is FgAccountLoginForPadBinding) {
            return (binding as FgAccountLoginForPadBinding).ivAgree
        }
        return null
    }

    private fun getLoading(): ProgressBar? {
        if (binding is FgAccountLoginBinding) {
            return (binding as FgAccountLoginBinding).loading
        } else if (binding is FgAccountLoginForPadBinding) {
            return (binding as FgAccountLoginForPadBinding).loading
        }
        return null
    }

    /**
     * Requires the whole string to be exactly 11 digits starting with 1. Ten digits, a leading 2
     * or a surrounding space all fail, because matches() checks the entire input.
     */
    private fun regexPhone(phone: String): Boolean {
        val regex = "^1\\d{10}\$"
        val pattern: Pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(phone)
        return matcher.matches()
    }

    /**
     * Builds the agreement sentence with a span on each bracketed title.
     */
    private fun buildAgreement() {
        var tvAgreement: TextView? = null
        if (binding is FgAccountLoginBinding) {
            tvAgreement = (binding as FgAccountLoginBinding).tvAgreement
        } else if (binding is FgAccountLoginForPadBinding) {
            tvAgreement = (binding as FgAccountLoginForPadBinding).tvAgreement
        }

        val str = "请您认真阅读并同意《用户协议》、《隐私政策》\n及《儿童个人信息保护规则及监护人须知》"
        val spanString = SpannableString(str)
        val flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        // Each span runs from the title's indexOf position for the title's full length including
        // the 《》 marks. That is 6 characters for the two short titles and 18 for the third.
        // Editing the sentence means updating these lengths too.
        spanString.setSpan(
            UserAgreementSpan(),
            str.indexOf("《用户协议》"),
            str.indexOf("《用户协议》") + 6,
            flag
        )
        spanString.setSpan(
            PrivacyPolicySpan(),
            str.indexOf("《隐私政策》"),
            str.indexOf("《隐私政策》") + 6,
            flag
        )
        spanString.setSpan(
            ChildrenRulesSpan(),
            str.indexOf("《儿童个人信息保护规则及监护人须知》"),
            str.indexOf("《儿童个人信息保护规则及监护人须知》") + 18,
            flag
        )
        tvAgreement?.text = spanString
        // LinkMovementMethod lets any clickable spans in the text receive taps.
        tvAgreement?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shrinks the view to 90% on press and restores it on release or cancel. Cancel covers a
     * finger sliding off the view.
     */
    private fun addClickScale(view: View?) {
        view?.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150).start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
                }
            }
            // Returning false leaves the touch unconsumed, so the view's normal click handling
            // still runs.
            false
        }
    }

    /**
     * On "OK", submits the guest or phone login using the fields' current text, then calls
     * switchAgree. That call turns the flag on, since the popup opens only while it is false. Any
     * other result does nothing.
     */
    private fun showAgreementPopWindow(isGuest: Boolean) {
        try {
            val dialog = AgreementPopWindow(activity) {
                if (it == "OK") {
                    LoginPoint.clickEvent("login")
                    getLoading()?.visibility = View.VISIBLE
                    if (isGuest) {
                        viewModel?.loginForGuest()
                    } else {
                        viewModel?.login(getPhone(), getCode())
                    }

                    switchAgree()
                }
            }
            dialog.showPopupWindow()
            dialog.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    // Sets the window alpha back to 1 when the popup is dismissed.
                    val lp: WindowManager.LayoutParams? = activity?.getWindow()?.getAttributes()
                    lp?.alpha = 1f
                    activity?.getWindow()?.setAttributes(lp)
                }
            })
        } catch (e: Exception) {
            // Any exception from creating or showing the popup is printed and swallowed, leaving
            // the screen as it was.
            e.printStackTrace()
        }
    }

    /**
     * An inner class, so the layout's data-binding handlers can reach the plugin's private methods
     * and state.
     */
    inner class AccountLoginEvent : EventHandlers() {
        /**
         * Closes the hosting activity, if there is one.
         */
        fun back() {
            activity?.finish()
        }

        fun clickLogin() {
            login()
        }

        fun clickGuestLogin() {
            guestLogin()
        }

        fun clickSendVerifyCode() {
            sendVerifyCode()
        }

        fun clickSwitchAgreeButton() {
            switchAgreeButton()
        }
    }
}
