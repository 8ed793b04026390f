/*
 * Replacement for the update library's settings holder, which is not part of this build.
 */
package com.lib.core;

public class SdkConfig {

	public static String appId;
}
