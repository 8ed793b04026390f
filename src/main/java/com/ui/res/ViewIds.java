/*
 * Keeps fixed integer view resource ids under readable names for lookup in layouts.
 */
package com.ui.res;

/**
 * 资源ID
 */
public final class ViewIds {
	public static final int ed_path = 0x7f0b000f;
	public static final int pb = 0x7f0b0010;
	public static final int tv_info = 0x7f0b0011;
	public static final int tv_info_size = 0x7f0b0020;
}
