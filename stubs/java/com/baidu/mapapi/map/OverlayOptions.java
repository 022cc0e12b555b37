/*
 * Plain stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
