/*
 * Returns a map holding a fresh MigLayout for HTTP virt inspector panels.
 */
package com.welvitro.servicev.view.virt.inspectors.http

import groovy.transform.PackageScope
import net.miginfocom.swing.MigLayout

@PackageScope
class LocalHttpVirtStyles {

    static Map protocolStyle (){
        // One growing left-aligned column with 5px edges; top-aligned rows with 15px gaps.
        [layout: new MigLayout('', '5[left, grow]5', '15[top]15')]

    }

}
