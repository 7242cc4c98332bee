package com.solronex.library_umeng.activity

import android.app.Activity

/**
 * 无实际功能。
 */
class MfrMessageActivity : Activity()
