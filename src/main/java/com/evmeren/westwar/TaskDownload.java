/*
 * Declares an empty public class with no fields or methods.
 */
package com.evmeren.westwar;

public class TaskDownload {
}
