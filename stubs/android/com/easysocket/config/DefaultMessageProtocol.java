/*
 * Stand-in for EasySocket: the reader protocol the options name. This stand-in only writes, so
 * it is a marker.
 */
package com.easysocket.config;

public class DefaultMessageProtocol {
}
