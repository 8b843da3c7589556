/*
 * Current-time text in the default time zone; a fresh SimpleDateFormat per call avoids sharing one
 * across threads.
 */
package com.dorletec.cloud.miniapp.open.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public final class DateUtils {

    /**
     * 当前时间, 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
