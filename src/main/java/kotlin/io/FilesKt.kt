/*
 * Forwards file operations to the standard library: copying that overwrites the target, recursive
 * deletion and reading a whole file as text.
 */
@file:JvmName("FilesKt")
@file:JvmMultifileClass

package kotlin.io

import java.io.File
import java.io.IOException

@Throws(IOException::class)
public fun File.a(target: File) {
    copyTo(target, overwrite = true)
}

public fun File.b() {
    deleteRecursively()
}

public fun File.c(): kotlin.String = readText()
