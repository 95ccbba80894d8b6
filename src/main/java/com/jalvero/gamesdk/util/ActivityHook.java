/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalvero.gamesdk.util;

public class ActivityHook {
}
