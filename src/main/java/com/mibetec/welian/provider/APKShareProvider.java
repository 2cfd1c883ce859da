package com.mibetec.welian.provider;

import android.support.v4.content.FileProvider;

/**
 * 安装包分享
 */
public class APKShareProvider extends FileProvider{
}
