// Stands in for the IDE: finds a file's git root.
package com.intellij.openapi.vcs

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

object ProjectLevelVcsManager {
    fun getInstance(project: Project) = this
    fun getVcsRootFor(file: VirtualFile) =
        generateSequence(file.file) { it.parentFile }.firstOrNull { File(it, ".git").exists() }?.let(::VirtualFile)
}
