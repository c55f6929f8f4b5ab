// Stands in for the IDE: finds the file a document was read from.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document

object FileDocumentManager {
    fun getInstance() = this
    fun getFile(document: Document) = document.file
}
