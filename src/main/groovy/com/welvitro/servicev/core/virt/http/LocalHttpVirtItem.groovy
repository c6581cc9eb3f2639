/*
 * A virtual HTTP service run on this machine. Each property announces its changes, and url, made
 * from the protocol, localhost, the port and the path, is announced whenever one of those changes.
 */
package com.welvitro.servicev.core.virt.http

import groovy.beans.Bindable

@Bindable
class LocalHttpVirtItem {
    boolean running
    boolean httpSecure
    int port
    String path
    int maxNumberOfRoutedResponses
    boolean routeModeEnabled
    boolean autoStart
    Object mockService

    LocalHttpVirtItem() {
        addPropertyChangeListener { event ->
            if (event.propertyName in ['httpSecure', 'port', 'path']) {
                firePropertyChange('url', null, url)
            }
        }
    }

    String getUrl() {
        "${httpSecure ? 'https' : 'http'}://localhost:${port}${path ?: ''}"
    }
}
