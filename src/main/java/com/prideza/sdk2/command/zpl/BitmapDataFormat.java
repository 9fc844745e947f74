/*
 * Choices for how Zpl encodes the data of a ^GF graphic.
 */
package com.prideza.sdk2.command.zpl;

/**
 * How ^GF carries a bitmap's data; ASCII is two hex digits a byte.
 */
public enum BitmapDataFormat {
    ASCII
}
