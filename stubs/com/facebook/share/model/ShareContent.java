/*
 * Stand-in for the Facebook SDK's base share content.
 */
package com.facebook.share.model;

public abstract class ShareContent {
}
