/*
 * Stand-in for Umeng's com.umeng.update.UpdateResponse (obfuscated com.umeng.b.d): a newer
 * version found by an update check.
 */
package com.umeng.update;

public class UpdateResponse {
}
