// Stands in for the IDE: an editor over a file's text.
package com.intellij.openapi.editor

import com.intellij.openapi.vfs.VirtualFile
import java.awt.Point

class Document(val file: VirtualFile) {
    val text = file.file.readText()
    val lineStarts = listOf(0) + text.indices.filter { text[it] == '\n' }.map { it + 1 }
    val lineCount = if (text.isEmpty()) 0 else lineStarts.size

    fun getLineNumber(offset: Int) = lineStarts.indexOfLast { it <= offset }
}

class LogicalPosition(val line: Int)

class Caret(line: Int, val selectionStart: Int, val selectionEnd: Int) {
    val logicalPosition = LogicalPosition(line)

    fun hasSelection() = selectionStart != selectionEnd
}

class CaretModel(val primaryCaret: Caret)

class Editor(val document: Document, val caretModel: CaretModel) {
    /**
     * Fixed 16-pixel lines here, unlike the IDE, where line height follows the editor font.
     */
    fun xyToLogicalPosition(point: Point) = LogicalPosition(point.y / LINE_HEIGHT)

    companion object {
        const val LINE_HEIGHT = 16
    }
}
