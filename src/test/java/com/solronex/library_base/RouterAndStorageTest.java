package com.solronex.library_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solronex.library_base.base_util.SPUtil;
import com.solronex.library_base.provider.RouterServiceManager;
import com.solronex.library_push.api.PushServiceImpl;
import com.solronex.module_web.provider.MainWebViewServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterAndStorageTest {
    @Test
    public void appStartHandsOutTheProjectServicesAndKeepsTheToken() {
        assertTrue(RouterServiceManager.provide("/LibraryPush/PUSH") instanceof PushServiceImpl);
        assertTrue(RouterServiceManager.provide("/LibraryWeb/MAIN_WEB") instanceof MainWebViewServiceImpl);
        SPUtil.saveAccessToken("abc");
        assertEquals("abc", SPUtil.getAccessToken());
    }
}
