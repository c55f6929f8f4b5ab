// Stands in for the IDE: the status bar prints its text.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

object StatusBar {
    object Info {
        fun set(text: String, project: Project?) = println(text)
    }
}
