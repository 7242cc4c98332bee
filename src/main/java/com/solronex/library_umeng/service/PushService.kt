package com.solronex.library_umeng.service

/**
 * 推送服务
 * */
class PushService
