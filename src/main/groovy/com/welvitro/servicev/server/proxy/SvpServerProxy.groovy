/*
 * Client of the remote virt server at serverUrl. Each call is an HTTP POST to
 * serverUrl/virts/<virt ID>/<setting>; a refusal, or a server that can't be reached, comes back as
 * an IOException carrying the server's message.
 */
package com.welvitro.servicev.server.proxy

class SvpServerProxy {
    private final String serverUrl
    private final boolean followRedirects

    SvpServerProxy(String serverUrl, boolean followRedirects) {
        this.serverUrl = serverUrl
        this.followRedirects = followRedirects
    }

    void setAutostart(String virtID, boolean autoStart) {
        post("$virtID/autostart?value=$autoStart")
    }

    /** Returns the virt's URL at its new port. */
    String changePort(String virtID, int port) {
        post("$virtID/port?port=$port")
    }

    /** Returns the virt's URL at the free port the server picked. */
    String autoAssignPort(String virtID) {
        post("$virtID/port")
    }

    private String post(String call) {
        HttpURLConnection connection = (HttpURLConnection) new URL("$serverUrl/virts/$call").openConnection()
        connection.requestMethod = 'POST'
        connection.instanceFollowRedirects = followRedirects
        if (connection.responseCode >= 400) {
            throw new IOException(connection.errorStream?.getText('UTF-8') ?: "Server answered ${connection.responseCode}")
        }
        connection.inputStream.getText('UTF-8')
    }
}
