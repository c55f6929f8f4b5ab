// Stands in for the IDE: actions and the data they run with.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.awt.Point

abstract class AnAction {
    open fun getActionUpdateThread() = ActionUpdateThread.BGT
    open fun update(event: AnActionEvent) {}
    abstract fun actionPerformed(event: AnActionEvent)
}

/**
 * Only BGT exists in this stub, unlike the platform's enum, which also has EDT.
 */
enum class ActionUpdateThread { BGT }

class DataKey<T>

object CommonDataKeys {
    val EDITOR = DataKey<Editor>()
    val VIRTUAL_FILE = DataKey<VirtualFile>()
}

object PlatformDataKeys {
    val CONTEXT_MENU_POINT = DataKey<Point>()
}

class Presentation {
    var isEnabledAndVisible = true
}

class AnActionEvent(val project: Project?, private val data: Map<DataKey<*>, Any>) {
    val presentation = Presentation()

    @Suppress("UNCHECKED_CAST")
    fun <T> getData(key: DataKey<T>) = data[key] as T?
}
