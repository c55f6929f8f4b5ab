/*
 * Builds an editor action that copies the current file's path plus a line-number suffix to the
 * clipboard. update shows the action only for a local, non-directory file open in an editor. In
 * relative mode it also needs a relative path to exist. actionPerformed resolves the same file,
 * takes the line range from the selection or the click point, and joins path and suffix.
 */
package com.ralretia.jetbrains.copylocation

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.ProjectLevelVcsManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.StatusBar
import java.awt.datatransfer.StringSelection
import kotlin.math.max
import kotlin.math.min

abstract class CopyFileLocationAction(
    private val copyRelativePath: Boolean,
    private val pathLabel: String,
) : AnAction() {
    /**
     * update runs on a background thread, which also covers the VCS root lookup done in relative
     * mode.
     */
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

    override fun update(event: AnActionEvent) {
        val project = event.project
        val editor = event.getData(CommonDataKeys.EDITOR)
        val file = findVirtualFile(event, editor)
        val enabled = project != null &&
            editor != null &&
            file != null &&
            file.isInLocalFileSystem &&
            !file.isDirectory &&
            (!copyRelativePath || findRelativePath(project, file) != null)

        event.presentation.isEnabledAndVisible = enabled
    }

    override fun actionPerformed(event: AnActionEvent) {
        val project = event.project ?: return
        val editor = event.getData(CommonDataKeys.EDITOR) ?: return
        val file = findVirtualFile(event, editor) ?: return
        val lineRange = getLineRange(event, editor)
        val pathText = if (copyRelativePath) {
            // If no relative path can be resolved here, nothing is copied and no message is shown.
            val relativePath = findRelativePath(project, file) ?: return
            relativePath + lineRange.toSuffix()
        } else {
            file.path + lineRange.toSuffix()
        }

        CopyPasteManager.getInstance().setContents(StringSelection(pathText))
        // The message embeds pathLabel, so each subclass reports its own kind of path.
        StatusBar.Info.set("已复制${pathLabel}路径和行号", project)
    }

    /**
     * Prefers the event's file and falls back to the file backing the editor's document.
     */
    private fun findVirtualFile(event: AnActionEvent, editor: Editor?): VirtualFile? {
        return event.getData(CommonDataKeys.VIRTUAL_FILE)
            ?: editor?.document?.let { FileDocumentManager.getInstance().getFile(it) }
    }

    private fun getLineRange(event: AnActionEvent, editor: Editor): LineRange {
        val document = editor.document
        val caret = editor.caretModel.primaryCaret
        if (!caret.hasSelection()) {
            val contextMenuPoint = event.getData(PlatformDataKeys.CONTEXT_MENU_POINT)
            // A context-menu position wins over the caret, so the line under the right-click is
            // used.
            val caretLine = contextMenuPoint?.let { editor.xyToLogicalPosition(it).line } ?: caret.logicalPosition.line
            // Clamps the zero-based line and makes it one-based; an empty document has lineCount
            // 0, so the line becomes 1.
            val line = caretLine.coerceIn(0, max(document.lineCount - 1, 0)) + 1
            return LineRange(line, line)
        }

        val selectionStart = min(caret.selectionStart, caret.selectionEnd)
        val selectionEnd = max(caret.selectionStart, caret.selectionEnd)
        // The selection end offset is exclusive; step back so a selection ending at a line start stays on the previous line.
        val inclusiveEnd = if (selectionEnd > selectionStart) selectionEnd - 1 else selectionEnd
        return LineRange(
            startLine = document.getLineNumber(selectionStart) + 1,
            endLine = document.getLineNumber(inclusiveEnd) + 1,
        )
    }

    private fun findRelativePath(project: Project, file: VirtualFile): String? {
        // Uses the VCS root containing the file, else the project base directory.
        val contentRoot = ProjectLevelVcsManager.getInstance(project).getVcsRootFor(file)
            ?: project.basePath?.let { LocalFileSystem.getInstance().findFileByPath(it) }
        // Yields null unless the root is an ancestor of the file; separators are always '/'.
        return contentRoot?.takeIf { VfsUtilCore.isAncestor(it, file, false) }
            ?.let { VfsUtilCore.getRelativePath(file, it, '/') }
    }

    private data class LineRange(
        val startLine: Int,
        val endLine: Int,
    ) {
        /**
         * A single line gives ":7"; a span gives ":3-9".
         */
        fun toSuffix(): String = if (startLine == endLine) ":$startLine" else ":$startLine-$endLine"
    }
}
