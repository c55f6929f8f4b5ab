// Stands in for the IDE: an open project.
package com.intellij.openapi.project

class Project(val basePath: String?)
