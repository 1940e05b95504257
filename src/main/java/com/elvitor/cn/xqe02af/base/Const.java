package com.elvitor.cn.xqe02af.base;

/**
 * The flag is static and not persisted, so it lasts only as long as the process and is false again
 * after a restart.
 */
public class Const {
    /** Set once the user has agreed to the privacy terms on the splash. */
    public static boolean first;
}
