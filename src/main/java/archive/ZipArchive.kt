package archive

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream
import java.io.File
import java.io.OutputStream

/**
 * Writes every file under [dir] into a zip on [out], each entry named by its path relative to
 * [dir] with "/" separators (e.g. "res/raw/config.json"). The zip is finished and [out] closed.
 */
fun zipUsingApacheLibrary(dir: File, out: OutputStream) {
    ZipArchiveOutputStream(out).use { zip ->
        dir.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEach { file ->
            val name = file.relativeTo(dir).invariantSeparatorsPath
            zip.putArchiveEntry(ZipArchiveEntry(file, name))
            file.inputStream().use { it.copyTo(zip) }
            zip.closeArchiveEntry()
        }
        zip.finish()
    }
}
