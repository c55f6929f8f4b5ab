/*
 * Configures the shared copy action to copy root-relative file paths.
 */
package com.ralretia.jetbrains.copylocation

class CopyRelativeFileLocationAction : CopyFileLocationAction(
    copyRelativePath = true,
    pathLabel = "相对",
)
