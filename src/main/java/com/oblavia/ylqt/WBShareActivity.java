package com.oblavia.ylqt;

/**
 * 微博分享页，SDK 按 包名+".WBShareActivity" 启动
 */
public class WBShareActivity extends com.jalvero.gamesdk.WBShareActivity {
}
