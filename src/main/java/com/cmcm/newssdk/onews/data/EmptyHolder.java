/*
 * Declares an empty final class with no fields or methods.
 */
package com.cmcm.newssdk.onews.data;

public final class EmptyHolder {
}
