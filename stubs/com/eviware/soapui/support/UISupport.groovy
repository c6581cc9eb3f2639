/*
 * Stand-in for the host program's UISupport, which is not served: only the icon loading used here.
 */
package com.eviware.soapui.support

import javax.swing.ImageIcon

class UISupport {
    /** The icon of a class-path resource. */
    static ImageIcon createImageIcon(String path) {
        new ImageIcon(UISupport.getResource(path))
    }
}
