// Stands in for the IDE: the clipboard.
package com.intellij.openapi.ide

import java.awt.datatransfer.Transferable

object CopyPasteManager {
    var content: Transferable? = null

    fun getInstance() = this
    fun setContents(content: Transferable) {
        this.content = content
    }
}
