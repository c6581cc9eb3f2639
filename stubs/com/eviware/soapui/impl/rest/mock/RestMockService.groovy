/*
 * Stand-in for the host program's REST mock service type, which is not served; only instanceof
 * uses it here.
 */
package com.eviware.soapui.impl.rest.mock

class RestMockService {
}
