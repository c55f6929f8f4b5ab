// Does the IDE's part: creates the actions that META-INF/plugin.xml registers and runs them on a file.
package com.intellij

import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.editor.*
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/**
 * Selects the "first-last" lines given in args[2], creates each action in META-INF/plugin.xml,
 * runs it only when update leaves it enabled and visible, and prints its text with the clipboard
 * string or "(hidden)".
 */
fun main(args: Array<String>) {
    val file = LocalFileSystem.getInstance().findFileByPath(args[1])!!
    val document = Document(file)
    fun lineStart(line: Int) = document.lineStarts.getOrElse(line - 1) { document.text.length }
    val lines = args[2].split('-').map { it.toInt() }
    val start = lineStart(lines[0])
    val caret = Caret(lines[0] - 1, start, if (lines.size > 1) lineStart(lines[1] + 1) else start)
    val data = mutableMapOf<DataKey<*>, Any>(CommonDataKeys.EDITOR to Editor(document, CaretModel(caret)))
    args.getOrNull(3)?.let { data[PlatformDataKeys.CONTEXT_MENU_POINT] = Point(0, (it.toInt() - 1) * Editor.LINE_HEIGHT) }
    val project = Project(args[0])
    val descriptor = AnAction::class.java.getResourceAsStream("/META-INF/plugin.xml")
    val actions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor).getElementsByTagName("action")
    for (i in 0 until actions.length) {
        val element = actions.item(i) as Element
        val action = Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance() as AnAction
        val event = AnActionEvent(project, data)
        action.update(event)
        val shown = event.presentation.isEnabledAndVisible
        if (shown) action.actionPerformed(event)
        val copied = CopyPasteManager.content?.getTransferData(DataFlavor.stringFlavor)
        println("${element.getAttribute("text")}: ${if (shown) copied else "(hidden)"}")
    }
}
