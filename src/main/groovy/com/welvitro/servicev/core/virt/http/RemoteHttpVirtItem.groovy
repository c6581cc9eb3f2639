/*
 * A virtual HTTP service deployed on the remote virt server at serverUrl. Each property announces
 * its changes.
 */
package com.welvitro.servicev.core.virt.http

import groovy.beans.Bindable

@Bindable
class RemoteHttpVirtItem {
    boolean httpSecure
    String path
    boolean routeModeEnabled
    String url
    String deploymentID
    String virtID
    String tags
    boolean autoStart
    int port
    boolean running
    String serverUrl
}
