/*
 * Stand-in for the push SDK's application class, which no package registry serves. The SDK is not
 * rebuilt: this is a plain Application so that the app's own Application subclass runs.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
