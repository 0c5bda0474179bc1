/*
 * Holds no members; the class is final and adds nothing.
 */
package com.bralabex.signala;

public final class SignalConstants {
}
