/*
 * Declares an empty class with no fields or methods.
 */
package com.lordedor.deskclock;

public class AlarmUtil {
}
