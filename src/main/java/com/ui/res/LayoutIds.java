/*
 * Keeps fixed integer layout resource ids under readable names.
 */
package com.ui.res;

/**
 * 资源ID
 */
public final class LayoutIds {

	public static final int activity_main = 0x7f030001;
	public static final int updiglog = 0x7f030007;

}
