/*
 * Stand-in for the remote virt server, a server program of its own that is not rebuilt here: a
 * small HTTP server on loopback, on a free port, holding the virts deployed on it. It answers the
 * calls that SvpServerProxy makes: POST /virts/<virt ID>/autostart?value=<true|false> and
 * POST /virts/<virt ID>/port[?port=<port>], which moves the virt to that port, or without a port
 * to a free one it picks, and answers the virt's new URL. It refuses an unknown virt, and a port
 * out of range or taken on this machine, with a message.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class StandInVirtServer {
    /** Virt ID to its port, path, httpSecure and autoStart. */
    final Map<String, Map> virts = [:].asSynchronized()
    private final HttpServer server

    StandInVirtServer() {
        server = HttpServer.create(new InetSocketAddress(InetAddress.loopbackAddress, 0), 0)
        server.createContext('/virts/') { HttpExchange exchange -> answer(exchange) }
        server.start()
    }

    String getUrl() {
        "http://${server.address.hostString}:${server.address.port}"
    }

    void deploy(String virtID, int port, String path, boolean httpSecure, boolean autoStart) {
        virts[virtID] = [port: port, path: path, httpSecure: httpSecure, autoStart: autoStart]
    }

    void stop() {
        server.stop(0)
    }

    private void answer(HttpExchange exchange) {
        String[] parts = exchange.requestURI.path.split('/')
        String virtID = parts.length > 2 ? parts[2] : ''
        String setting = parts.length > 3 ? parts[3] : ''
        Map query = exchange.requestURI.query?.split('&')?.collectEntries { it.split('=', 2) as List } ?: [:]
        Map virt = virts[virtID]
        int status = 200
        String text
        if (virt == null) {
            status = 404
            text = "No virt with ID $virtID is deployed on this server"
        } else if (setting == 'autostart') {
            virt.autoStart = query.value == 'true'
            text = "Autostart of $virtID is ${virt.autoStart}"
        } else if (setting == 'port') {
            int port = query.port?.isInteger() ? query.port as Integer : freePort()
            if (!(port in 1..65535)) {
                status = 400
                text = "Port $port is out of range"
            } else if (!isFree(port)) {
                status = 409
                text = "Port $port is already in use"
            } else {
                virt.port = port
                text = "${virt.httpSecure ? 'https' : 'http'}://${server.address.hostString}:$port${virt.path ?: ''}"
            }
        } else {
            status = 404
            text = "Unknown setting $setting"
        }
        byte[] body = text.getBytes('UTF-8')
        exchange.sendResponseHeaders(status, body.length)
        exchange.responseBody.withStream { it.write(body) }
    }

    private static int freePort() {
        new ServerSocket(0).withCloseable { it.localPort }
    }

    private static boolean isFree(int port) {
        try {
            new ServerSocket(port).close()
            true
        } catch (IOException ignored) {
            false
        }
    }
}
