package com.elvitor.cn.xqe02af.utils;

/**
 * 点睛管理类: only the type of a field on the splash, which never uses it.
 */
public class SplashClickEyeManager {
}
