/*
 * Keeps fixed integer resource ids under readable names for lookup.
 */
package app.ads;

/**
 * 资源ID
 */
public final class DrawableIds {
	public static final int close = 0x7f020000;
	public static final int ic_launcher = 0x7f020001;
}
