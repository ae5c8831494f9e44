/*
 * Stand-in for the Getui push SDK's GTCmdMessage, the answer to a push command; the app reads
 * nothing from it.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
