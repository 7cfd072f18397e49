/*
 * Subclasses QDIMService without overriding anything, so all of its behaviour is inherited.
 */
package com.zennemex.service;

import com.eldanix.base.service.QDIMService;

public class ImService extends QDIMService {
}
