// Stands in for the IDE: files on the local disk.
package com.intellij.openapi.vfs

import java.io.File

class VirtualFile(val file: File) {
    val path get() = file.path
    val isDirectory get() = file.isDirectory
    val isInLocalFileSystem get() = true
}

object LocalFileSystem {
    fun getInstance() = this
    fun findFileByPath(path: String) = File(path).absoluteFile.normalize().takeIf { it.exists() }?.let(::VirtualFile)
}

object VfsUtilCore {
    fun isAncestor(ancestor: VirtualFile, file: VirtualFile, strict: Boolean) =
        file.file.startsWith(ancestor.file) && !(strict && file.file == ancestor.file)

    /**
     * Gives a ../ path for a non-ancestor, where IntelliJ returns null.
     */
    fun getRelativePath(file: VirtualFile, ancestor: VirtualFile, separator: Char) =
        file.file.toRelativeString(ancestor.file).replace(File.separatorChar, separator)
}
