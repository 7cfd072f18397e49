// Stand-in for the Getui push SDK (a push service, not rebuilt): a message type of its callbacks.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
