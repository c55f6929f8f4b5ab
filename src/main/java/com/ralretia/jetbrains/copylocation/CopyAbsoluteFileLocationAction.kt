/*
 * Configures the shared copy action to copy absolute file paths.
 */
package com.ralretia.jetbrains.copylocation

class CopyAbsoluteFileLocationAction : CopyFileLocationAction(
    copyRelativePath = false,
    pathLabel = "绝对",
)
