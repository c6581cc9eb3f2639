/*
 * Example host window: a MigLayout panel holding the local inspector for a local virt, and the
 * remote inspector for a virt deployed on the stand-in virt server (stubs/), started on a free
 * loopback port.
 */
import com.eviware.soapui.impl.rest.mock.RestMockService
import com.welvitro.servicev.core.virt.http.LocalHttpVirtItem
import com.welvitro.servicev.core.virt.http.RemoteHttpVirtItem
import com.welvitro.servicev.view.virt.inspectors.http.LocalHttpVirtInspector
import com.welvitro.servicev.view.virt.inspectors.http.RemoteHttpVirtInspector
import groovy.swing.SwingBuilder
import net.miginfocom.swing.MigLayout
import standin.StandInVirtServer

import javax.swing.WindowConstants

StandInVirtServer server = new StandInVirtServer()
server.deploy('virt-1', 9090, '/orders', false, false)
def local = new LocalHttpVirtItem(port: 8080, path: '/accounts', maxNumberOfRoutedResponses: 100,
        routeModeEnabled: true, mockService: new RestMockService())
def remote = new RemoteHttpVirtItem(serverUrl: server.url, virtID: 'virt-1', deploymentID: 'deployment-1',
        tags: 'orders, demo', port: 9090, path: '/orders', url: 'http://localhost:9090/orders')

def swing = new SwingBuilder()
swing.edt {
    frame(title: 'HTTP virt inspectors', defaultCloseOperation: WindowConstants.EXIT_ON_CLOSE, pack: true, show: true) {
        panel(layout: new MigLayout('', '[]30[]', '[top]')) {
            panel(layout: new MigLayout('wrap 1')) { LocalHttpVirtInspector.buildWith(swing, local) }
            panel(layout: new MigLayout('wrap 2')) { RemoteHttpVirtInspector.buildWith(swing, remote) }
        }
    }
}
