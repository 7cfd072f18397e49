/*
 * Declares a PushService subclass that adds nothing, so all of its behaviour comes from that base
 * class.
 */
package com.zennemex.service;

import com.igexin.sdk.PushService;

public class GetuiService extends PushService {

}
