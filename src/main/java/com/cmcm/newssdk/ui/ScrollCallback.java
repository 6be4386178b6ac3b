/*
 * Empty marker interface; ObservableScrollView keeps a field of this type.
 */
package com.cmcm.newssdk.ui;

public interface ScrollCallback {

}
