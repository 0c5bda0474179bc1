/*
 * Enum of named keys, holding the single constant checkNotify.
 */
package com.ralderio.buyer.util;

public enum SDataKey {

    checkNotify,//检测通知
}
