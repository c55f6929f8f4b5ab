/*
 * Runs the plugin's actions through the launcher's main on temporary files and checks the captured
 * stdout, where each action prints its menu text and what it copied, or (hidden).
 */
package com.ralretia.jetbrains.copylocation

import com.intellij.main
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertContains
import org.junit.jupiter.api.io.TempDir

class CopyFileLocationActionTest {
    @TempDir
    lateinit var dir: File

    private fun file(path: String, text: String = "a\nb\nc\nd") =
        File(dir, path).apply { parentFile.mkdirs(); writeText(text) }

    /**
     * Arguments reach main as strings; swapping System.out captures both the status-bar text and
     * the launcher's lines.
     */
    private fun launch(vararg args: Any): String {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        main(args.map { "$it" }.toTypedArray())
        System.setOut(stdout)
        return out.toString("UTF-8")
    }

    @Test
    fun `copies the absolute path with the line or lines`() {
        val a = file("A.kt")
        assertContains(launch(dir, a, 2), "复制绝对路径和行号: $a:2\n")
        // The status-bar text is printed ahead of the action's own line.
        assertContains(launch(dir, a, "2-3"), "已复制绝对路径和行号\n复制绝对路径和行号: $a:2-3\n")
    }

    @Test
    fun `copies the path relative to the git root, else the project, and is hidden outside both`() {
        val project = File(dir, "p")
        // p/git becomes a git root nested inside project p.
        File(project, "git/.git").mkdirs()
        assertContains(launch(project, file("p/git/src/A.kt"), 1), "复制相对路径和行号: src/A.kt:1\n")
        assertContains(launch(project, file("p/B.kt"), 1), "复制相对路径和行号: B.kt:1\n")
        val c = file("C.kt")
        assertContains(launch(project, c, 1), "复制绝对路径和行号: $c:1\n复制相对路径和行号: (hidden)\n")
    }

    @Test
    fun `copies the last line for a right-click below it and line 1 of an empty file`() {
        assertContains(launch(dir, file("A.kt"), 1, 9), "A.kt:4\n")
        assertContains(launch(dir, file("E.kt", ""), 1), "E.kt:1\n")
    }
}
