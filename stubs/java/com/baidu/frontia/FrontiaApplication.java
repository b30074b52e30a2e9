package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for Baidu Frontia's application base (a cloud service not rebuilt here): a plain
 * Application.
 */
public class FrontiaApplication extends Application {
}
