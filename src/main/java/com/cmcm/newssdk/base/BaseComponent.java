/*
 * Empty abstract base class that declares no members.
 */
package com.cmcm.newssdk.base;

public abstract class BaseComponent {
}
